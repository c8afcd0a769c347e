/*
 * Static shortcut that opens the topic detail screen for a topic id through TopicDetailActivity.
 */
package com.norveto.linefans.network;

import com.norveto.linefans.Activity.Topic.TopicDetailActivity;
import com.norveto.linefans.base.ActivitySupport;

public class TaskHelper {

    public static void openTopicDetailTask(ActivitySupport activity,long topicId) {
        TopicDetailActivity.lauchActivity(activity, topicId);
    }
    
}
