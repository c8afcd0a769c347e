/*
 * Drives the square's detail, channel, join-topic and tag-search screens under Robolectric, after
 * a walk through sign-up. Each test seeds the walker's store with comments, topics, likes or tags,
 * then opens a screen through the app's own entry point. It takes the intent the app started with
 * nextStarted, opens it with open, and polls with waitFor until the asynchronous load is shown.
 * Helpers unwrap header-wrapped list adapters and read topic ids from the channel's staggered
 * grid. tearDown clears the process-wide sticky topic event and the picked-picture paths so one
 * test cannot see another's leftovers.
 */
package com.norveto.linefans.square;

import static com.norveto.linefans.AppTestSupport.nextStarted;
import static com.norveto.linefans.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.lanlalin.peng.network.vo.resp.HotTopicsResp;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.TopicItem;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;
import com.norveto.linefans.AppTestSupport.RecordingScreen;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.ChannelDetailActivity;
import com.norveto.linefans.Activity.ImgSendActivity;
import com.norveto.linefans.Activity.JoinTopicActivity;
import com.norveto.linefans.Activity.MovieActivity;
import com.norveto.linefans.Activity.SelImageActivity;
import com.norveto.linefans.Activity.SquareDetailActivity;
import com.norveto.linefans.Activity.Tag.SearchTagActivity;
import com.norveto.linefans.adapter.TopicEvalAdapter;
import com.norveto.linefans.contant.Constants;
import com.norveto.linefans.dialog.DiscoveryMenuDialog;
import com.norveto.linefans.standin.Account;
import com.norveto.linefans.view.FlowLayout;
import com.norveto.linefans.standin.Store;
import com.norveto.linefans.standin.Topic;
import com.norveto.linefans.start.StartWalker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The square's detail screens against the stand-in, from a user who has just signed up. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

	/**
	 * A new walker is built for each test. Its constructor starts a server from content.json and
	 * resets the cache data, so accounts and stored items start over every time.
	 */
	private StartWalker walker;
	private Store store;
	/** Another user, who comments and posts before the test user looks. */
	private Account fan;
	/** The screen the square screens are launched from, as the square tab's lists do. */
	private Activity from;

	@Before
	public void setUp() throws Exception {
		// The walk's screen-by-screen printing goes into a buffer that nothing reads, which keeps
		// test output quiet.
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		// Walks from launch through sign-up to the main screen, so the walker's mobile already has
		// an account when the test body runs. channelHotAndNewTabsListTheStoredTopicsOfItsTag
		// looks that account up with findByMobile.
		walker.walk();
		store = walker.server.getStore();
		// Uses a different mobile from the walker's, so the store holds two separate accounts.
		fan = store.createAccount("13900000009");
		fan.nickname = "影迷";
		// launchActivity needs an Activity to start from. The intent it starts is recorded and
		// later picked up by nextStarted inside open.
		from = walker.opened.open(RecordingScreen.class);
	}

	@After
	public void tearDown() {
		// Destroys every opened screen and stops the server before the process-wide state below is
		// cleared.
		walker.close();
		// process-wide: the topic handed to the publish screens and the picked pictures
		EventBus.getDefault().removeStickyEvent(HotTopicsResp.class);
		Constants.getSelPath().clear();
	}

	@Test
	public void eachSquareTypeOpensWithHeaderArticlesWelfareAndThreeComments() throws Exception {
		// oid, type, comment type, title, articles, welfare tiles (content.json)
		Object[][] items = {
				{501, 1, 5, "冬日来信", 2, 3},
				{601, 2, 6, "新单曲《微光》上线", 2, 2},
				{801, 4, 8, "新剧主演首次合体亮相", 2, 1},
				{901, 5, 9, "同款围巾", 2, 1}};
		// Adds four comments of the item's own comment type before launching, so the first load
		// already sees them. The page must then cut the list to three and show the more link.
		for (Object[] item : items) {
			int oid = (Integer) item[0];
			for (int i = 1; i <= 4; i++) {
				store.addItemComment((Integer) item[2], oid, fan, "评论" + i, null);
			}
			SquareDetailActivity.launchActivity(from, oid, (Integer) item[1], 0);
			SquareDetailActivity page = open(SquareDetailActivity.class);
			// The list view is null until the page has inflated it, so the null check guards the
			// cast. Waiting for three rows also waits for the comment response.
			waitFor(() -> page.findViewById(R.id.lv_square_comment) != null
					&& ((ListView) page.findViewById(R.id.lv_square_comment)).getCount() == 3);
			ListView comments = (ListView) page.findViewById(R.id.lv_square_comment);

			assertEquals(item[3], text(page, R.id.tv_title));
			// articles unwraps the header wrapper, so header and footer views are not counted as
			// articles.
			assertEquals(item[4], articles(page, R.id.lv_square_detail).getCount());
			assertEquals(item[5], visibleWelfareTiles(page));
			// the newest three of the four, and the link to the rest
			List<TopicevaluateItem> shown = ((TopicEvalAdapter) comments.getAdapter()).getDataSource();
			// Comments are listed newest first: rows 0 to 2 hold comments 4, 3 and 2, and comment
			// 1 is left behind the more link.
			assertEquals("评论4", shown.get(0).getMsg());
			assertEquals("评论2", shown.get(2).getMsg());
			assertEquals(View.VISIBLE, page.findViewById(R.id.ll_more_comment).getVisibility());
		}

		// events open the channel page instead, with the event's articles and welfare
		SquareDetailActivity.launchActivity(from, 1, 3, 0);
		// Type 3 does not open SquareDetailActivity, so the started intent must name
		// ChannelDetailActivity.
		ChannelDetailActivity event = open(ChannelDetailActivity.class);
		waitFor(() -> event.findViewById(R.id.lv_channel_detail) != null
				&& articles(event, R.id.lv_channel_detail).getCount() == 2);
		assertEquals("冬季粉丝见面会", text(event, R.id.top_title));
		assertEquals(1, visibleWelfareTiles(event));
	}

	@Test
	public void channelHotAndNewTabsListTheStoredTopicsOfItsTag() throws Exception {
		// Three topics share one tag, and a fourth with another tag must never reach this
		// channel's grid.
		Topic oldest = post(fan, "冬日来信");
		Topic middle = post(fan, "冬日来信");
		Topic newest = post(fan, "冬日来信");
		post(fan, "长路");
		// Worked scores: oldest has 2 likes, newest 1 and middle 0. With no comments, the hot
		// order is oldest, newest, middle.
		store.like(oldest, store.findByMobile(walker.mobile).uid);
		store.like(oldest, fan.uid);
		store.like(newest, fan.uid);

		// the film list, as the square's film entry opens it, then the film's row
		MovieActivity movies = walker.opened.open(MovieActivity.class);
		// The pull-to-refresh list's adapter is header-wrapped, so rows are counted and built
		// through wrapped.
		ListView list = ((PullToRefreshListView) movies.findViewById(R.id.refreshview)).getRefreshableView();
		// Waits until the film list holds exactly one row, the film loaded from content.json, and
		// then clicks it.
		waitFor(() -> wrapped(list).getCount() == 1);
		wrapped(list).getView(0, null, list).performClick();
		ChannelDetailActivity channel = open(ChannelDetailActivity.class);

		// hot first: likes plus comments
		waitFor(() -> tids(channel).equals(Arrays.asList(oldest.tid, newest.tid, middle.tid)));
		// The channel's tag text carries two trailing spaces after the tag.
		assertEquals("#冬日来信  ", text(channel, R.id.tv_tags));
		// the fragment hides its hot/new bar for square items (setTopicType); its "new" handler still re-sorts
		long settled = System.currentTimeMillis() + 1000; // the grid's own first load may still be answering
		// Spends a second of wall-clock time inside waitFor, so a late first-load response cannot
		// overwrite the re-sorted list checked below.
		waitFor(() -> System.currentTimeMillis() > settled);
		channel.findViewById(R.id.participate_topic_topnew).performClick();
		// Newest first is the reverse of creation order, and the topic with the other tag is still
		// absent.
		waitFor(() -> tids(channel).equals(Arrays.asList(newest.tid, middle.tid, oldest.tid)));
	}

	@Test
	public void joiningATopicPublishesWithItsTags() throws Exception {
		SquareDetailActivity.launchActivity(from, 501, 1, 0);
		SquareDetailActivity page = open(SquareDetailActivity.class);
		// Waiting for the tag text means the item has loaded before the join button is clicked.
		waitFor(() -> "#冬日来信".equals(text(page, R.id.tv_tags)));
		page.findViewById(R.id.rl_join_topic).performClick();
		JoinTopicActivity join = open(JoinTopicActivity.class);
		// Unlike the detail page, the join screen shows its tag with two trailing spaces, while
		// its title shows the bare tag.
		waitFor(() -> "#冬日来信  ".equals(text(join, R.id.tv_tags)));
		assertEquals("#冬日来信", text(join, R.id.top_title));

		join.findViewById(R.id.tv_shoot).performClick();
		// The shoot button shows a dialog for choosing the publish type, and it is the latest
		// dialog shown.
		Dialog publishType = ShadowDialog.getLatestDialog();
		publishType.findViewById(R.id.btn_publish_peng).performClick();
		Intent next = nextStarted();
		assertEquals(SelImageActivity.class.getName(), next.getComponent().getClassName());
		// The topic reaches the publish screens as a sticky event, which is why tearDown removes
		// it.
		HotTopicsResp topic = EventBus.getDefault().getStickyEvent(HotTopicsResp.class);
		assertEquals(Collections.singletonList("冬日来信"), topic.getKeys());

		// the send screen the picture steps end on: it carries the tag, and the post joins the topic
		Constants.getSelPath().add(new File("stubs/server/sq1_160x90.jpg").getAbsolutePath());
		ImgSendActivity send = walker.opened.open(ImgSendActivity.class);
		FlowLayout tags = (FlowLayout) send.findViewById(R.id.tag_flow_layout);
		assertEquals("冬日来信", ((TextView) tags.getChildAt(0).findViewById(R.id.tag_content)).getText().toString());
		((EditText) send.findViewById(R.id.img_content)).setText("看完了，哭了");
		send.findViewById(R.id.issue).performClick();
		// The join screen's grid lists the new post once the publish call has been answered.
		waitFor(() -> tids(join).size() == 1);
		Topic posted = store.findTopic(tids(join).get(0));
		assertEquals("看完了，哭了", posted.content);
		assertEquals("冬日来信", posted.tags.get(0).getTitle());
	}

	@Test
	public void searchFindsTheStoredTagsOfTheKeyword() throws Exception {
		// Two of the three tags contain the keyword typed below, and the third must not be listed.
		post(fan, "冬日来信");
		post(fan, "冬日街拍");
		post(fan, "长路");

		DiscoveryMenuDialog menu = new DiscoveryMenuDialog(from);
		menu.show();
		menu.findViewById(R.id.ll_search).performClick();
		SearchTagActivity search = open(SearchTagActivity.class);
		((AutoCompleteTextView) search.findViewById(R.id.searchkey)).setText("冬日");
		ListView results = (ListView) search.findViewById(R.id.listview_tag);
		waitFor(() -> results.getAdapter().getCount() == 2);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			View row = results.getAdapter().getView(i, null, results);
			titles.add(((TextView) row.findViewById(R.id.tv_tag_title)).getText().toString());
		}
		// Sorted because the test does not fix the order of the results.
		Collections.sort(titles);
		assertEquals(Arrays.asList("冬日来信", "冬日街拍"), titles);
	}

	/** A topic by the user, with one picture, tagged with the title. */
	private Topic post(Account author, String tag) {
		// The picture name matches a file under stubs/server, and the content is the tag with a
		// fixed prefix.
		TopicImageRp image = new TopicImageRp();
		image.setImg("sq1_160x90");
		TaglibInfo info = new TaglibInfo();
		info.setTitle(tag);
		return store.addTopic(author, "我的" + tag, Collections.singletonList(image), Collections.singletonList(info));
	}

	/** The activity the app started last, opened. */
	private <T extends Activity> T open(Class<T> clz) throws Exception {
		// getComponent is non-null only for explicit intents. The class check fails fast when the
		// app started some other screen.
		Intent intent = nextStarted();
		assertEquals(clz.getName(), intent.getComponent().getClassName());
		// Starting through walker.opened lets close() destroy the screen in tearDown.
		return walker.opened.start(clz, intent).get();
	}


	/** The text of the screen's view, "" while the screen has not drawn it. */
	private static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		// Returning an empty string lets waitFor conditions poll before the view exists instead of
		// throwing.
		return view == null ? "" : view.getText().toString();
	}

	/** The article adapter of a list that also holds header and footer views. */
	private static ListAdapter articles(Activity activity, int id) {
		View view = activity.findViewById(id);
		// The channel page's list sits inside a PullToRefreshListView, while the square page's
		// list is a plain ListView.
		ListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
		return wrapped(list);
	}

	private static ListAdapter wrapped(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// A list with header or footer views wraps its adapter in a HeaderViewListAdapter, and
		// unwrapping it leaves only the data rows.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static int visibleWelfareTiles(Activity activity) {
		int visible = 0;
		for (int id : new int[] {R.id.rl_welfare1, R.id.rl_welfare2, R.id.rl_welfare3}) {
			// Returns 0 to 3. A gone or invisible tile is not counted.
			visible += activity.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return visible;
	}

	/** The topics the channel's topic grid shows, in order. */
	private static List<Long> tids(Activity activity) {
		List<Long> tids = new ArrayList<Long>();
		View grid = activity.findViewById(R.id.staggered_view);
		// The grid belongs to a fragment that may not be inflated yet. Returning an empty list
		// lets the waits retry.
		if (grid == null) {
			return tids;
		}
		ListAdapter adapter = ((PullToRefreshStaggeredGridView) grid).getRefreshableView().getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			tids.add(((TopicItem) adapter.getItem(i)).getTid());
		}
		return tids;
	}
}
