/*
 * Drives the app's people screens under Robolectric as a logged-in user, after StartWalker has
 * walked the start sequence to the main screen. Each test seeds the Store with follows, topics,
 * messages or a web account, opens activities through walker.opened and asserts on their views and
 * on the store. A second account, her, is created and logged in for every test, and some tests act
 * as her by posting JSON straight to the server's logic URL through send, so the app learns of the
 * change only from the server. Helpers read adapter items and rows without header rows, because a
 * profile's pictures list carries the profile header as a header view.
 */
package com.norveto.linefans.people;

import static com.norveto.linefans.AppTestSupport.nextStarted;
import static com.norveto.linefans.AppTestSupport.drainStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanlalin.peng.network.vo.resp.FollowUserInfo;
import com.lanlalin.peng.network.vo.resp.PmsgItem;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.FollowCommandedActivity;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.MyMessagesActivity;
import com.norveto.linefans.Activity.PengUserInformation;
import com.norveto.linefans.Activity.chat.ChatActivity;
import com.norveto.linefans.Activity.setting.BindPengActivity;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.standin.Account;
import com.norveto.linefans.standin.Store;
import com.norveto.linefans.standin.Topic;
import com.norveto.linefans.standin.WebAccount;
import com.norveto.linefans.start.StartWalker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Profiles, follows, messages, chat and the linked web account against the stand-in, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	/**
	 * Walked to the main screen in logIn; it also supplies the server, the main activity and the
	 * opened-activity tracker that open and close use.
	 */
	private StartWalker walker;
	private Store store;
	/**
	 * me is the account the walk logged in; her is created and logged in anew before each test.
	 */
	private Account me;
	private Account her;

	@Before
	public void logIn() throws Exception {
		// The walker's printed trace goes into an in-memory buffer that nothing reads.
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		walker.walk();
		store = walker.server.getStore();
		// Found by the uid the app cached, so me is the same user the app is logged in as.
		me = store.findByUid(CacheData.instance().getUserInfo().getUid());
		her = store.createAccount("13900000021");
		her.nickname = "小红";
		// Logging her in gives her the sessionId that send puts in each request made as her.
		store.login(her, true);
		drainStarted();
	}

	@After
	public void tearDown() {
		// Runs after every test, whether it passed or failed.
		walker.close();
	}

	@Test
	public void anotherUsersProfileShowsTheirPicturesAndFollowCounts() throws Exception {
		// Backdating the three-picture topic by 1000 makes the one-picture topic the newer one, so
		// it comes first in the wall row.
		store.addTopic(her, "三张", images("a_400x400", "b_400x400", "c_400x400"), null).createTime -= 1000;
		store.addTopic(her, "一张", images("d_400x400"), null);
		Account fan = store.createAccount("13900000022");
		// She follows me and the fan, and the fan follows her, so her header shows following 2 and
		// fans 1.
		store.follow(fan.uid, her.uid);
		store.follow(her.uid, me.uid);
		store.follow(her.uid, fan.uid);

		UserOtherActivity page = profile(her);
		View head = header(page);
		assertEquals("PENG ID:" + her.uid, text(head, R.id.tv_mine_id));
		assertEquals("2", text(head, R.id.tv_follow_number));
		assertEquals("1", text(head, R.id.tv_fans));
		ListView pictures = listOf(page, R.id.xl_userpic);
		AppTestSupport.waitFor(() -> items(pictures).size() == 1); // one row of the wall
		View row = rowView(pictures, 0);
		assertEquals("1", text(row, R.id.tv_userpic_number_01)); // newest first, with its picture count
		assertEquals("3", text(row, R.id.tv_userpic_number_02));
		// Two topics fill two cells of the row; the third count is hidden but keeps its space.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_userpic_number_03).getVisibility());
	}

	@Test
	public void followingListsThemAndTheirFansListMeUntilUnfollowed() throws Exception {
		// Opens the suggested-follows screen directly, waits for her nickname to load and taps the
		// follow button in her row.
		FollowCommandedActivity find = open(new Intent(app(), FollowCommandedActivity.class));
		ListView suggested = listOf(find, R.id.lv_follow_commanded);
		AppTestSupport.waitFor(() -> nicknames(suggested).contains("小红"));
		View row = rowView(suggested, nicknames(suggested).indexOf("小红"));
		row.findViewById(R.id.bt_imgview_concern).performClick();
		// The follow goes through the server, so the test waits on the store rather than on a
		// view.
		AppTestSupport.waitFor(() -> store.isFollowing(me.uid, her.uid));

		// My own header on the main page must catch up with the follow, so its count is awaited
		// before the list is read.
		View myHead = AppTestSupport.header(AppTestSupport.minePage(walker.main));
		AppTestSupport.waitFor(() -> "1".equals(text(myHead, R.id.tv_follow_number)));
		assertEquals(Arrays.asList("小红"), followList(myHead, R.id.rl_follow));
		UserOtherActivity herPage = profile(her);
		View herHead = header(herPage);
		assertEquals(Arrays.asList(me.nickname), followList(herHead, R.id.rl_fans));

		// Tapping iv_black on her profile unfollows her; the toast is awaited because the store
		// only changes once the request has gone through.
		herHead.findViewById(R.id.iv_black).performClick();
		AppTestSupport.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(store.isFollowing(me.uid, her.uid));
		// followList opens a new screen each time, so both lists are loaded again after the
		// unfollow.
		assertEquals(Collections.emptyList(), followList(myHead, R.id.rl_follow));
		assertEquals(Collections.emptyList(), followList(herHead, R.id.rl_fans));
	}

	@Test
	public void aMessageIsPushedAsUnreadAndIsReadOnceTheMessagesWereOpen() throws Exception {
		MainActivity main = walker.main;
		View dot = main.findViewById(R.id.tv_unread_follow_number);
		// No unread dot before any message arrives.
		assertEquals(View.GONE, dot.getVisibility());
		Topic mine = store.addTopic(me, "我的碰", images("m_400x400"), null);

		// Her comment on my topic; send adds msgType, uid, sessionId and rid before posting it.
		JsonObject comment = new JsonObject();
		comment.addProperty("topicId", mine.tid);
		comment.addProperty("attachFloor", -1);
		comment.addProperty("msg", "真好看");
		send(her, "EvaluateTopicReq", comment);
		// The server already counts the message unread when the POST returns, before the app shows
		// anything.
		assertEquals(1, store.unreadCount(me.uid));
		// The dot only appears once the app learns of the message, hence the wait.
		AppTestSupport.waitFor(() -> dot.getVisibility() == View.VISIBLE);

		AppTestSupport.header(AppTestSupport.minePage(main)).findViewById(R.id.iv_msg).performClick();
		MyMessagesActivity messages = open(nextStarted());
		ListView list = listOf(messages, R.id.my_message_listview);
		AppTestSupport.waitFor(() -> items(list).size() == 1);
		// The item's topic id ties the message to the commented topic.
		assertEquals(mine.tid, ((PmsgItem) items(list).get(0)).getTopicId());
		View row = rowView(list, 0);
		assertEquals("小红", text(row, R.id.tv_mymessage_nickname));
		assertEquals("真好看", text(row, R.id.tv_mymessage_content));
		assertEquals(1, store.unreadCount(me.uid)); // still unread while the list is open

		// Closing the list is what marks the messages read: the store's count drops to 0 and the
		// dot goes away.
		close(messages);
		AppTestSupport.waitFor(() -> store.unreadCount(me.uid) == 0 && dot.getVisibility() == View.GONE);
	}

	@Test
	public void theLikersPortraitOnALikeMessageOpensTheirProfile() throws Exception {
		Topic mine = store.addTopic(me, "我的碰", images("m_400x400"), null);
		JsonObject like = new JsonObject();
		like.addProperty("topicId", mine.tid);
		like.addProperty("type", 1);
		like.addProperty("action", 1);
		// Her like of my topic gives me exactly one message in the list.
		send(her, "ZanTopicEvaluateReq", like);

		AppTestSupport.header(AppTestSupport.minePage(walker.main)).findViewById(R.id.iv_msg).performClick();
		MyMessagesActivity messages = open(nextStarted());
		ListView list = listOf(messages, R.id.my_message_listview);
		AppTestSupport.waitFor(() -> items(list).size() == 1);
		rowView(list, 0).findViewById(R.id.iv_mymessage_head).performClick();
		// The portrait tap starts her profile with her uid as the user_id extra, the same extra
		// profile() uses.
		assertEquals(her.uid, nextStarted().getIntExtra("user_id", 0));
	}

	@Test
	public void aChatMessageIsKeptInTheConversationAndListedInTheHistory() throws Exception {
		// Opens the chat from the chat button of her profile header.
		header(profile(her)).findViewById(R.id.iv_chat).performClick();
		ChatActivity chat = open(nextStarted());
		assertEquals("小红", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());
		// Conversations are keyed by the other user's uid as a string.
		EMConversation conversation = EMChatManager.getInstance().getConversation(String.valueOf(her.uid));
		int before = conversation.getMsgCount(); // the chat stand-in lives as long as the process
		((EditText) chat.findViewById(R.id.et_chat)).setText("你好");
		chat.findViewById(R.id.btn_send).performClick();
		// Runs the main looper's pending work so the send and the list refresh finish before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(before + 1, conversation.getMsgCount());
		EMMessage sent = conversation.getLastMessage();
		assertEquals("你好", ((TextMessageBody) sent.getBody()).getMessage());
		assertEquals(EMMessage.Status.SUCCESS, sent.status);
		// The chat list shows every message of the conversation, the new one included.
		assertEquals(before + 1, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());

		close(chat);

		AppTestSupport.tapEntry(AppTestSupport.minePage(walker.main), "聊天记录");
		// The history screen's list is the first child of top_content_view, not a
		// PullToRefreshListView, so listOf does not apply.
		ListView history = (ListView) ((ViewGroup) open(nextStarted()).findViewById(R.id.top_content_view)).getChildAt(0);
		AppTestSupport.waitFor(() -> rowOf(history, "小红") >= 0);
		View row = history.getAdapter().getView(rowOf(history, "小红"), null, history);
		assertEquals("你好", text(row, R.id.message));
		assertFalse(text(row, R.id.time).isEmpty());
		// No unread count shows for a conversation that only holds my own message.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.unread_msg_number).getVisibility());
		// Tapping her row starts the chat again, this time with her uid as the uid string extra.
		history.performItemClick(row, rowOf(history, "小红"), 0);
		Intent again = nextStarted();
		assertEquals(ChatActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(String.valueOf(her.uid), again.getStringExtra("uid"));
	}

	@Test
	public void aPicturePickedInTheChatShowsInItsRow() throws Exception {
		header(profile(her)).findViewById(R.id.iv_chat).performClick();
		ChatActivity chat = open(nextStarted());
		// Writes a 30x20 PNG into the app's cache dir to act as the picked photo.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (OutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		GridView apps = (GridView) chat.findViewById(R.id.gv_apps);
		// The first cell of the apps grid starts the photo picker; the result is then handed back
		// with the file's Uri as if a gallery had returned it.
		apps.getAdapter().getView(0, null, apps).findViewById(R.id.iv_icon).performClick(); // 照片
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));

		ListView list = (ListView) chat.findViewById(R.id.list);
		// The picked picture is the adapter's last row; its image view gets a bitmap once the file
		// has been loaded.
		ImageView shown = (ImageView) rowView(list, list.getAdapter().getCount() - 1).findViewById(R.id.iv_picture);
		AppTestSupport.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
		close(chat);
	}

	@Test
	public void aLinkedWebAccountShowsInTheWebAccountScreen() throws Exception {
		// The binding screen checks the typed name and password against this account.
		WebAccount web = store.addWebAccount("fan_web", "secret", "网站小粉");
		BindPengActivity bind = webAccount();
		type(bind, R.id.et_account, "fan_web");
		type(bind, R.id.et_pasw, "wrong");
		bind.findViewById(R.id.btn_bind).performClick();
		AppTestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password shows the error toast and links nothing to me.
		assertEquals(null, me.web);

		type(bind, R.id.et_pasw, "secret");
		bind.findViewById(R.id.btn_bind).performClick();
		// A successful bind finishes the binding screen.
		AppTestSupport.waitFor(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(web, me.web);

		// With an account linked, the same entry now opens PengUserInformation instead of
		// BindPengActivity.
		PengUserInformation info = webAccount();
		assertEquals("网站昵称:网站小粉", text(info.getWindow().getDecorView(), R.id.userInfo_name));
		assertEquals("网站ID号：" + web.webUid, text(info.getWindow().getDecorView(), R.id.userInfo_id));
	}

	/** 网站账号 of one's own page (我的): the linked account's screen, or the binding screen when none is. */
	private <T extends Activity> T webAccount() throws Exception {
		AppTestSupport.tapEntry(AppTestSupport.minePage(walker.main), "网站账号");
		// The screen type comes from the caller's variable, so each caller must expect the screen
		// that matches the link state.
		return open(nextStarted());
	}

	/** The row of the chat history whose name is the nickname, -1 while none is. */
	private static int rowOf(ListView history, String nickname) {
		// Each row's view is built anew, so rows that are off screen are found too.
		for (int i = 0; i < history.getAdapter().getCount(); i++) {
			if (nickname.equals(text(history.getAdapter().getView(i, null, history), R.id.name))) {
				return i;
			}
		}
		return -1;
	}

	/** The user's profile screen, once its header shows the user. */
	private UserOtherActivity profile(Account user) throws Exception {
		UserOtherActivity page = open(new Intent(app(), UserOtherActivity.class).putExtra("user_id", user.uid));
		View head = header(page);
		// The header fills in after the profile loads; waiting on the nickname means later reads
		// see this user's data.
		AppTestSupport.waitFor(() -> user.nickname.equals(text(head, R.id.tv_mine_name)));
		return page;
	}

	/** The pengMine header of a profile's pictures list. */
	private static View header(UserOtherActivity page) {
		return AppTestSupport.header(listOf(page, R.id.xl_userpic));
	}

	/** Taps the following or fans count of a profile header and reads the nicknames the list shows. */
	private List<String> followList(View head, int count) throws Exception {
		// count is the id of the tapped count view, rl_follow or rl_fans; both open a screen
		// holding the same xl_my_follow list.
		head.findViewById(count).performClick();
		Activity screen = open(nextStarted());
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.xl_my_follow);
		// Waits for the refresh to end so the names are the loaded ones.
		AppTestSupport.waitFor(() -> !list.isRefreshing());
		List<String> names = new ArrayList<String>();
		for (Object item : items(list.getRefreshableView())) {
			names.add(((FollowUserInfo) item).getNickname());
		}
		// Closed before returning so the screen stays out of later steps.
		close(screen);
		return names;
	}

	/** Sends a request to the logic url as that user, as their own app would. */
	private void send(Account from, String msgType, JsonObject req) throws Exception {
		req.addProperty("msgType", msgType);
		req.addProperty("uid", from.uid);
		req.addProperty("sessionId", from.sessionId);
		req.addProperty("rid", "1");
		// Posts straight to the server, bypassing the app under test.
		HttpURLConnection http = (HttpURLConnection) new URL(walker.server.getLogicUrl()).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(req.toString().getBytes("UTF-8"));
		}
		// Fails unless the server answered 200; closing the body ends the exchange.
		assertEquals(200, http.getResponseCode());
		http.getInputStream().close();
	}

	private static List<String> nicknames(ListView list) {
		List<String> names = new ArrayList<String>();
		for (Object item : items(list)) {
			// The suggested-follows list holds UserInfo items.
			names.add(((UserInfo) item).getNickname());
		}
		return names;
	}

	/** The adapter's items, without header and footer rows. */
	private static List<Object> items(ListView list) {
		List<Object> items = new ArrayList<Object>();
		ListAdapter adapter = list.getAdapter();
		// Starts after the header rows and stops before the footer rows: with one header, no
		// footer and a count of 4 it reads positions 1 to 3. A null adapter gives an empty list,
		// so waitFor can poll before the list is set up.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}

	/** A view of the item's row (header rows not counted). */
	private static View rowView(ListView list, int item) {
		// Item 0 of a list with one header row is adapter position 1.
		return list.getAdapter().getView(item + list.getHeaderViewsCount(), null, list);
	}

	private static ListView listOf(Activity activity, int id) {
		// Unwraps the pull-to-refresh wrapper to reach the ListView inside it.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private <T extends Activity> T open(Intent intent) throws Exception {
		// Opening and closing both go through walker.opened, which keeps track of the activities
		// it creates.
		return walker.opened.open(intent);
	}

	private void close(Activity activity) {
		walker.opened.close(activity);
	}



	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds images that carry only their img names, in the form addTopic takes them.
	 */
	private static List<TopicImageRp> images(String... names) {
		List<TopicImageRp> images = new ArrayList<TopicImageRp>();
		for (String name : names) {
			TopicImageRp image = new TopicImageRp();
			image.setImg(name);
			images.add(image);
		}
		return images;
	}
}
