/*
 * Drives a topic's detail screen and its big-image pager under Robolectric, after a walk through
 * sign-up. setUp seeds another user's three-picture topic with one comment. Tests click and type,
 * then poll with waitFor until the store or the visible texts change, because loads and posts
 * finish asynchronously. open takes the intent the app started last and starts it through
 * walker.opened, so tearDown's close destroys it. The text helpers walk the view tree and collect
 * visible TextView texts, and this is how rows, labels and menu items are found.
 */
package com.norveto.linefans.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.Activity.ZanListActivity;
import com.norveto.linefans.Activity.Topic.SuperTopicBigImageActivity;
import com.norveto.linefans.Activity.Topic.TopicDetailActivity;
import com.norveto.linefans.standin.Account;
import com.norveto.linefans.standin.Comment;
import com.norveto.linefans.standin.Store;
import com.norveto.linefans.standin.Topic;
import com.norveto.linefans.start.StartWalker;
import com.norveto.linefans.widget.ViewPagerFixed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A topic's detail screen, its comments and likes, and the big-image pager, against the
 * stand-in. The screen is tall so that the comment rows below the topic's header are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TopicTest {

	private StartWalker walker;
	private Store store;
	/**
	 * me is the account the walk signed up; author is a second account that owns topic.
	 */
	private Account me;
	private Account author;
	private Topic topic;

	/** A logged-in user (through the launch path) and another user's topic of three pictures with one comment. */
	@Before
	public void setUp() throws Exception {
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		// Reaching the main screen sets walker.main, which launchDetail starts from and the
		// follow-tab test clicks on.
		walker.walk();
		store = walker.server.getStore();
		me = store.findByMobile(walker.mobile);
		author = store.createAccount("13900000009");
		author.nickname = "街拍达人";
		// Three pictures make the pager label read 1/3. The tags are left null.
		topic = store.addTopic(author, "今天的冬日街拍", Arrays.asList(image("sq1_160x90"), image("adv1"), image("sq1_160x90")),
				null);
		// This single comment is the text openDetail waits for, and it is listed as 1楼.
		store.addComment(topic, author, "围巾好看", null);
	}

	@After
	public void tearDown() {
		walker.close();
	}

	@Test
	public void topicOpenedFromTheFollowTabShowsImagesTextAndComments() throws Exception {
		// Following is stored before the tab is clicked, so the tab's first load already includes
		// the author's topic.
		store.follow(me.uid, author.uid);
		MainActivity main = walker.main;
		main.findViewById(R.id.tv_title_3).performClick();
		ListView feed = ((PullToRefreshListView) main.findViewById(R.id.follow_listview)).getRefreshableView();
		AppTestSupport.waitFor(() -> texts(feed).contains("今天的冬日街拍"));
		rowWithText(feed, "今天的冬日街拍").performClick();

		TopicDetailActivity detail = open(TopicDetailActivity.class);
		AppTestSupport.waitFor(() -> texts(detail).contains("围巾好看"));
		List<String> shown = texts(detail);
		// Passing shown as the message prints every visible text when the check fails.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("今天的冬日街拍", "街拍达人", "1/3", "1楼")));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_viewpager).getVisibility());
		ViewGroup thumbnails = (ViewGroup) detail.findViewById(R.id.thumbnails_layout);
		assertEquals(View.VISIBLE, thumbnails.getChildAt(1).getVisibility());
		assertEquals(View.GONE, thumbnails.getChildAt(2).getVisibility());

		// the author's avatar opens the author's profile
		detail.findViewById(R.id.icon_user).performClick();
		Intent profile = AppTestSupport.nextStarted();
		assertEquals(UserOtherActivity.class.getName(), profile.getComponent().getClassName());
		// getIntExtra falls back to 0 when the extra is missing, which would not match the
		// author's uid.
		assertEquals(author.uid, profile.getIntExtra("user_id", 0));
	}

	@Test
	public void commentWithAnEmoticonIsStoredAndListed() throws Exception {
		TopicDetailActivity detail = openDetail(topic.tid);
		detail.findViewById(R.id.topic_detile_comment_layout).performClick();
		// Advances the main looper's clock by 300 ms, so work posted with a delay by the click
		// runs before the input field is used.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		EditText input = (EditText) detail.findViewById(R.id.et_chat);
		input.setText("好冷");
		// The caret is placed at the end, so the emoticon is appended after the typed text.
		input.setSelection(input.length());
		detail.findViewById(R.id.btn_face).performClick();
		// Measures and lays out the window by hand, so the emoticon grid has child views to click.
		layout(detail);
		GridView faces = (GridView) ((ViewGroup) detail.findViewById(R.id.vp_emoticons)).getChildAt(0);
		faces.performItemClick(faces.getChildAt(0), 0, 0);
		detail.findViewById(R.id.btn_send).performClick();

		AppTestSupport.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The comment just sent is the last one in the topic. Its emoticon is stored as bracketed
		// text and rendered as one ImageSpan.
		Comment stored = topic.comments.get(topic.comments.size() - 1);
		assertEquals("好冷[微笑]", stored.text);
		assertEquals(me.uid, stored.uid);
		// 2楼 appears only after the comment list reloads with both comments.
		AppTestSupport.waitFor(() -> texts(detail).contains("2楼"));
		Spanned listed = (Spanned) ((TextView) textView(detail.getWindow().getDecorView(), "好冷[微笑]")).getText();
		assertEquals(1, listed.getSpans(0, listed.length(), ImageSpan.class).length);
	}

	@Test
	public void topicNoLongerHeldIsReportedGone() throws Exception {
		// The topic is deleted before launch, so the detail load finds nothing and the screen
		// shows its toast.
		store.deleteTopic(topic.tid);
		launchDetail(topic.tid);
		AppTestSupport.waitFor(() -> "本条PENG分享已不存在!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ownCommentIsDeletedFromTheRowMenu() throws Exception {
		// Added before opening, so it is on the first page. Clicking its row shows a menu whose
		// delete item is found by its text.
		Comment mine = store.addComment(topic, me, "我先说一句", null);
		TopicDetailActivity detail = openDetail(topic.tid);
		ListView list = ((PullToRefreshListView) detail.findViewById(R.id.topic_detail_xl_userpic)).getRefreshableView();
		rowWithText(list, "我先说一句").performClick();
		textView(detail.getWindow().getDecorView(), "删除").performClick();

		AppTestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(store.findComment(mine.cid));
		AppTestSupport.waitFor(() -> !texts(list).contains("我先说一句"));
		// The other user's comment must survive the deletion.
		assertTrue(texts(list).contains("围巾好看"));
	}

	@Test
	public void likeRaisesTheCountAndListsTheUser() throws Exception {
		TopicDetailActivity detail = openDetail(topic.tid);
		TextView count = (TextView) detail.findViewById(R.id.topic_detile_follow_count);
		// The topic starts with no likes.
		assertEquals("0", count.getText().toString());
		detail.findViewById(R.id.topic_detile_zan_layout).performClick();
		// The store keys likes by uid, so this waits for the like request to be stored.
		AppTestSupport.waitFor(() -> topic.zans.containsKey(me.uid));
		// the screen then fetches the likers again: their avatars and the stored count
		View firstLiker = ((ViewGroup) detail.findViewById(R.id.topic_detile_follow_icon_layout)).getChildAt(0);
		AppTestSupport.waitFor(() -> firstLiker.getVisibility() == View.VISIBLE);
		assertEquals("1", count.getText().toString());

		detail.findViewById(R.id.go_to_zan_list).performClick();
		ZanListActivity zans = open(ZanListActivity.class);
		// The liker list shows the nickname typed at sign-up.
		AppTestSupport.waitFor(() -> texts(zans).contains(walker.nickname));
	}

	@Test
	public void followButtonFollowsTheAuthorThenUnfollows() throws Exception {
		TopicDetailActivity detail = openDetail(topic.tid);
		Button follow = (Button) detail.findViewById(R.id.bt_imgview_concern);
		// Waiting for both the enabled state and the label avoids clicking before the screen has
		// set up the button.
		AppTestSupport.waitFor(() -> follow.isEnabled() && "关注".equals(follow.getText().toString()));
		follow.performClick();
		AppTestSupport.waitFor(() -> "取消关注".equals(follow.getText().toString()));
		assertTrue(store.isFollowing(me.uid, author.uid));
		follow.performClick();
		AppTestSupport.waitFor(() -> "关注".equals(follow.getText().toString()));
		assertFalse(store.isFollowing(me.uid, author.uid));
	}

	@Test
	public void bigImagePagerPagesThroughTheTopicImages() throws Exception {
		TopicDetailActivity detail = openDetail(topic.tid);
		detail.findViewById(R.id.img_viewpager).performClick();
		SuperTopicBigImageActivity big = open(SuperTopicBigImageActivity.class);
		TextView page = (TextView) big.findViewById(R.id.tv_page);
		ViewPagerFixed pager = (ViewPagerFixed) big.findViewById(R.id.bigimg_viewpager);
		// The label is checked right after each setCurrentItem call, so the pager updates it
		// without a looper step.
		assertEquals("1/3", page.getText().toString());
		pager.setCurrentItem(1);
		assertEquals("2/3", page.getText().toString());
		pager.setCurrentItem(2);
		assertEquals("3/3", page.getText().toString());
	}

	private static TopicImageRp image(String name) {
		TopicImageRp image = new TopicImageRp();
		image.setImg(name);
		return image;
	}

	/** Opens the topic from the main screen as the feed rows do. */
	private TopicDetailActivity launchDetail(long tid) throws Exception {
		// lauchActivity is called by its name as it stands. The intent it starts is read back in
		// open.
		TopicDetailActivity.lauchActivity(walker.main, tid);
		return open(TopicDetailActivity.class);
	}

	/** As launchDetail, waiting until the topic and its first page of comments are shown. */
	private TopicDetailActivity openDetail(long tid) throws Exception {
		TopicDetailActivity detail = launchDetail(tid);
		AppTestSupport.waitFor(() -> texts(detail).contains("围巾好看"));
		return detail;
	}

	/** Opens the screen the app just started, which must be of that class. */
	private <T extends Activity> T open(Class<T> clz) throws Exception {
		// getNextStartedActivity consumes the intent, so each started screen can be opened only
		// once.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(clz.getName(), next.getComponent().getClassName());
		return walker.opened.start(clz, next).get();
	}

	private static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The layout uses a fixed 480 by 800 pixels, independent of the tall qualifier in @Config.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	private static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the visible text views under view. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A gone or invisible view hides its whole subtree, so hidden texts are never collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Empty texts are collected too, and duplicates are kept.
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The list's row showing that text. */
	private static View rowWithText(ListView list, String text) {
		// Only rows that are laid out are searched, so rows off screen are not found, which is why
		// the test screen is tall.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + " in " + texts(list));
	}

	private static View textView(View root, String text) {
		// Searches depth first and returns the first match; returns null when no view shows the
		// text.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = textView(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
