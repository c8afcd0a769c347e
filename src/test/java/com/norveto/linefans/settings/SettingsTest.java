/*
 * Robolectric tests of the screens reached from the header of one's own page, after StartWalker
 * has signed a new user in. Started intents are taken with AppTestSupport.nextStarted() and opened
 * through walker.opened, so a screen runs only when the test opens it. reachMain drains the
 * intents the walk left, so each test's first nextStarted() returns its own tap's intent. Each
 * test then checks an effect beyond the screen itself: the log, the account in walker.server's
 * store, CacheData after another walk, the cache directories on disk, the started login screens,
 * or the message settings rebuilt by HXSDKHelper.
 */
package com.norveto.linefans.settings;

import static com.norveto.linefans.AppTestSupport.drainStarted;
import static com.norveto.linefans.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.PengTestActivity;
import com.norveto.linefans.Activity.SmsLoginActivity;
import com.norveto.linefans.Activity.setting.ModifyInfoActivity;
import com.norveto.linefans.Activity.setting.MsgSettingActivity;
import com.norveto.linefans.Activity.setting.SettingActivity;
import com.norveto.linefans.Activity.setting.SuggestionActivity;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.standin.Account;
import com.norveto.linefans.start.StartWalker;
import com.norveto.linefans.ui.easemob.applib.controller.HXSDKHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * A new user reaches the main screen, then opens the settings or the intro from the header of one's
 * own page (我的) and goes on as the app joins the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private StartWalker walker;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reachMain() throws Exception {
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		walker.walk();
		// Takes the walk's own started intents so nextStarted() in a test returns the one its tap
		// started.
		drainStarted();
	}

	@After
	public void tearDown() {
		walker.close();
	}

	/** The app sends the feedback nowhere but its log; the screen closes only on text. */
	@Test
	public void feedbackWithTextIsSentAndEmptyIsRefused() throws Exception {
		settings().findViewById(R.id.ll_suggestion).performClick();
		SuggestionActivity feedback = (SuggestionActivity) open(nextStarted());
		// Tapped first with nothing typed: this must bring the 意见不能为空 toast and leave the screen
		// open.
		feedback.findViewById(R.id.tv_title_right_text).performClick();
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		type(feedback, R.id.et_info_info, "希望增加夜间模式");
		feedback.findViewById(R.id.tv_title_right_text).performClick();
		assertTrue(feedback.isFinishing());
		// The feedback text is looked for among the log lines tagged ModifyInfoActivity.
		assertTrue(ShadowLog.getLogsForTag("ModifyInfoActivity").stream().anyMatch(l -> l.msg.equals("希望增加夜间模式")));
	}

	/**
	 * The intro tapped on one's own page reaches the account and the page; the next start's login brings it
	 * back to the user info the app keeps.
	 */
	@Test
	public void editedIntroIsStoredAndShownOnTheOwnPage() throws Exception {
		Account account = walker.server.getStore().findByMobile(walker.mobile);
		ModifyInfoActivity edit = (ModifyInfoActivity) fromMine(R.id.ll_intro);
		type(edit, R.id.et_info_info, "爱拍照的上班族");
		// 7 characters typed leave the counter at 63, which fits counting down from a 70-character
		// limit.
		assertEquals("63", text(edit, R.id.tv_text_number));
		edit.findViewById(R.id.ll_title_right).performClick();
		assertTrue(edit.isFinishing());
		// The account in the store changes after the screen closes, so the test polls for it.
		AppTestSupport.waitFor(() -> "爱拍照的上班族".equals(account.info));
		TextView intro = (TextView) AppTestSupport.header(AppTestSupport.minePage(walker.main)).findViewById(R.id.tv_introduction);
		assertEquals("爱拍照的上班族", intro.getText().toString());

		// A second walk signs in again, and the user info it keeps must carry the new intro.
		walker.walk();
		drainStarted();
		assertEquals("爱拍照的上班族", CacheData.instance().getUserInfo().getInfo());
		// The reopened intro editor must be filled with the stored intro.
		assertEquals("爱拍照的上班族", text(fromMine(R.id.ll_intro), R.id.et_info_info));
	}

	@Test
	public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
		File appCache = app.getCacheDir();
		File imageCache = ImageLoader.getInstance().getDiskCache().getDirectory();
		// Both directories are emptied first, so the size shown counts only the two files written
		// here.
		empty(appCache);
		empty(imageCache);
		write(new File(appCache, "page.tmp"), 1024);
		write(new File(imageCache, "picture.jpg"), 2048);

		SettingActivity settings = settings();
		// 1024 + 2048 = 3072 bytes, shown as 3.00KB once the size has been worked out.
		AppTestSupport.waitFor(() -> "3.00KB".equals(text(settings, R.id.tv_cache_size)));
		settings.findViewById(R.id.rl_clean_cache).performClick();
		AppTestSupport.waitFor(() -> "清理缓存成功".equals(ShadowToast.getTextOfLatestToast()));
		// After clearing, the label reads "0", not "0.00KB".
		assertEquals("0", text(settings, R.id.tv_cache_size));
		assertEquals(0, appCache.listFiles().length);
		assertEquals(0, imageCache.listFiles().length);

		// A newly opened settings screen works the size out again, and it must still be 0.
		SettingActivity again = settings();
		AppTestSupport.waitFor(() -> "0".equals(text(again, R.id.tv_cache_size)));
	}

	@Test
	public void signingOutReturnsToSmsLoginWithNoStoredAccount() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.bt_sign_out).performClick();
		assertTrue(settings.isFinishing());
		// Sign-out leaves CacheData with neither account data nor user info.
		assertNull(CacheData.instance().getPengAccountData());
		assertNull(CacheData.instance().getUserInfo());

		Intent restart = nextStarted();
		assertEquals(PengTestActivity.class.getName(), restart.getComponent().getClassName());
		// Opened with no stored account, PengTestActivity must go on to SmsLoginActivity.
		open(restart);
		assertEquals(SmsLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void messageSettingSurvivesARestart() throws Exception {
		settings().findViewById(R.id.ll_msg).performClick();
		MsgSettingActivity msg = (MsgSettingActivity) open(nextStarted());
		// One tap on the voice switch turns message sound off, while vibrate stays on.
		msg.findViewById(R.id.ss_message_voice).performClick();

		// A restart builds the chat helper's settings anew from what is stored, as EimApplication does.
		HXSDKHelper.getInstance().onInit(app);
		assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgSound());
		assertTrue(HXSDKHelper.getInstance().getModel().getSettingMsgVibrate());
	}

	/** Taps the view of one's own page header (tab 3 of the main screen) and opens the screen it starts. */
	private Activity fromMine(int id) throws Exception {
		AppTestSupport.header(AppTestSupport.minePage(walker.main)).findViewById(id).performClick();
		return open(nextStarted());
	}

	private SettingActivity settings() throws Exception {
		return (SettingActivity) fromMine(R.id.iv_setting);
	}

	private Activity open(Intent intent) throws Exception {
		return walker.opened.open(intent);
	}



	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void empty(File dir) {
		dir.mkdirs();
		// Depth-first: subdirectories are emptied before deleting, since File.delete fails on a
		// non-empty directory.
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				empty(file);
			}
			file.delete();
		}
	}

	private static void write(File file, int size) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes size zero bytes, so each file's length is exactly size.
			out.write(new byte[size]);
		}
	}
}
