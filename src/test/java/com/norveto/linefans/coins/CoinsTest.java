/*
 * Drives the coin screens under Robolectric for a new user who has reached the main screen:
 * check-in, the check-in dialog, the gift list, redeeming a gift, the redeem history and the coin
 * log. Before each test, StartWalker walks the start screens and its output goes to a buffer
 * nobody reads; after each test the walker is closed. The helpers follow the order a user moves
 * in: myCoins or checkedIn, then giftList, redeemForm, fill and submit. Each helper waits for its
 * screen's asynchronous load before returning. The asserted balances are 0 at the start, 10 after
 * a check-in and 2 after one redeem of gift 1.
 */
package com.norveto.linefans.coins;

import static com.norveto.linefans.AppTestSupport.drainStarted;
import static com.norveto.linefans.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanlalin.peng.network.vo.resp.GiftItem;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.MyIconActivity;
import com.norveto.linefans.Activity.MyIconHistory;
import com.norveto.linefans.Activity.PrizeDetailActivity;
import com.norveto.linefans.Activity.PrizeHistoryActivity;
import com.norveto.linefans.Activity.PrizeListActivity;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dialog.CheckInDialog;
import com.norveto.linefans.start.StartWalker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * A new user reaches the main screen, then opens "我的P币" from 我的 and goes on from there as the app joins
 * the screens: check-in, the gift list, a gift's redeem form, the redeem history and the coin log. Gift 1 of
 * the content file costs 8 coins; a check-in gives 10.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

	/**
	 * Made fresh for each test; it holds the main screen in main, the screens it opened in opened,
	 * and its server.
	 */
	private StartWalker walker;

	@Before
	public void reachMain() throws Exception {
		// The walk's printed output goes into a ByteArrayOutputStream that is never read.
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		walker.walk();
		drainStarted();
	}

	@After
	public void tearDown() {
		// Runs after every test, including failed ones, so one test's walker does not outlive it.
		walker.close();
	}

	@Test
	public void checkInRaisesTheBalanceOnceADay() throws Exception {
		MyIconActivity coins = myCoins();
		// A new user starts with no coins.
		assertEquals("0", text(coins, R.id.tv_icons));
		View checkIn = coins.findViewById(R.id.btn_check_in);
		checkIn.performClick();
		// The check-in answer arrives asynchronously, so the label is polled rather than checked
		// at once.
		AppTestSupport.waitFor(() -> "10".equals(text(coins, R.id.tv_icons)));
		assertEquals(10, CacheData.instance().getUserInfo().getCoin());
		assertFalse(checkIn.isClickable());

		// performClick still calls the listener on a view that is no longer clickable, which is
		// how a second request reaches the server here.
		checkIn.performClick(); // the stand-in refuses a second check-in the same day
		AppTestSupport.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		// A freshly opened screen loads the balance of 10, and its check-in button gets no
		// listener at all once today's check-in is done.
		MyIconActivity again = myCoins();
		assertEquals("10", text(again, R.id.tv_icons));
		assertFalse(again.findViewById(R.id.btn_check_in).hasOnClickListeners());
	}

	/** 签到 on one's own page: the dialog shows the days in a row and the coins; its picture opens the gifts. */
	@Test
	public void checkInOnTheOwnPageShowsTheDialogThatOpensTheGifts() throws Exception {
		AppTestSupport.tapEntry(AppTestSupport.minePage(walker.main), "签到");
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// After one check-in, the dialog shows a run of one day, 10 coins earned and a total of
		// 10.
		assertEquals("已经连续签到1天", text(dialog, R.id.tv_des_1));
		assertEquals("10", text(dialog, R.id.tv_des_2));
		assertEquals("个人P币10个", text(dialog, R.id.tv_des_3));

		// Tapping the dialog's picture both starts the gift list and dismisses the dialog.
		dialog.findViewById(R.id.check_in_bg).performClick();
		assertTrue(open(nextStarted()) instanceof PrizeListActivity);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void redeemingAnAffordableGiftSpendsCoinsAndListsTheOrder() throws Exception {
		MyIconActivity coins = checkedIn();
		PrizeListActivity gifts = giftList(coins);
		ActivityController<?> form = walker.opened.controller(redeemForm(gifts, 1));
		// recreate replaces the activity, so the form is filled through form.get(), the rebuilt
		// instance, and not the one redeemForm returned.
		form.recreate(); // the system rebuilds the form, as after a change of settings
		PrizeHistoryActivity history = (PrizeHistoryActivity) submit(fill((PrizeDetailActivity) form.get()));
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

		ListAdapter orders = adapter(history, R.id.lv_prize_history);
		// The history list loads asynchronously, and exactly one order is expected after a single
		// redeem.
		AppTestSupport.waitFor(() -> orders.getCount() == 1);
		View row = orders.getView(0, null, null);
		assertTrue(text(row, R.id.tv_myprize_orderid).startsWith("订单号："));
		// Gift 1 costs 8 coins.
		assertEquals("兑换消耗P币：8", text(row, R.id.tv_myprize_cost));

		((PullToRefreshScrollView) coins.findViewById(R.id.sv_my_coin)).setRefreshing();
		AppTestSupport.waitFor(() -> "2".equals(text(coins, R.id.tv_icons)));
	}

	@Test
	public void redeemWithoutReceiverNameIsRefused() throws Exception {
		PrizeDetailActivity form = fill(redeemForm(giftList(checkedIn()), 1));
		((EditText) form.findViewById(R.id.et_info_name)).setText(" ");
		// A name of a single space counts as empty.
		form.findViewById(R.id.btn_exchange).performClick();
		assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// Nothing is started, so the history screen is not opened on a refused form.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void redeemBeyondTheBalanceIsRefusedByTheServer() throws Exception {
		MyIconActivity coins = checkedIn();
		PrizeListActivity gifts = giftList(coins);
		// Two forms opened from the list while it shows 10 coins: after the first spends 8, the second
		// cannot be paid.
		PrizeDetailActivity first = fill(redeemForm(gifts, 1));
		PrizeDetailActivity second = fill(redeemForm(gifts, 1));
		// The first form succeeds and leaves a balance of 2 coins.
		submit(first);

		// The second form still asks for 8 coins with only 2 left.
		second.findViewById(R.id.btn_exchange).performClick();
		AppTestSupport.waitFor(() -> "P币余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isFinishing());
		((PullToRefreshScrollView) coins.findViewById(R.id.sv_my_coin)).setRefreshing();
		// The balance is still 2, so the refused redeem spent nothing.
		AppTestSupport.waitFor(() -> "2".equals(text(coins, R.id.tv_icons)));
	}

	@Test
	public void coinLogListsCheckInAndRedeem() throws Exception {
		MyIconActivity coins = checkedIn();
		submit(fill(redeemForm(giftList(coins), 1)));

		// The title bar's right-hand button opens the coin log.
		coins.findViewById(R.id.ll_title_right).performClick();
		MyIconHistory log = (MyIconHistory) open(nextStarted());
		ListAdapter rows = adapter(log, R.id.lv_mycoin_history);
		// Newest first: the redeem is at row 0 and the check-in at row 1.
		AppTestSupport.waitFor(() -> rows.getCount() == 2);
		View redeem = rows.getView(0, null, null);
		assertEquals("兑换应援手灯", text(redeem, R.id.tv_coin_reason));
		assertEquals("-8", text(redeem, R.id.tv_coin_change));
		View checkIn = rows.getView(1, null, null);
		assertEquals("每日签到", text(checkIn, R.id.tv_coin_reason));
		assertEquals("+10", text(checkIn, R.id.tv_coin_change));
	}

	/** "我的P币" of one's own page, once its first load shows the balance. */
	private MyIconActivity myCoins() throws Exception {
		AppTestSupport.tapEntry(AppTestSupport.minePage(walker.main), "我的P币");
		MyIconActivity coins = (MyIconActivity) open(nextStarted());
		// Empty text means the first load has not finished; any text, even "0", ends the wait.
		AppTestSupport.waitFor(() -> text(coins, R.id.tv_icons).length() > 0);
		return coins;
	}

	/**
	 * Returns the coin screen once it shows 10, so callers start every redeem with a balance of
	 * 10.
	 */
	private MyIconActivity checkedIn() throws Exception {
		MyIconActivity coins = myCoins();
		coins.findViewById(R.id.btn_check_in).performClick();
		AppTestSupport.waitFor(() -> "10".equals(text(coins, R.id.tv_icons)));
		return coins;
	}

	/** The gift list opened from "我的P币", once loaded. */
	private PrizeListActivity giftList(MyIconActivity coins) throws Exception {
		// The exchange picture of 我的P币 starts the gift list.
		coins.findViewById(R.id.iv_exchange).performClick();
		PrizeListActivity gifts = (PrizeListActivity) open(nextStarted());
		ListAdapter list = adapter(gifts, R.id.lv_prize);
		AppTestSupport.waitFor(() -> list.getCount() > 0);
		return gifts;
	}

	/** Taps the redeem button of the gift's row and opens the form it starts. */
	private PrizeDetailActivity redeemForm(PrizeListActivity gifts, long gid) throws Exception {
		ListAdapter list = adapter(gifts, R.id.lv_prize);
		// Rows are searched by gid rather than by position, because the order of the list comes
		// from the server.
		for (int i = 0; i < list.getCount(); i++) {
			if (((GiftItem) list.getItem(i)).getGid() == gid) {
				// A new row is built with getView just to click its button; it works because the
				// cast above needs the unwrapped adapter that adapter() returns.
				list.getView(i, null, null).findViewById(R.id.iv_prize_exchange).performClick();
				return (PrizeDetailActivity) open(nextStarted());
			}
		}
		// Fails the test when the loaded list has no gift with that gid.
		throw new AssertionError("no gift " + gid);
	}

	/** Types a receiver, picks the region on the wheel and types the address. */
	private PrizeDetailActivity fill(PrizeDetailActivity form) {
		((EditText) form.findViewById(R.id.et_info_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_info_tel)).setText("13800000001");
		// Opens the region wheel, and its OK button accepts the wheel's first selection unchanged.
		form.findViewById(R.id.ll_choose_adress).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_wheel_ok).performClick();
		((EditText) form.findViewById(R.id.tv_info_adress_detail)).setText("人民路1号");
		return form;
	}

	/** Sends the form and opens the redeem history that a success starts. */
	private Activity submit(PrizeDetailActivity form) throws Exception {
		// The assertions below make submit usable only for redeems that are expected to succeed:
		// success starts the history screen and finishes the form.
		form.findViewById(R.id.btn_exchange).performClick();
		Activity history = open(nextStarted());
		assertTrue(history instanceof PrizeHistoryActivity);
		assertTrue(form.isFinishing());
		return history;
	}

	private Activity open(Intent intent) throws Exception {
		// Goes through walker.opened so that every screen the test opens is tracked by the walker.
		return walker.opened.open(intent);
	}


	/** The screen's own adapter behind the pull-to-refresh list. */
	private static ListAdapter adapter(Activity screen, int listId) {
		ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		// ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are
		// added, as pull-to-refresh lists do. Unwrapping it gives positions that start at the
		// first item.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/**
	 * One overload reads a TextView of a screen and the other reads one inside a row or dialog
	 * view.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
