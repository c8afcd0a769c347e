package com.norveto.linefans.start;

import static com.norveto.linefans.AppTestSupport.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.FirstUseActivity;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.PengAdvActivity;
import com.norveto.linefans.Activity.PengTestActivity;
import com.norveto.linefans.Activity.SetupAccountDetailActivity;
import com.norveto.linefans.Activity.SmsLoginActivity;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.parallaxview.ParallaxActivity;
import com.norveto.linefans.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app from PengTestActivity screen by screen, as a new user would: opens each screen
 * that the previous one starts, prints its class and texts, and types a mobile, the SMS code and a
 * nickname where the screen waits for input. Stops at the main screen.
 */
public class StartWalker {

	public final StandInServer server;
	/**
	 * Class names of the screens in the order they opened, ending with the screen that is not in
	 * the build when the walk stops there.
	 */
	public final List<String> screens = new ArrayList<String>();
	/** The screens the walk opened; a test opens its own here too, and close() ends them all. */
	public final AppTestSupport.Screens opened = new AppTestSupport.Screens();
	/** The main screen the last walk reached. */
	public MainActivity main;
	/** A screen the walk stops on before acting there; the screen is then in stopped. */
	public Class<? extends Activity> stopAt;
	public Activity stopped;
	/**
	 * Typed on the SMS login screen. Set it before walk() to log in with another number.
	 */
	public String mobile = "13800000001";
	public String nickname = "新用户";
	private final PrintStream out;

	public StartWalker(PrintStream out) throws Exception {
		this.out = out;
		server = StandInServer.start(new File("stubs/server/content.json"));
		AppTestSupport.freshCacheData();
		CacheData.instance().setDNS(server.getDnsUrl());
	}

	/** Launches the app and walks to the main screen (or the first screen not built yet); returns its class name. */
	public String walk() throws Exception {
		Activity current = open(new Intent(RuntimeEnvironment.getApplication(), PengTestActivity.class));
		while (true) {
			// This check comes before act(), so the stopped screen is left as it opened. A null
			// stopAt never matches.
			if (current.getClass() == stopAt) {
				stopped = current;
				return stopAt.getName();
			}
			Intent next;
			try {
				act(current);
				next = nextStarted();
				// Loading the class and resolving its public method signatures raises
				// NoClassDefFoundError when the screen, or a type it names, is not built. act()
				// and nextStarted() sit inside the same catch.
				Class.forName(next.getComponent().getClassName()).getMethods();
			} catch (NoClassDefFoundError notBuilt) {
				// The error message names the class in slash form, so a/b/C becomes a.b.C.
				String name = notBuilt.getMessage().replace('/', '.');
				screens.add(name);
				out.println("== " + name + " (not in the build yet)");
				return name;
			}
			current = open(next);
			if (current instanceof MainActivity) {
				main = (MainActivity) current;
				return next.getComponent().getClassName();
			}
		}
	}

	private Activity open(Intent intent) throws Exception {
		Activity activity = opened.open(intent);
		screens.add(activity.getClass().getName());
		out.println("== " + activity.getClass().getName());
		printTexts(activity.getWindow().getDecorView());
		return activity;
	}

	/** Closes every screen opened (the walk's and the test's), then stops the servers' stand-in. */
	public void close() {
		opened.destroyAll();
		server.stop();
	}

	/** Types and taps what a new user would on the screens that wait for input. */
	private void act(Activity activity) throws Exception {
		if (activity instanceof ParallaxActivity) {
			activity.findViewById(R.id.bt_parallax_enter).performClick();
		} else if (activity instanceof FirstUseActivity) {
			ViewPager pager = (ViewPager) activity.findViewById(R.id.ViewPager);
			// Jumps to the last page. Idling the main looper lets the pager create and lay out its
			// pages.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			// Only the pages the pager holds are its children. The button is clicked on whichever
			// of them shows it.
			for (int i = 0; i < pager.getChildCount(); i++) {
				View button = pager.getChildAt(i).findViewById(R.id.button_tiyan);
				if (button.getVisibility() == View.VISIBLE) {
					button.performClick();
				}
			}
		} else if (activity instanceof SmsLoginActivity) {
			type(activity, R.id.et_account, mobile);
			View getCode = activity.findViewById(R.id.bt_get_phone_check_code);
			getCode.performClick();
			AppTestSupport.waitFor(() -> !getCode.isClickable()); // the countdown runs once the code is sent
			type(activity, R.id.et_checkcode, server.getStore().getSmsCode(mobile));
			activity.findViewById(R.id.bt_login).performClick();
		} else if (activity instanceof SetupAccountDetailActivity) {
			type(activity, R.id.et_nickname, nickname);
			activity.findViewById(R.id.bt_next).performClick();
		} else if (activity instanceof PengAdvActivity) {
			activity.findViewById(R.id.iv_skip).performClick();
		}
	}

	private void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		out.println("   typed: " + text);
	}


	private void printTexts(View view) {
		// A hidden or gone view is skipped with all its children. Empty texts are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
