/*
 * Drives the crowdfunding screens against the in-process server that StartWalker starts: the
 * project tab, project detail, description, supporters, promoter, support and payment, my
 * crowdfunding, balance and transaction details. setUp takes the store's crowdfunding records, so
 * tests can place and pay orders directly and check what the app sent. Screens are reached either
 * by taking the application's next started intent and checking its class in open(Class), or by
 * starting the detail screen with chips_id and chips_type extras. Every step that involves the
 * server is followed by waitFor or an idled main looper before assertions. Amounts in the store
 * are in fen, and the screens show them in yuan.
 */
package com.norveto.linefans.crowdfund;

import static com.norveto.linefans.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.ChipsRepayInfo;
import com.lanlalin.peng.network.vo.resp.PengWebBindInfo;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.AccountBalanceActivity;
import com.norveto.linefans.Activity.ConfirmProjectInfoActivity;
import com.norveto.linefans.Activity.CrowdFunDetailActivity;
import com.norveto.linefans.Activity.CrowdFunDetailActivityMediaActivity;
import com.norveto.linefans.Activity.CrowdFunDetailTransaction;
import com.norveto.linefans.Activity.EntertainmentChipsConfirmProjectInfoActivity;
import com.norveto.linefans.Activity.EntertainmentChipsDetail;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.MyCrowdFunActivity;
import com.norveto.linefans.Activity.ProjectPromoterActivity;
import com.norveto.linefans.Activity.SupporterActivity;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.standin.Account;
import com.norveto.linefans.standin.ChipsDetail;
import com.norveto.linefans.standin.Crowdfunding;
import com.norveto.linefans.standin.Receiver;
import com.norveto.linefans.standin.Support;
import com.norveto.linefans.start.StartWalker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Crowdfunding against the stand-in, for a user who has just signed up and whose account is bound to
 * the web service (PengWebBindInfo), as paying needs. Projects come from content.json's chips and
 * chipsDetails; Alipay's stand-in answers unpaid unless the test sets the next answer paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CrowdfundTest {

	/**
	 * Owns the server and tracks the screens it opens; it is closed after each test.
	 */
	private StartWalker walker;
	/**
	 * The store's crowdfunding records, used both to place orders directly and to check the ones
	 * the app makes.
	 */
	private Crowdfunding crowdfunding;
	private Account user;

	@Before
	public void setUp() throws Exception {
		// The walk's log goes to a discarded buffer.
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		walker.walk();
		crowdfunding = walker.server.getStore().crowdfunding;
		// The account the walk signed up, found by the mobile number it used.
		user = walker.server.getStore().findByMobile(walker.mobile);
		UserInfo info = CacheData.instance().getUserInfo();
		// The binding is set on the cached user info, and that info is stored back with
		// setUserInfo.
		info.setPengWebBindInfo(new PengWebBindInfo());
		CacheData.instance().setUserInfo(info);
	}

	@After
	public void tearDown() {
		walker.close();
	}

	@Test
	public void listDetailReturnsSupportersAndPromoterShowTheContentProject() throws Exception {
		MainActivity main = walker.main;
		// The tab's list appears asynchronously, so the wait checks that the view exists before
		// counting the two projects.
		main.findViewById(R.id.ll_tab_crowdfund).performClick();
		// the tab's first page lists the crowdfunding projects (type 1)
		waitFor(() -> main.findViewById(R.id.lv_crowd_fun) != null
				&& items(((PullToRefreshListView) main.findViewById(R.id.lv_crowd_fun)).getRefreshableView()).size() == 2);
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_crowd_fun)).getRefreshableView();
		assertEquals("独立电影《长路》后期制作", items(list).get(0).getTitle());
		// row() builds the row through the adapter, so its texts can be read without any layout.
		assertTrue(texts(row(list, 0)).contains("进度：64%"));
		assertEquals("乐队新专辑实体唱片", items(list).get(1).getTitle());

		// Opens the first project by tapping its list row, the way a user would.
		CrowdFunDetailActivity detail = openDetail(list, 0);
		assertEquals("独立电影《长路》后期制作", text(detail, R.id.tv_project_des));
		assertEquals("￥32000.0", text(detail, R.id.tv_project_money));
		assertEquals("215人", text(detail, R.id.tv_support_num));
		ListView repays = (ListView) detail.findViewById(R.id.lv_repay);
		// The detail's list of returns has no header views, so its adapter count is the number of
		// returns.
		assertEquals(2, repays.getAdapter().getCount());
		assertTrue(texts(row(repays, 0)).contains("首映场电影票一张，片尾鸣谢署名"));
		assertTrue(texts(row(repays, 1)).contains("导演签名海报一张和首映场电影票两张"));

		detail.findViewById(R.id.ll_crowd_fun_detail).performClick();
		CrowdFunDetailActivityMediaActivity description = open(CrowdFunDetailActivityMediaActivity.class);
		waitFor(() -> description.findViewById(R.id.crowdfun_music_name) != null);
		assertEquals("长路", text(description, R.id.crowdfun_music_name));
		ListView blocks = (ListView) description.findViewById(R.id.crowdfun_detail_listViwe);
		// Row 1 is read because the first block of the description holds other content.
		assertTrue(texts(row(blocks, 1)).contains("调色、混音和配乐录制。"));

		detail.findViewById(R.id.ll_crowd_fun_rank).performClick();
		SupporterActivity supporters = open(SupporterActivity.class);
		ListView ranks = ((PullToRefreshListView) supporters.findViewById(R.id.supporter_listview)).getRefreshableView();
		// The supporter list loads after the screen opens, so the test waits for three data rows.
		waitFor(() -> dataRows(ranks) == 3);
		List<String> first = texts(row(ranks, 0));
		assertTrue(first.contains("影迷小周") && first.contains("￥2000.0"));
		assertTrue(texts(row(ranks, 2)).contains("长路同行者"));
		// a pull-down after the only page shows a new supporter
		Support mine = crowdfunding.order(user.uid, 1, 1, 11, 5000, null);
		assertTrue(crowdfunding.markPaid(mine.orderNo, 5000));
		((PullToRefreshListView) supporters.findViewById(R.id.supporter_listview)).setRefreshing();
		// Only the pull-down reload shows the fourth supporter; the open list does not change by
		// itself.
		waitFor(() -> dataRows(ranks) == 4);

		detail.findViewById(R.id.rl_project_promoter).performClick();
		ProjectPromoterActivity promoter = open(ProjectPromoterActivity.class);
		waitFor(() -> promoter.findViewById(R.id.tv_person_name) != null);
		assertEquals("长路电影工作室", text(promoter, R.id.tv_person_name));
		assertEquals("三位独立电影人，拍了五年的公路片。", text(promoter, R.id.tv_person_des));
		// The promoter screen counts the projects it started.
		assertEquals("发起的项目（1）", text(promoter, R.id.tv_project_num));
	}

	@Test
	public void supportWithReturnAndShippingReachesPaymentWhichStaysUnpaid() throws Exception {
		EntertainmentChipsConfirmProjectInfoActivity confirm = confirmFirstReturn();
		fillReceiver(confirm, "张三");
		// The button first sends the receiver to the server; the payment choice appears only after
		// that answer.
		confirm.findViewById(R.id.btn_to_pay).performClick();
		payWithAlipay(confirm);
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

		// The receiver is stored before any payment is attempted, so it survives the failed
		// payment.
		assertEquals("张三", crowdfunding.receiver(user.uid).name);
		List<Support> orders = crowdfunding.orders(user.uid);
		assertEquals(1, orders.size());
		assertEquals(5000, orders.get(0).money);
		// The order exists for 5000 fen but stays unpaid, so paidBy lists nothing.
		assertFalse(orders.get(0).isPaid());
		assertTrue(crowdfunding.paidBy(user.uid).isEmpty());
		// A failed payment leaves the confirm screen open.
		assertFalse(confirm.isFinishing());
	}

	@Test
	public void paidAnswerRecordsTheSupportInMyCrowdfunding() throws Exception {
		EntertainmentChipsConfirmProjectInfoActivity confirm = confirmFirstReturn();
		fillReceiver(confirm, "张三");
		confirm.findViewById(R.id.btn_to_pay).performClick();
		// Must come before the Alipay tap, because the next answer is the one the payment gets.
		PayTask.setNextAnswerPaid();
		payWithAlipay(confirm);

		// A successful payment starts the my-crowdfunding screen, so the next started intent is
		// that screen.
		MyCrowdFunActivity mine = open(MyCrowdFunActivity.class);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> mine.findViewById(R.id.lv_my_project) != null);
		// The total paid is 5000 fen, shown as 50.0 yuan.
		assertEquals("50.0元", text(mine, R.id.tv_money_value));
		ListView supported = ((PullToRefreshListView) mine.findViewById(R.id.lv_my_project)).getRefreshableView();
		List<String> row = texts(row(supported, 0));
		assertTrue(row.contains("独立电影《长路》后期制作"));
		assertTrue(row.contains("支付金额：￥50.0"));
		assertEquals(1, crowdfunding.paidBy(user.uid).size());

		// a later support shows once the page is pulled
		Support fan = crowdfunding.order(user.uid, 3, 2, -1, 2000, null);
		assertTrue(crowdfunding.markPaid(fan.orderNo, 2000));
		((PullToRefreshScrollView) mine.findViewById(R.id.sv_mycrowdfun_info)).setRefreshing();
		waitFor(() -> dataRows(((PullToRefreshListView) mine.findViewById(R.id.lv_my_project)).getRefreshableView()) == 2);
	}

	@Test
	public void returnPricedWithCentsIsChargedToTheFen() throws Exception {
		// The content's return is changed before the detail opens, so the app reads 19.99.
		firstReturn().setAmount(19.99);
		EntertainmentChipsConfirmProjectInfoActivity confirm = confirmFirstReturn();
		fillReceiver(confirm, "张三");
		confirm.findViewById(R.id.btn_to_pay).performClick();
		payWithAlipay(confirm);
		waitFor(() -> !crowdfunding.orders(user.uid).isEmpty());
		// In double arithmetic 19.99 × 100 is 1998.9999999999998, so the expected 1999 fen
		// requires rounding rather than truncation.
		assertEquals(1999, crowdfunding.orders(user.uid).get(0).money);
	}

	@Test
	public void shortReceiverNameAndAmountUnderOneAreRefused() throws Exception {
		EntertainmentChipsConfirmProjectInfoActivity confirm = confirmFirstReturn();
		fillReceiver(confirm, "张");
		confirm.findViewById(R.id.btn_to_pay).performClick();
		assertEquals("收货人姓名长度需控制在2到10位以内", ShadowToast.getTextOfLatestToast());
		// Both refusals show the same text, so the toast count is what proves the second one was
		// shown.
		int toasts = ShadowToast.shownToastCount();
		((EditText) confirm.findViewById(R.id.info_receiver)).setText("一二三四五六七八九十一");
		confirm.findViewById(R.id.btn_to_pay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("收货人姓名长度需控制在2到10位以内", ShadowToast.getTextOfLatestToast());
		// Neither refused name reached the server.
		assertNull(crowdfunding.receiver(user.uid));

		// a fan-support project takes an amount of its own
		CrowdFunDetailActivity fans = openDetail(3, 2);
		fans.findViewById(R.id.btn_pay_now).performClick();
		ConfirmProjectInfoActivity amount = open(ConfirmProjectInfoActivity.class);
		assertEquals("生日应援大屏", text(amount, R.id.tv_project_name));
		((EditText) amount.findViewById(R.id.edit_price_value)).setText("0.5");
		amount.findViewById(R.id.btn_next).performClick();
		assertEquals("支持金额请输入不少于1的数字", ShadowToast.getTextOfLatestToast());
		// The payable line stays without a figure because the amount was refused.
		assertEquals("应付金额：￥", text(amount, R.id.tv_price));
		assertTrue(crowdfunding.orders(user.uid).isEmpty());
	}

	@Test
	public void balanceAndTransactionScreensShowWhatIsStored() throws Exception {
		// The balance of 128.5 is set in the store; the screen shows it with two decimals.
		crowdfunding.setBalance(user.uid, 128.5);
		// The first order carries a receiver so the transaction screen has shipping fields to
		// show; the second carries none.
		Support film = crowdfunding.order(user.uid, 1, 1, 11, 5000,
				new Receiver("李四", "13912345678", "广东 深圳", "南山区科技园一路一号", "放门卫"));
		assertTrue(crowdfunding.markPaid(film.orderNo, 5000));
		Support fan = crowdfunding.order(user.uid, 3, 2, -1, 2000, null);
		assertTrue(crowdfunding.markPaid(fan.orderNo, 2000));

		AppTestSupport.tapEntry(AppTestSupport.minePage(walker.main), "我的众筹");
		MyCrowdFunActivity mine = open(MyCrowdFunActivity.class);
		waitFor(() -> mine.findViewById(R.id.lv_my_project) != null);
		// The paid total is 5000 + 2000 fen, which is 70.0 yuan.
		assertEquals("70.0元", text(mine, R.id.tv_money_value));
		mine.findViewById(R.id.rl_account_info).performClick();
		AccountBalanceActivity balance = open(AccountBalanceActivity.class);
		waitFor(() -> text(balance, R.id.tv_balance_value).length() > 0);
		assertEquals("128.50", text(balance, R.id.tv_balance_value));
		assertEquals(walker.nickname, text(balance, R.id.tv_balance_account));
		assertEquals("70.00元", text(balance, R.id.tv_balance_chips));

		// the latest payment (fan support) is the first row
		ListView supported = ((PullToRefreshListView) mine.findViewById(R.id.lv_my_project)).getRefreshableView();
		// Row 1 is the older payment, the film project.
		row(supported, 1).findViewById(R.id.btn_detail).performClick();
		EntertainmentChipsDetail filmPaid = open(EntertainmentChipsDetail.class);
		waitFor(() -> text(filmPaid, R.id.transaction_number).length() > 0);
		assertEquals("独立电影《长路》后期制作", text(filmPaid, R.id.project_name));
		assertEquals("￥50.0", text(filmPaid, R.id.must_pay));
		assertEquals(film.orderNo, text(filmPaid, R.id.transaction_number));
		assertEquals("首映场电影票一张，片尾鸣谢署名", text(filmPaid, R.id.content));
		assertEquals("李四", text(filmPaid, R.id.info_receiver));
		// The province and city are stored with a space between them but shown joined.
		assertEquals("广东深圳", text(filmPaid, R.id.info_address));
		assertEquals("南山区科技园一路一号", text(filmPaid, R.id.info_detail_address));
		assertEquals("放门卫", text(filmPaid, R.id.memo));

		row(supported, 0).findViewById(R.id.btn_detail).performClick();
		CrowdFunDetailTransaction fanPaid = open(CrowdFunDetailTransaction.class);
		// Waits for the order number itself, since this screen fills in after loading.
		waitFor(() -> text(fanPaid, R.id.payOrder).equals(fan.orderNo));
		assertEquals("生日应援大屏", text(fanPaid, R.id.project_name));
		// This screen prints a different yen sign from the other screens.
		assertEquals("¥20.0", text(fanPaid, R.id.must_pay));
	}

	/** Opens project 1's detail and taps its first return's support button. */
	private EntertainmentChipsConfirmProjectInfoActivity confirmFirstReturn() throws Exception {
		// Project 1 of type 1 is the film project, whose first return costs the 5000 fen seen in
		// other tests.
		CrowdFunDetailActivity detail = openDetail(1, 1);
		ListView repays = (ListView) detail.findViewById(R.id.lv_repay);
		// The row is built fresh by the adapter, and its support button works from that view.
		row(repays, 0).findViewById(R.id.btn_repay_pay).performClick();
		EntertainmentChipsConfirmProjectInfoActivity confirm = open(EntertainmentChipsConfirmProjectInfoActivity.class);
		// The confirm screen fills its return text after loading, so the wait is keyed on it.
		waitFor(() -> "首映场电影票一张，片尾鸣谢署名".equals(text(confirm, R.id.content)));
		assertEquals("独立电影《长路》后期制作", text(confirm, R.id.project_name));
		// The shown amount is String.valueOf of the double, for example 50.0 or 19.99.
		assertEquals(String.valueOf(firstReturn().getAmount()), text(confirm, R.id.pay_money_text));
		// the stand-in keeps no receiver yet, so the form comes back empty
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return confirm;
	}

	/** Project 1's first return as the stand-in's content file gives it. */
	private ChipsRepayInfo firstReturn() {
		// Scans the content's project details for chipsId 1 and returns the very object the server
		// serves from, so changes made to it reach the app.
		for (ChipsDetail detail : walker.server.getStore().content.chipsDetails) {
			if (detail.chipsId == 1) {
				return detail.repays.get(0);
			}
		}
		throw new AssertionError("no project 1");
	}

	/** Types the receiver and picks the region in the app's wheel dialog. */
	private void fillReceiver(Activity confirm, String name) {
		((EditText) confirm.findViewById(R.id.info_receiver)).setText(name);
		((EditText) confirm.findViewById(R.id.info_phone)).setText("13800000001");
		// The region row opens the wheel dialog, and its OK button accepts the default selection.
		confirm.findViewById(R.id.info_address_linearLyaout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_wheel_ok).performClick();
		((EditText) confirm.findViewById(R.id.info_detail_address)).setText("南山区科技园一路一号");
		// Idling lets the chosen region reach the form before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(confirm, R.id.info_address).length() > 0);
	}

	/** Waits for the payment choice the receiver's answer brings up, and picks Alipay. */
	private void payWithAlipay(Activity screen) throws Exception {
		// The payment choice arrives after the server's answer, so the test polls until the Alipay
		// option is visible.
		waitFor(() -> find(screen.getWindow().getDecorView(), "支付宝") != null);
		find(screen.getWindow().getDecorView(), "支付宝").performClick();
	}

	private CrowdFunDetailActivity openDetail(int chipsId, int chipsType) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrowdFunDetailActivity.class);
		intent.putExtra("chips_id", chipsId);
		intent.putExtra("chips_type", chipsType);
		// The detail is started directly from an explicit intent, with no started intent consumed.
		CrowdFunDetailActivity detail = walker.opened.start(CrowdFunDetailActivity.class, intent).get();
		// The description text fills only after loading, so the wait needs both the view and a
		// non-empty text.
		waitFor(() -> detail.findViewById(R.id.tv_project_des) != null && text(detail, R.id.tv_project_des).length() > 0);
		// Idling runs any posts left by the load before the caller taps anything.
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	/** Taps a row of the project list and opens the detail it starts. */
	private CrowdFunDetailActivity openDetail(ListView list, int index) throws Exception {
		int position = index + list.getHeaderViewsCount();
		// The click passes the real row view, its position with headers counted, and the adapter's
		// id for it.
		list.performItemClick(row(list, index), position, list.getAdapter().getItemId(position));
		CrowdFunDetailActivity detail = open(CrowdFunDetailActivity.class);
		waitFor(() -> detail.findViewById(R.id.tv_project_des) != null && text(detail, R.id.tv_project_des).length() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	private <T extends Activity> T open(Class<T> clz) throws Exception {
		// A one-element array lets the lambda keep the intent it polled.
		final Intent[] next = new Intent[1];
		// Each poll consumes a started intent, so the first one found must be the expected screen.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// Fails the test if the app started a different screen.
		assertEquals(clz.getName(), next[0].getComponent().getClassName());
		return walker.opened.start(clz, next[0]).get();
	}

	/** The projects a list holds, without its header and footer rows. */
	private static List<ChipsItem> items(ListView list) {
		List<ChipsItem> items = new ArrayList<ChipsItem>();
		ListAdapter adapter = list.getAdapter();
		// Keeps only ChipsItem entries, so header and footer positions drop out without counting
		// them; a null adapter gives an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof ChipsItem) {
				items.add((ChipsItem) adapter.getItem(i));
			}
		}
		return items;
	}

	/** How many rows of the list are data, not its header and footer rows. */
	private static int dataRows(ListView list) {
		// For example, 5 adapter positions with one header and one footer give 3 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row the list's adapter makes for its index-th data item. */
	private static View row(ListView list, int index) {
		// Passing null as the convertView makes a new row, which does not depend on what is on
		// screen.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Collects texts depth-first: the view's own text first, then its children in order.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The first shown view under root whose text is exactly text. */
	private static View find(View root, String text) {
		// Hidden or gone subtrees are skipped, so only options the user could see are matched.
		// Unlike the course test's search, no click listener is required.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
