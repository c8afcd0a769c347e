/*
 * Checks the main screen's tabs against the Store behind walker.server: discovery paging with ads,
 * the follow tab, the square's gossip channel and activities page, tab choice by intent,
 * rebuilding after recreate, and the 我的 page with its collections. setUp only builds the walker
 * and takes its store, so each test can seed accounts, topics, follows and courses before
 * walkToMain runs the walk. The helpers find rows by the class of the adapter's items, find the
 * square's pages by their fragment tag, and poll with waitFor, because every list loads
 * asynchronously.
 */
package com.norveto.linefans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.DiscoveryTopicItem;
import com.lanlalin.peng.network.vo.resp.EventItem;
import com.lanlalin.peng.network.vo.resp.PiazzaItem;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.TopicItem;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.fragment.ActivityChannelFragment;
import com.norveto.linefans.fragment.DiscoveryFragment;
import com.norveto.linefans.fragment.NewSquareFragment;
import com.norveto.linefans.fragment.PengMineFragment;
import com.norveto.linefans.standin.Account;
import com.norveto.linefans.standin.Content;
import com.norveto.linefans.standin.Store;
import com.norveto.linefans.standin.Topic;
import com.norveto.linefans.start.StartWalker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The main screen's tabs against the servers' stand-in, for a new user who walked in through the start screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private StartWalker walker;
	/**
	 * The data the screens are served from; tests write to it directly to set up each case.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		// Taken before any walk, so content can be added before the screens first load it.
		store = walker.server.getStore();
	}

	@After
	public void tearDown() {
		walker.close();
	}

	@Test
	public void discoveryShowsAdsAndTopicsAndLoadsTheNextPageOnPullUp() throws Exception {
		Account author = author("13900000011", "街拍达人");
		// Twelve topics of one picture each, added oldest first, so 碰12 is the newest.
		for (int i = 1; i <= 12; i++) {
			store.addTopic(author, "碰" + i, picture(), null);
		}
		MainActivity main = walkToMain();
		PullToRefreshStaggeredGridView grid = (PullToRefreshStaggeredGridView) main.findViewById(R.id.xl_discovery);
		// Both conditions are needed: all 12 rows of the first page (10 topics and 2 ads) and the
		// refresh indicator gone.
		AppTestSupport.waitFor(() -> rows(grid.getRefreshableView(), DiscoveryTopicItem.class).size() == 12 && !grid.isRefreshing());
		// the first page (10 topics, newest first) with the two ads at every fifth place
		List<String> ads = new ArrayList<String>();
		for (DiscoveryTopicItem ad : store.content.discoveryAds) {
			ads.add(ad.getContent());
		}
		// 碰2 and 碰1 do not fit on the first page of ten topics.
		assertEquals(Arrays.asList(ads.get(0), "碰12", "碰11", "碰10", "碰9", ads.get(1), "碰8", "碰7", "碰6", "碰5", "碰4", "碰3"),
				contents(rows(grid.getRefreshableView(), DiscoveryTopicItem.class)));
		// The grid has actually laid out child views, not just filled its adapter.
		assertTrue(grid.getRefreshableView().getChildCount() > 0);

		// The next page is requested through the same listener a real pull-up reaches.
		pullUp(grid);
		// Fourteen is 12 plus the two remaining topics, so the second page brings no further ads.
		AppTestSupport.waitFor(() -> rows(grid.getRefreshableView(), DiscoveryTopicItem.class).size() == 14);
		List<String> shown = contents(rows(grid.getRefreshableView(), DiscoveryTopicItem.class));
		assertEquals(Arrays.asList("碰2", "碰1"), shown.subList(12, 14));
	}

	@Test
	public void followTabShowsOnlyTopicsOfFollowedUsers() throws Exception {
		Account followed = author("13900000012", "被关注的人");
		Account other = author("13900000013", "路人");
		store.addTopic(followed, "关注的人发的碰", picture(), null);
		store.addTopic(other, "路人发的碰", picture(), null);
		// The followed user now has two topics, and the other user has one that must not appear.
		store.addTopic(followed, "关注的人又发了一条", Collections.<TopicImageRp>emptyList(), null); // without pictures
		MainActivity main = walkToMain();
		// The follow is added after the walk, before the 关注 tab is opened.
		store.follow(store.findByMobile(walker.mobile).uid, followed.uid);

		main.findViewById(R.id.tv_title_3).performClick(); // 关注
		// The follow list exists only once its tab has been shown.
		AppTestSupport.waitFor(() -> main.findViewById(R.id.follow_listview) != null);
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.follow_listview);
		AppTestSupport.waitFor(() -> rows(list.getRefreshableView(), TopicItem.class).size() == 2 && !list.isRefreshing());
		List<String> contents = new ArrayList<String>();
		for (TopicItem topic : rows(list.getRefreshableView(), TopicItem.class)) {
			assertEquals(followed.uid, topic.getUserId());
			contents.add(topic.getContent());
		}
		// Newest first.
		assertEquals(Arrays.asList("关注的人又发了一条", "关注的人发的碰"), contents);
		// sharing the topic without pictures sends its text alone
		list.getRefreshableView().getAdapter().getView(list.getRefreshableView().getHeaderViewsCount(), null, list.getRefreshableView())
				.findViewById(R.id.topic_detile_share_layout).performClick();
		// Position getHeaderViewsCount() of the list's own wrapped adapter is the first topic, the
		// one without pictures. The share starts a chooser, and the intent actually shared is its
		// EXTRA_INTENT.
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
	}

	@Test
	public void squareTabShowsTheGossipBannerAndList() throws Exception {
		MainActivity main = walkToMain();
		main.findViewById(R.id.ll_tab_square).performClick();
		// The expected gossip channel is read from the same content the store serves.
		Content.PiazzaChannel gossip = channel(NewSquareFragment.GOSSIP);
		View page = squarePage(main, 0);
		ViewGroup dots = (ViewGroup) page.findViewById(R.id.radioGroup_recommend);
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.recommend_listview);
		// Waits until there is one dot per banner entry and one row per channel item.
		AppTestSupport.waitFor(() -> dots.getChildCount() == gossip.topList.size()
				&& rows(list.getRefreshableView(), PiazzaItem.class).size() == gossip.items.size());
		List<String> names = new ArrayList<String>();
		for (PiazzaItem item : rows(list.getRefreshableView(), PiazzaItem.class)) {
			names.add(item.getName());
		}
		List<String> expected = new ArrayList<String>();
		for (PiazzaItem item : gossip.items) {
			expected.add(item.getName());
		}
		// Compared as sets, so the order of rows and repeated names do not count.
		assertEquals(new HashSet<String>(expected), new HashSet<String>(names));
	}

	@Test
	public void activitiesTabListsTheEvents() throws Exception {
		MainActivity main = walkToMain();
		main.findViewById(R.id.ll_tab_square).performClick();
		// Runs queued main-thread work so the square's title bar exists before 活动 is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		((View) main.findViewById(R.id.tv_title_5).getParent()).performClick(); // 活动
		// Pager position 4 is the 活动 page.
		PullToRefreshListView list = (PullToRefreshListView) squarePage(main, 4).findViewById(R.id.refreshview);
		AppTestSupport.waitFor(() -> rows(list.getRefreshableView(), EventItem.class).size() == store.content.events.size());
		List<String> names = new ArrayList<String>();
		for (EventItem event : rows(list.getRefreshableView(), EventItem.class)) {
			names.add(event.getName());
		}
		List<String> expected = new ArrayList<String>();
		for (EventItem event : store.content.events) {
			expected.add(event.getName());
		}
		// Compared as sets, as for the square list.
		assertEquals(new HashSet<String>(expected), new HashSet<String>(names));
	}

	@Test
	public void lauchActivityShowsTheGivenTab() throws Exception {
		walkToMain();
		// A second main screen started with a plain intent opens on the discovery tab.
		ActivityController<MainActivity> running = walker.opened
				.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = running.get();
		assertEquals(DiscoveryFragment.class, shownTab(main));
		// the main screen already runs under the caller: the intent comes to it again
		Class<?>[] pages = { DiscoveryFragment.class, ActivityChannelFragment.class, NewSquareFragment.class, PengMineFragment.class };
		// Visits every tab once, each time coming from a different one.
		for (int tab : new int[] { 2, 1, 3, 0 }) {
			MainActivity.lauchActivity(main, tab);
			// The started intent is delivered through newIntent, as for a screen that is already
			// running.
			running.newIntent(shadowOf(main).getNextStartedActivity());
			// pages is indexed by the tab number: 0 is discovery, 1 the activity channel, 2 the
			// square and 3 mine.
			assertEquals(pages[tab], shownTab(main));
		}
		// a new main screen opens on the tab too
		MainActivity.lauchActivity(main, 2);
		// Opening the intent as a new activity checks that onCreate reads the tab as well.
		MainActivity started = walker.opened.open(shadowOf(main).getNextStartedActivity());
		assertEquals(NewSquareFragment.class, shownTab(started));
	}

	/** The system rebuilds the main screen (as on a rotation): the crowdfunding, square and course pages it restores load as before. */
	@Test
	public void recreatedMainScreenRestoresItsListPages() throws Exception {
		// The one course that the discovery course list must show after recreate.
		store.addCourse(author("13900000016", "路人"), "路人的历程", "cover_400x200");
		MainActivity main = walkToMain();
		main.findViewById(R.id.ll_tab_crowdfund).performClick();
		AppTestSupport.waitFor(() -> main.findViewById(R.id.lv_crowd_fun) != null);
		main.findViewById(R.id.ll_tab_square).performClick();
		// Waits for the gossip page to exist before recreate, so there is a restored page to
		// check.
		squarePage(main, 0);
		ActivityController<?> controller = walker.opened.controller(main);
		// recreate destroys the activity and builds a new one from its saved state, so the
		// restored fragments must load their lists again.
		controller.recreate();
		MainActivity again = (MainActivity) controller.get();
		again.findViewById(R.id.ll_tab_crowdfund).performClick();
		// The crowdfunding list must reach its two items from the content file.
		AppTestSupport.waitFor(() -> again.findViewById(R.id.lv_crowd_fun) != null && rows(
				((PullToRefreshListView) again.findViewById(R.id.lv_crowd_fun)).getRefreshableView(), ChipsItem.class).size() == 2);
		again.findViewById(R.id.ll_tab_square).performClick();
		Content.PiazzaChannel gossip = channel(NewSquareFragment.GOSSIP);
		PullToRefreshListView list = (PullToRefreshListView) squarePage(again, 0).findViewById(R.id.recommend_listview);
		AppTestSupport.waitFor(() -> rows(list.getRefreshableView(), PiazzaItem.class).size() == gossip.items.size());
		again.findViewById(R.id.ll_tab_discovery).performClick();
		// This title shows the course list within discovery.
		again.findViewById(R.id.tv_title_2).performClick();
		AppTestSupport.waitFor(() -> again.findViewById(R.id.supporter_listview) != null);
		ListView courses = ((PullToRefreshListView) again.findViewById(R.id.supporter_listview)).getRefreshableView();
		AppTestSupport.waitFor(() -> rows(courses, CourseItem.class).size() == 1);
	}

	/** 我的: the user's own header with its counts and intro; a topic the user liked is under 我的收藏. */
	@Test
	public void mineTabShowsTheUserAndTheLikedTopicUnderCollections() throws Exception {
		Account author = author("13900000014", "街拍达人");
		// The same picture three times gives the liked topic three pictures.
		Topic liked = store.addTopic(author, "喜欢的碰", Arrays.asList(picture().get(0), picture().get(0), picture().get(0)), null);
		store.addTopic(author, "没点赞的碰", picture(), null);
		Account fan = author("13900000015", "粉丝");
		MainActivity main = walkToMain();
		Account me = store.findByMobile(walker.mobile);
		// The intro is changed on the account after the walk, so the 我的 page must read it when it
		// loads.
		me.info = "爱拍照";
		store.like(liked, me.uid);
		store.follow(me.uid, author.uid);
		store.follow(fan.uid, me.uid);
		store.addCourse(me, "我的历程", "cover_400x200");

		ListView page = AppTestSupport.minePage(main);
		View head = AppTestSupport.header(page);
		assertEquals(walker.nickname, text(head, R.id.tv_mine_name));
		assertEquals("PENG ID:" + me.uid, text(head, R.id.tv_mine_id));
		// The follow count is 1 because the user follows the author, and the fan count is 1
		// because of fan.
		assertEquals(Arrays.asList("1", "1", "1", "爱拍照"), Arrays.asList(text(head, R.id.tv_pic_number),
				text(head, R.id.tv_follow_number), text(head, R.id.tv_fans), text(head, R.id.tv_introduction)));

		AppTestSupport.tapEntry(page, "我的收藏");
		Activity collections = walker.opened.open(AppTestSupport.nextStarted());
		ListView wall = ((PullToRefreshListView) collections.findViewById(R.id.xl_userpic)).getRefreshableView();
		// Rows are counted without header and footer rows.
		AppTestSupport.waitFor(() -> wall.getAdapter().getCount() - wall.getHeaderViewsCount() - wall.getFooterViewsCount() == 1);
		View row = wall.getAdapter().getView(wall.getHeaderViewsCount(), null, wall); // one wall row, the liked topic alone
		// 3 is the liked topic's picture count.
		assertEquals("3", text(row, R.id.tv_userpic_number_01));
		// The second cell of the wall row is hidden because only one topic is collected.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_userpic_number_02).getVisibility());
		walker.opened.close(collections); // and leaves no receiver behind
		// The action checked is "Event".
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("Event")).isEmpty());
	}

	/** Walks a new user in from the launch screen; returns the main screen the walk opened. */
	private MainActivity walkToMain() throws Exception {
		// Must run after the test's seeding, since the walk opens the screens that load it.
		walker.walk();
		return walker.main;
	}

	private Account author(String mobile, String nickname) {
		// The new account gets only a nickname.
		Account account = store.createAccount(mobile);
		account.nickname = nickname;
		return account;
	}

	private static List<TopicImageRp> picture() {
		// A single picture, returned in a one-element list.
		TopicImageRp image = new TopicImageRp();
		image.setImg("sq1_160x90");
		return Arrays.asList(image);
	}

	/** What a pull at the grid's end does: the fragment's refresh listener loads the next page. */
	@SuppressWarnings("unchecked")
	private static void pullUp(PullToRefreshStaggeredGridView grid) throws Exception {
		// Reaches the listener through PullToRefreshBase's private mOnRefreshListener2 field, so
		// this breaks if the library renames that field.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<StaggeredGridView>) listener.get(grid)).onPullUpToRefresh(grid);
	}

	/** The rows of a list or grid that hold items of that type (header and footer rows left out). */
	private static <T> List<T> rows(AdapterView<?> view, Class<T> type) {
		List<T> rows = new ArrayList<T>();
		Adapter adapter = view.getAdapter();
		// A missing adapter gives an empty list, so waitFor conditions simply stay false until one
		// is set.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Items at header and footer positions are not of the given type, so the class check
			// leaves them out.
			if (type.isInstance(adapter.getItem(i))) {
				rows.add(type.cast(adapter.getItem(i)));
			}
		}
		return rows;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static List<String> contents(List<DiscoveryTopicItem> items) {
		List<String> contents = new ArrayList<String>();
		for (DiscoveryTopicItem item : items) {
			contents.add(item.getContent());
		}
		return contents;
	}

	private Content.PiazzaChannel channel(int type) {
		for (Content.PiazzaChannel channel : store.content.piazza) {
			if (channel.type == type) {
				return channel;
			}
		}
		// Fails the test if the content has no square channel of that type.
		throw new AssertionError("no square channel " + type + " in the content file");
	}

	/** The view of the square's pager page (its pages are fragments of the main screen's manager). */
	private static View squarePage(MainActivity main, int position) throws Exception {
		// The tag FragmentPagerAdapter gives each page: the pager's view id and the page position.
		// The wait covers both the fragment being added and its view being created.
		String tag = "android:switcher:" + R.id.square_pager_content + ":" + position;
		AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** The class of the tab page on screen: exactly one of the main screen's pages is visible. */
	private static Class<?> shownTab(MainActivity main) {
		// Runs pending main-thread work first, so fragment changes from a tab switch or a new
		// intent have taken effect.
		shadowOf(Looper.getMainLooper()).idle();
		List<Class<?>> shown = new ArrayList<Class<?>>();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isVisible() && (f instanceof DiscoveryFragment || f instanceof NewSquareFragment
					|| f instanceof ActivityChannelFragment || f instanceof PengMineFragment)) {
				shown.add(f.getClass());
			}
		}
		// More than one visible page, or none, fails here.
		assertEquals(1, shown.size());
		return shown.get(0);
	}

}
