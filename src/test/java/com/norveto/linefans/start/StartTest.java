/*
 * Runs the app's start sequence under Robolectric through StartWalker and checks the screens it
 * passes and what it leaves in CacheData, NetConfig and the store. A new user goes from
 * PengTestActivity through the intro, first-use, SMS login and account setup screens to
 * MainActivity, while walkerOfAStoredAccount seeds the store, CacheData and the first-use flag so
 * a later start passes the ad screen instead. Tests set stopAt to halt the walk at one screen and
 * drive it by hand. The DNS test uses a loopback server and its own screen tracker without any
 * walker, which is why tearDown checks for null.
 */
package com.norveto.linefans.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.PengAdvActivity;
import com.norveto.linefans.Activity.PengTestActivity;
import com.norveto.linefans.Activity.SmsLoginActivity;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.database.SharedPreferenceUtil;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.standin.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Set by walker(); stays null in tests that never call it.
	 */
	private StartWalker walker;

	@After
	public void tearDown() {
		if (walker != null) {
			walker.close();
		}
	}

	private StartWalker walker() throws Exception {
		// The walker's printed trace goes into a buffer that nothing reads.
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		return walker;
	}

	@Test
	public void newUserSetsUpAccountThenReachesMain() throws Exception {
		String last = walker().walk();
		// The exact order of screens a new user passes, from the start screen to the main one.
		assertEquals(Arrays.asList(PengTestActivity.class.getName(), "com.norveto.linefans.parallaxview.ParallaxActivity",
				"com.norveto.linefans.Activity.FirstUseActivity", SmsLoginActivity.class.getName(),
				"com.norveto.linefans.Activity.SetupAccountDetailActivity", "com.norveto.linefans.Activity.MainActivity"),
				walker.screens);
		Account account = walker.server.getStore().findByMobile(walker.mobile);
		assertEquals(walker.nickname, account.nickname);
		assertEquals(account.uid, CacheData.instance().getUserInfo().getUid());
		// The new account's uid reaches both CacheData and NetConfig.
		assertEquals(account.uid, NetConfig.uid);
		assertTrue(last.endsWith("MainActivity"));
	}

	@Test
	public void laterStartLogsInWithStoredAccountAndShowsTheAd() throws Exception {
		walkerOfAStoredAccount().walk();
		assertEquals(Arrays.asList(PengTestActivity.class.getName(), "com.norveto.linefans.Activity.PengAdvActivity",
				"com.norveto.linefans.Activity.MainActivity"), walker.screens);
		assertEquals("老用户", CacheData.instance().getUserInfo().getNickname());
	}

	@Test
	public void adSkippedBeforeItsImageLoadedOpensTheMainScreenOnce() throws Exception {
		// Stops the walk on the ad screen so the skip can be tapped before the ad image has
		// loaded.
		walkerOfAStoredAccount().stopAt = PengAdvActivity.class;
		walker.walk();
		walker.stopped.findViewById(R.id.iv_skip).performClick();
		assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
		ImageView ad = (ImageView) walker.stopped.findViewById(R.id.iv_adv);
		// After the ad image has loaded, six seconds of main-looper time pass, and no second start
		// of MainActivity may follow the skip.
		AppTestSupport.waitFor(() -> ad.getDrawable() instanceof BitmapDrawable); // the ad has loaded
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** A walker for a later start: an account logged in before, stored as the app stores it. */
	private StartWalker walkerOfAStoredAccount() throws Exception {
		walker();
		Account account = walker.server.getStore().createAccount("13900000002");
		account.nickname = "老用户";
		walker.server.getStore().login(account, true);
		// Puts the account's mobile and passport into CacheData, where the start screen finds a
		// returning login.
		CacheData.instance().setPengAccountData(account.mobile, "", account.passport);
		// With this flag set as well, the walk leaves out the intro screens, as the later-start
		// test's screen list shows.
		SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(PengTestActivity.IS_FIRST_USE, true);
		return walker;
	}

	@Test
	public void mobileOfWrongLengthIsRefused() throws Exception {
		walker();
		SmsLoginActivity login = walker.opened.open(SmsLoginActivity.class);
		((android.widget.EditText) login.findViewById(R.id.et_account)).setText("1380000");
		login.findViewById(R.id.bt_get_phone_check_code).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		// The refused number never got an SMS code in the store.
		assertEquals(null, walker.server.getStore().getSmsCode("1380000"));
	}

	@Test
	public void codeCountdownGoesOnAfterTheScreenWasLeft() throws Exception {
		walker().stopAt = SmsLoginActivity.class;
		walker.walk();
		SmsLoginActivity login = (SmsLoginActivity) walker.stopped;
		ActivityController<?> controller = walker.opened.controller(login);
		((android.widget.EditText) login.findViewById(R.id.et_account)).setText(walker.mobile);
		TextView getCode = (TextView) login.findViewById(R.id.bt_get_phone_check_code);
		getCode.performClick();
		// The code button turns unclickable once the countdown is running.
		AppTestSupport.waitFor(() -> !getCode.isClickable());
		controller.pause();
		Thread.sleep(1500); // long enough for the countdown's thread to stop
		shadowOf(Looper.getMainLooper()).idle();
		controller.resume();
		String shown = getCode.getText().toString();
		// Takes the text after resume and waits for it to change, which shows the countdown still
		// ticks after the screen was paused and resumed.
		AppTestSupport.waitFor(() -> !shown.equals(getCode.getText().toString()));
	}

	@Test
	public void dnsAnswerWithTooFewFieldsStops() throws Exception {
		// Starts from fresh cache data, since this test makes no walker.
		AppTestSupport.freshCacheData();
		AppTestSupport.LoopbackServer dns = new AppTestSupport.LoopbackServer();
		AppTestSupport.Screens screens = new AppTestSupport.Screens();
		try {
			// The reply holds only three semicolon-separated URLs, too few fields for the start
			// screen, which then shows the error toast and starts no further screen.
			dns.replies.add("http://127.0.0.1:1/logic;http://127.0.0.1:1/upload;http://127.0.0.1:1/res");
			CacheData.instance().setDNS(dns.url());
			screens.open(PengTestActivity.class);
			AppTestSupport.waitFor(() -> "获取网络服务数据出错".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			// Runs even when the wait fails, so no screen or loopback server is left behind.
			screens.destroyAll();
			dns.stop();
		}
	}
}
