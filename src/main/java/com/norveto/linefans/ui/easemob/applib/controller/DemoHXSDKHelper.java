package com.norveto.linefans.ui.easemob.applib.controller;

import com.easemob.chat.EMMessage;

import org.json.JSONObject;

/**
 * The app's chat helper: adds reading of robot menu messages, text messages whose "msgtype"
 * attribute holds a "choice" object with a "title".
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	public boolean isRobotMenuMessage(EMMessage message) {
		JSONObject msgtype = message.getJSONObjectAttribute("msgtype");
		// A message without a "msgtype" object is not a menu message.
		return msgtype != null && msgtype.has("choice");
	}

	public String getRobotMenuMessageDigest(EMMessage message) {
		// For messages isRobotMenuMessage accepts; returns "" when choice is not an object or has
		// no title.
		JSONObject choice = message.getJSONObjectAttribute("msgtype").optJSONObject("choice");
		return choice == null ? "" : choice.optString("title");
	}
}
