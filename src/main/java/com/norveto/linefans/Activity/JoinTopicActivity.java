package com.norveto.linefans.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.fragment.ParticipateAndTopicFragment;
import com.norveto.linefans.utils.Extras;

/**
 * 参与话题: the topics posted under one film, music, event or news item, with its tags on top and a
 * button that opens the publishing flow (SelectPublishTypeDialog) carrying those tags.
 * Extras as for ChannelDetailActivity: channel_title (String), channel_id (int),
 * channel_type (int, the fragment's topic type), channel_sub_type (int).
 */
public class JoinTopicActivity extends ActivitySupport {

	private PullToRefreshScrollView sv_join_topic;
	private LinearLayout ll_fragment_container;
	private ParticipateAndTopicFragment fragment_topic;
	private TextView tv_tags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_join_topic, topContentView);
		setTopTitle(getIntent().getStringExtra(Extras.EXTRA_CHANNEL_TITLE));

		// id falls back to 0 without the extra; type and subType fall back to 1.
		int id = getIntent().getIntExtra(Extras.EXTRA_CHANNEL_ID, 0);
		int type = getIntent().getIntExtra(Extras.EXTRA_CHANNEL_TYPE, 1);
		int subType = getIntent().getIntExtra(Extras.EXTRA_CHANNEL_SUB_TYPE, 1);

		tv_tags = (TextView) findViewById(R.id.tv_tags);
		ll_fragment_container = (LinearLayout) findViewById(R.id.ll_fragment_container);
		sv_join_topic = (PullToRefreshScrollView) findViewById(R.id.sv_join_topic);
		// Pull from the top only: it refreshes, there is no pull-up to load more.
		sv_join_topic.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// The fragment is declared in the inflated layout, so it exists only after the inflate
		// above.
		fragment_topic = (ParticipateAndTopicFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_topic);
		fragment_topic.setCid(id);
		// subType goes to setCType and type to setTopicType; launchActivity takes them as id,
		// type, subType.
		fragment_topic.setCType(subType);
		fragment_topic.setTopicType(type);
		fragment_topic.setScrollView(sv_join_topic);
		// The scroll view does the pulling, so the fragment's own refresh is turned off.
		fragment_topic.enableRefshing(false);

		sv_join_topic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				fragment_topic.refreshHotTopics();
			}
		});

		// The topic grid scrolls inside the scroll view, so it gets the scroll view's own height.
		sv_join_topic.post(new Runnable() {
			@Override
			public void run() {
				// Runs after the first layout; read in onCreate, getHeight() would still be 0.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_fragment_container.getLayoutParams();
				params.height = sv_join_topic.getHeight();
				ll_fragment_container.setLayoutParams(params);
			}
		});

		findViewById(R.id.tv_shoot).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment_topic.shoot();
			}
		});
	}

	/** Opens the topic of a square item; title is what the title bar shows (SquareDetailActivity passes its "#tags"). */
	public static void launchActivity(Context context, String title, int id, int type, int subType) {
		Intent intent = new Intent(context, JoinTopicActivity.class);
		intent.putExtra(Extras.EXTRA_CHANNEL_TITLE, title);
		intent.putExtra(Extras.EXTRA_CHANNEL_ID, id);
		intent.putExtra(Extras.EXTRA_CHANNEL_TYPE, type);
		intent.putExtra(Extras.EXTRA_CHANNEL_SUB_TYPE, subType);
		context.startActivity(intent);
	}

	/** Called by ParticipateAndTopicFragment with the topic's tags once they are loaded. */
	public void setTags(String tags) {
		// tv_tags is found in onCreate, so this must not be called before then.
		tv_tags.setText(tags);
	}
}
