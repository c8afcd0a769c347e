package com.norveto.linefans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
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
import com.norveto.linefans.standin.Account;
import com.norveto.linefans.standin.Content;
import com.norveto.linefans.standin.Store;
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
import java.util.HashSet;
import java.util.List;

/** The main screen's tabs against the servers' stand-in, for a new user who walked in through the start screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private StartWalker walker;
	private Store store;

	@Before
	public void setUp() throws Exception {
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		store = walker.server.getStore();
	}

	@After
	public void tearDown() {
		walker.close();
	}

	@Test
	public void discoveryShowsAdsAndTopicsAndLoadsTheNextPageOnPullUp() throws Exception {
		Account author = author("13900000011", "街拍达人");
		for (int i = 1; i <= 12; i++) {
			store.addTopic(author, "碰" + i, picture(), null);
		}
		MainActivity main = walkToMain();
		PullToRefreshStaggeredGridView grid = (PullToRefreshStaggeredGridView) main.findViewById(R.id.xl_discovery);
		AppTestSupport.waitFor(() -> rows(grid.getRefreshableView(), DiscoveryTopicItem.class).size() == 12 && !grid.isRefreshing());
		// the first page (10 topics, newest first) with the two ads at every fifth place
		List<String> ads = new ArrayList<String>();
		for (DiscoveryTopicItem ad : store.content.discoveryAds) {
			ads.add(ad.getContent());
		}
		assertEquals(Arrays.asList(ads.get(0), "碰12", "碰11", "碰10", "碰9", ads.get(1), "碰8", "碰7", "碰6", "碰5", "碰4", "碰3"),
				contents(rows(grid.getRefreshableView(), DiscoveryTopicItem.class)));
		assertTrue(grid.getRefreshableView().getChildCount() > 0);

		pullUp(grid);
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
		store.addTopic(followed, "关注的人又发了一条", picture(), null);
		MainActivity main = walkToMain();
		store.follow(store.findByMobile(walker.mobile).uid, followed.uid);

		main.findViewById(R.id.tv_title_3).performClick(); // 关注
		AppTestSupport.waitFor(() -> main.findViewById(R.id.follow_listview) != null);
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.follow_listview);
		AppTestSupport.waitFor(() -> rows(list.getRefreshableView(), TopicItem.class).size() == 2 && !list.isRefreshing());
		List<String> contents = new ArrayList<String>();
		for (TopicItem topic : rows(list.getRefreshableView(), TopicItem.class)) {
			assertEquals(followed.uid, topic.getUserId());
			contents.add(topic.getContent());
		}
		assertEquals(Arrays.asList("关注的人又发了一条", "关注的人发的碰"), contents);
	}

	@Test
	public void squareTabShowsTheGossipBannerAndList() throws Exception {
		MainActivity main = walkToMain();
		main.findViewById(R.id.ll_tab_square).performClick();
		Content.PiazzaChannel gossip = channel(NewSquareFragment.GOSSIP);
		View page = squarePage(main, 0);
		ViewGroup dots = (ViewGroup) page.findViewById(R.id.radioGroup_recommend);
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.recommend_listview);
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
		assertEquals(new HashSet<String>(expected), new HashSet<String>(names));
	}

	@Test
	public void activitiesTabListsTheEvents() throws Exception {
		MainActivity main = walkToMain();
		main.findViewById(R.id.ll_tab_square).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((View) main.findViewById(R.id.tv_title_5).getParent()).performClick(); // 活动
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
		assertEquals(new HashSet<String>(expected), new HashSet<String>(names));
	}

	@Test
	public void lauchActivityShowsTheGivenTab() throws Exception {
		walkToMain();
		ActivityController<MainActivity> running = walker.opened
				.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = running.get();
		assertEquals(DiscoveryFragment.class, shownTab(main));
		// the main screen already runs under the caller: the intent comes to it again
		MainActivity.lauchActivity(main, 2);
		running.newIntent(shadowOf(main).getNextStartedActivity());
		assertEquals(NewSquareFragment.class, shownTab(main));
		MainActivity.lauchActivity(main, 0);
		running.newIntent(shadowOf(main).getNextStartedActivity());
		assertEquals(DiscoveryFragment.class, shownTab(main));
		// a new main screen opens on the tab too
		MainActivity.lauchActivity(main, 2);
		MainActivity started = walker.opened.open(shadowOf(main).getNextStartedActivity());
		assertEquals(NewSquareFragment.class, shownTab(started));
	}

	@Test
	public void lauchActivityShowsTheCrowdfundingTab() throws Exception {
		walkToMain();
		ActivityController<MainActivity> running = walker.opened
				.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity.lauchActivity(running.get(), 1);
		running.newIntent(shadowOf(running.get()).getNextStartedActivity());
		assertEquals(ActivityChannelFragment.class, shownTab(running.get()));
	}

	@Test
	public void lauchActivityOnTab3OpensTheUsersOwnPage() throws Exception {
		walkToMain();
		ActivityController<MainActivity> running = walker.opened
				.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity.lauchActivity(running.get(), 3);
		running.newIntent(shadowOf(running.get()).getNextStartedActivity());
		Intent own = shadowOf(running.get()).getNextStartedActivity();
		assertEquals("com.norveto.linefans.Activity.user.UserOtherActivity", own.getComponent().getClassName());
		assertEquals(store.findByMobile(walker.mobile).uid, own.getIntExtra("user_id", 0));
		assertEquals(DiscoveryFragment.class, shownTab(running.get()));
	}

	/** Walks a new user in from the launch screen; returns the main screen the walk opened. */
	private MainActivity walkToMain() throws Exception {
		final MainActivity[] main = new MainActivity[1];
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {
				if (activity instanceof MainActivity) {
					main[0] = (MainActivity) activity;
				}
			}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});
		walker.walk();
		return main[0];
	}

	private Account author(String mobile, String nickname) {
		Account account = store.createAccount(mobile);
		account.nickname = nickname;
		return account;
	}

	private static List<TopicImageRp> picture() {
		TopicImageRp image = new TopicImageRp();
		image.setImg("sq1_160x90");
		return Arrays.asList(image);
	}

	/** What a pull at the grid's end does: the fragment's refresh listener loads the next page. */
	@SuppressWarnings("unchecked")
	private static void pullUp(PullToRefreshStaggeredGridView grid) throws Exception {
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<StaggeredGridView>) listener.get(grid)).onPullUpToRefresh(grid);
	}

	/** The rows of a list or grid that hold items of that type (header and footer rows left out). */
	private static <T> List<T> rows(AdapterView<?> view, Class<T> type) {
		List<T> rows = new ArrayList<T>();
		Adapter adapter = view.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (type.isInstance(adapter.getItem(i))) {
				rows.add(type.cast(adapter.getItem(i)));
			}
		}
		return rows;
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
		throw new AssertionError("no square channel " + type + " in the content file");
	}

	/** The view of the square's pager page (its pages are fragments of the main screen's manager). */
	private static View squarePage(MainActivity main, int position) throws Exception {
		String tag = "android:switcher:" + R.id.square_pager_content + ":" + position;
		AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** The class of the tab page on screen: exactly one of the main screen's pages is visible. */
	private static Class<?> shownTab(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		List<Class<?>> shown = new ArrayList<Class<?>>();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isVisible() && (f instanceof DiscoveryFragment || f instanceof NewSquareFragment
					|| f instanceof ActivityChannelFragment)) {
				shown.add(f.getClass());
			}
		}
		assertEquals(1, shown.size());
		return shown.get(0);
	}

}
