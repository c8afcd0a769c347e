/*
 * Drives the course screens (editing, publishing, listing, drafts, another user's courses and
 * deleting) under Robolectric against the in-process server store that StartWalker starts and logs
 * into. Each test begins on the main screen after walk(), with two pictures owned by the logged-in
 * account already in the store. Taps go straight to views. Results that pass through the server
 * are awaited with AppTestSupport.waitFor, or the main looper is idled, before both the on-screen
 * lists and the store's own records are checked. Screens are taken from nextStarted() and driven
 * through walker.opened, so started intents are consumed in the order the app fires them.
 */
package com.norveto.linefans.course;

import static com.norveto.linefans.AppTestSupport.nextStarted;
import static com.norveto.linefans.AppTestSupport.drainStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.CourseTopicItem;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.DraftBoxActivity;
import com.norveto.linefans.Activity.EditCourseActivity;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.MyCourseActivity;
import com.norveto.linefans.Activity.SelectMyPengPictrue;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.standin.Account;
import com.norveto.linefans.standin.Store;
import com.norveto.linefans.standin.Topic;
import com.norveto.linefans.start.StartWalker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The course (历程) screens against the stand-in, as a logged-in user with two published pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CourseTest {

	/**
	 * Owns the server, the main activity and the opened screens; it is closed after every test.
	 */
	private StartWalker walker;
	/**
	 * Shared by the app's requests and the test's direct inserts and assertions.
	 */
	private Store store;
	private Account me;
	private Topic first, second;

	@Before
	public void logIn() throws Exception {
		// The walk's log goes to a discarded buffer.
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		walker.walk();
		store = walker.server.getStore();
		// The account is looked up by the uid cached at login, so the pictures below belong to the
		// user the app shows.
		me = store.findByUid(CacheData.instance().getUserInfo().getUid());
		first = store.addTopic(me, "第一张", images("first_400x100"), null);
		// Making first's creation time 1000 earlier than second's gives a fixed newest-first order
		// of second then first, which later assertions depend on.
		first.createTime -= 1000;
		second = store.addTopic(me, "第二张", images("second_400x100"), null);
		// Discards intents started during the walk and setup, so the next nextStarted() returns
		// the screen the test itself opens.
		drainStarted();
	}

	@After
	public void tearDown() {
		walker.close();
	}

	@Test
	public void courseOfTwoOwnPicturesReorderedAndDatedIsListed() throws Exception {
		MyCourseActivity mine = myCourses();
		// The head row of the user's course list opens the editor.
		mine.findViewById(R.id.rl_my_course_head).performClick();
		EditCourseActivity edit = open(nextStarted());
		pickBothPictures(edit);
		type(edit, R.id.edit_course_title, "追星第一年");

		ListView list = (ListView) edit.findViewById(R.id.lv_editor_course);
		assertEquals(Arrays.asList(second.tid, first.tid), tids(list)); // newest first, as picked
		// Positions given to drag count header views; moving the row at position 2 onto position 1
		// swaps the two pictures.
		drag(list, 2, 1);
		assertEquals(Arrays.asList(first.tid, second.tid), tids(list));

		rowOf(list, 0).findViewById(R.id.ll_course_date).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Sets the picker to 2015-05-20 and confirms it. Idling then lets the row's date text
		// update before it is read.
		dialog.updateDate(2015, Calendar.MAY, 20);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015-05-20", ((TextView) rowOf(list, 0).findViewById(R.id.tv_course_date)).getText().toString());

		// Publishing goes through the server, so the test waits for the editor to finish before
		// reading the toast and the store.
		edit.findViewById(R.id.btn_publish_course).performClick();
		AppTestSupport.waitFor(edit::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		CourseItem course = store.userCourses(me.uid).get(0);
		assertEquals("追星第一年", course.getTitle());
		List<CourseTopicItem> items = store.courseTopics(course.getCid());
		// The stored item order must follow the dragged order, not the picking order.
		assertEquals(Arrays.asList(first.tid, second.tid), Arrays.asList((long) items.get(0).getTid(), (long) items.get(1).getTid()));
		// The date picked for row 0 is stored as that item's create time, formatted here in the
		// JVM's default time zone.
		assertEquals("2015-05-20", new java.text.SimpleDateFormat("yyyy-MM-dd").format(items.get(0).getCreateTime()));

		// The course list screen left open underneath must pick up the new course without being
		// reopened.
		AppTestSupport.waitFor(() -> titles(listOf(mine, R.id.my_licheng_listview)).contains("追星第一年"));
		MainActivity main = open(new Intent(app(), MainActivity.class));
		main.findViewById(R.id.tv_title_2).performClick();
		// The tab's list may not exist yet, so the wait checks for it before reading its titles.
		AppTestSupport.waitFor(() -> main.findViewById(R.id.supporter_listview) != null
				&& titles(listOf(main, R.id.supporter_listview)).contains("追星第一年"));
		// pulled down again (the first page is cached now), the tab lists each course once
		PullToRefreshListView courses = (PullToRefreshListView) main.findViewById(R.id.supporter_listview);
		// The first load must end before the second refresh starts, so that the reload runs
		// against the cached first page.
		AppTestSupport.waitFor(() -> !courses.isRefreshing());
		courses.setRefreshing();
		AppTestSupport.waitFor(() -> !courses.isRefreshing());
		// Exactly one entry means the reload replaced the cached page instead of appending to it.
		assertEquals(Arrays.asList("追星第一年"), titles(courses.getRefreshableView()));
	}

	@Test
	public void untitledCourseIsRefused() throws Exception {
		// The course_uitype extra of 2 opens the editor directly, without going through the course
		// list.
		EditCourseActivity edit = open(new Intent(app(), EditCourseActivity.class).putExtra("course_uitype", 2));
		pickBothPictures(edit);
		edit.findViewById(R.id.btn_publish_course).performClick();
		assertEquals("请输入历程的标题", ShadowToast.getTextOfLatestToast());
		// The refusal happens before any request, so the store holds no course.
		assertTrue(store.userCourses(me.uid).isEmpty());
	}

	@Test
	public void draftReopensWithItsItems() throws Exception {
		EditCourseActivity edit = open(new Intent(app(), EditCourseActivity.class).putExtra("course_uitype", 2));
		pickBothPictures(edit);
		type(edit, R.id.edit_course_title, "草稿历程");
		// The back key brings up the save prompt rather than closing the editor.
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		clickText(edit, "保存");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		close(edit); // the app goes back to the main screen, which clears the editor above it
		drainStarted();

		AppTestSupport.tapEntry(AppTestSupport.minePage(walker.main), "草稿箱");
		DraftBoxActivity drafts = open(nextStarted());
		// The draft's button reopens it in a new editor.
		drafts.findViewById(R.id.draftbox_button).performClick();
		EditCourseActivity reopened = open(nextStarted());
		assertEquals("草稿历程", ((EditText) reopened.findViewById(R.id.edit_course_title)).getText().toString());
		// The saved draft keeps its items in the order they were picked.
		assertEquals(Arrays.asList(second.tid, first.tid), tids((ListView) reopened.findViewById(R.id.lv_editor_course)));
	}

	@Test
	public void anotherUsersCoursesShowUnderTheirName() throws Exception {
		Account other = store.createAccount("13900000009");
		other.nickname = "小明";
		store.addCourse(other, "小明的追星路", "cover_400x200");
		// The extras select another user's view (checktype 1), along with the owner's name and uid
		// used for the title and the query.
		Intent intent = new Intent(app(), MyCourseActivity.class).putExtra("course_checktype", 1)
				.putExtra("course_ownername", other.nickname).putExtra("course_uid", other.uid);
		MyCourseActivity theirs = open(intent);
		assertEquals("小明的历程", ((TextView) theirs.findViewById(R.id.top_title)).getText().toString());
		// Other users' course lists hide the row that opens the editor.
		assertEquals(View.GONE, theirs.findViewById(R.id.rl_my_course_head).getVisibility());
		// Exact equality checks that only the other user's course is listed, not the logged-in
		// user's own.
		AppTestSupport.waitFor(() -> titles(listOf(theirs, R.id.my_licheng_listview)).equals(Arrays.asList("小明的追星路")));
	}

	@Test
	public void deletedCourseIsGone() throws Exception {
		CourseItem course = store.addCourse(me, "要删的历程", "cover_400x200");
		MyCourseActivity mine = myCourses();
		ListView list = listOf(mine, R.id.my_licheng_listview);
		AppTestSupport.waitFor(() -> titles(list).contains("要删的历程"));
		// The first data row sits just after the header views; a null view is passed because only
		// the position and id are used to pick the item.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		EditCourseActivity edit = open(nextStarted());
		// The editor loads the existing course before its menu can act on it.
		AppTestSupport.waitFor(() -> edit.findViewById(R.id.lv_editor_course) != null);

		// The title's right button opens the menu; deleting needs a second confirmation tap.
		edit.findViewById(R.id.ll_title_right).performClick();
		clickText(edit, "删除历程");
		clickText(edit, "确认");
		AppTestSupport.waitFor(edit::isFinishing);
		assertNull(store.findCourse(course.getCid()));
		// The list screen underneath shows its empty view once its reload finds no courses.
		AppTestSupport.waitFor(() -> mine.findViewById(R.id.my_course_empty).getVisibility() == View.VISIBLE);
		assertTrue(titles(list).isEmpty());
	}

	/** The courses count of one's own page (我的) opens the user's courses. */
	private MyCourseActivity myCourses() throws Exception {
		// The user picture area in the header of the "mine" page is the tap target.
		AppTestSupport.header(AppTestSupport.minePage(walker.main)).findViewById(R.id.rl_userpic).performClick();
		return open(nextStarted());
	}

	/** "+ 添加碰" opens one's own pictures; both are ticked and confirmed. */
	private void pickBothPictures(EditCourseActivity edit) throws Exception {
		edit.findViewById(R.id.rl_peng_container).performClick();
		SelectMyPengPictrue pick = open(nextStarted());
		GridView grid = ((PullToRefreshGridView) pick.findViewById(R.id.selevt_my_peng_album_grid)).getRefreshableView();
		// Both pictures must be loaded before any is ticked. A count of exactly 2 also proves that
		// no other user's pictures are offered.
		AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			// Each tick gets a freshly made row view, with its position passed both as the
			// position and as the id.
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		}
		pick.findViewById(R.id.ll_title_right).performClick();
		// The editor receives the picked pictures on the main looper, so it is idled before the
		// editor is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses the list row at position from and drags it onto the row at position to. */
	private void drag(ListView list, int from, int to) {
		// rowOf counts adapter rows without headers, while from and to include them. With one
		// header, from 2 and to 1 become rows 1 and 0.
		View source = rowOf(list, from - list.getHeaderViewsCount());
		View target = rowOf(list, to - list.getHeaderViewsCount());
		int x = list.getWidth() / 2;
		int fromY = source.getTop() + source.getHeight() / 2;
		int toY = target.getTop() + target.getHeight() / 2;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
		// Idling 50 ms past the long-press timeout lets the long press fire before the finger
		// moves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
		long now = SystemClock.uptimeMillis();
		// MOVE and UP share the same time and the target row's centre, so the drop lands on that
		// row.
		list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The on-screen view of the adapter's row (header views not counted). */
	private static View rowOf(ListView list, int row) {
		// getChildAt only reaches views currently laid out. For row 0 with one header and the
		// first visible position 0, the child index is 1; a row scrolled off screen gives null.
		return list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static List<Long> tids(ListView list) {
		List<Long> tids = new ArrayList<Long>();
		for (Object item : items(list)) {
			// The cast to long lets the list compare equal to the topics' tid values; rows of any
			// other type fail with ClassCastException.
			tids.add((long) ((CourseTopicItem) item).getTid());
		}
		return tids;
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (Object item : items(list)) {
			titles.add(((CourseItem) item).getTitle());
		}
		return titles;
	}

	/** The adapter's items, without header and footer rows. */
	private static List<Object> items(ListView list) {
		List<Object> items = new ArrayList<Object>();
		ListAdapter adapter = list.getAdapter();
		// Header items are skipped at the start and footer items at the end. With one header, two
		// items and one footer the count is 4, so i runs over 1 and 2. A null adapter gives an
		// empty list.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}

	private static ListView listOf(Activity activity, int id) {
		// The pull-to-refresh wrapper holds the actual ListView that carries the adapter.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the shown text (an AlertView's item) on the screen. */
	private static void clickText(Activity activity, String text) {
		// The search covers the whole window, so dialog-like views attached to the activity's
		// decor are found too.
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" shown");
		}
		view.performClick();
		// Idling runs whatever the click posts before the caller checks its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View view, String text) {
		// Only views with click listeners match, so a plain label with the same text is passed
		// over. The search is depth-first and returns the first match in child order.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private <T extends Activity> T open(Intent intent) throws Exception {
		// The walker's tracker creates the activity from the intent and keeps it, so it can be
		// closed when the test ends.
		return walker.opened.open(intent);
	}

	private void close(Activity activity) {
		walker.opened.close(activity);
	}



	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Each topic gets a one-image list whose image is named by the given string.
	 */
	private static List<TopicImageRp> images(String name) {
		TopicImageRp image = new TopicImageRp();
		image.setImg(name);
		return Arrays.asList(image);
	}
}
