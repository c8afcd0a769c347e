package com.norveto.linefans.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.PmsgOverviewReq;
import com.lanlalin.peng.network.vo.resp.PmsgOverview;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dialog.GuideCrowdFunDialog;
import com.norveto.linefans.dialog.GuideDiscoveryDialog;
import com.norveto.linefans.dialog.SelectPublishTypeDialog;
import com.norveto.linefans.event.GetUnReadMsgEvent;
import com.norveto.linefans.event.RefshUnReadIconEvent;
import com.norveto.linefans.fragment.ActivityChannelFragment;
import com.norveto.linefans.fragment.DiscoveryFragment;
import com.norveto.linefans.fragment.NewSquareFragment;
import com.norveto.linefans.fragment.PengMineFragment;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetHelper;
import com.norveto.linefans.ui.emoticons.EmoticonsKeyBoardBar;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsUtils;

import de.greenrobot.event.EventBus;

/**
 * Main screen: one page per tab above a five-slot bottom bar (discovery, square, shoot, crowdfund,
 * me). Tab numbers of lauchActivity: 0 discovery, 1 crowdfund, 2 square, 3 one's own page. It opens
 * the logic socket, whose message overview pushes (PmsgOverview) it passes on as the unread badge
 * (RefshUnReadIconEvent) and to the message list.
 */
public class MainActivity extends ActivitySupport implements View.OnClickListener {

	/**
	 * These values index tabLabels, form the fragment tag suffix and travel in the tab extra, so
	 * they must stay 0 to 3 with no gaps. The bottom bar order (discovery, square, shoot,
	 * crowdfund, me) differs.
	 */
	private static final int TAB_DISCOVERY = 0;
	private static final int TAB_CROWDFUND = 1;
	private static final int TAB_SQUARE = 2;
	private static final int TAB_MINE = 3;

	private static final String EXTRA_TAB = "tab";
	private static final String FRAGMENT_TAG = "main_tab_";

	private TextView[] tabLabels = new TextView[4];
	/**
	 * -1 means no page shown yet, so the first showTab never returns early.
	 */
	private int currentTab = -1;

	/** Brings the main screen to the front (closing the screens above it) on the given tab. */
	public static void lauchActivity(Activity fromActivity, int tab) {
		Intent intent = new Intent(fromActivity, MainActivity.class);
		intent.putExtra(EXTRA_TAB, tab);
		// With SINGLE_TOP beside CLEAR_TOP, a running MainActivity is kept and gets the tab
		// through onNewIntent instead of being recreated.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fromActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
		EventBus.getDefault().register(this);
		// The socket is opened only when a port above 0 is configured.
		if (NetConfig.logic_sport > 0) {
			CacheData.instance().initSocketNetwork(NetConfig.logic_shost, NetConfig.logic_sport);
		}
		if (savedInstanceState != null) {
			// Fragments were restored by the fragment manager; show the one that was on screen.
			showTab(savedInstanceState.getInt(EXTRA_TAB, TAB_DISCOVERY));
		} else {
			handleTab(getIntent());
			// No valid tab in the intent leaves currentTab at -1, so discovery is the default.
			if (currentTab < 0) {
				showTab(TAB_DISCOVERY);
			}
			// Only on a fresh start, never after recreation.
			GuideDiscoveryDialog.ShowGuideDiscoveryDialog(this);
		}
	}

	@Override
	public void init() {
		super.init();
		tabLabels[TAB_DISCOVERY] = (TextView) findViewById(R.id.tv_tab_discovery);
		tabLabels[TAB_CROWDFUND] = (TextView) findViewById(R.id.tv_tab_crowdfund);
		tabLabels[TAB_SQUARE] = (TextView) findViewById(R.id.tv_tab_square);
		tabLabels[TAB_MINE] = (TextView) findViewById(R.id.tv_tab_mine);
		findViewById(R.id.ll_tab_discovery).setOnClickListener(this);
		findViewById(R.id.ll_tab_square).setOnClickListener(this);
		findViewById(R.id.ll_tab_shoot).setOnClickListener(this);
		findViewById(R.id.ll_tab_crowdfund).setOnClickListener(this);
		findViewById(R.id.ll_tab_mine).setOnClickListener(this);
		// The comment input bar the follow page's adapter opens in place of the tab bar.
		((EmoticonsKeyBoardBar) findViewById(R.id.kv_bar)).setBuilder(EmoticonsUtils.getBuilder(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate; without it the bus keeps this activity after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

	/** The message list marked messages read: the count is asked again (the answer comes as a PmsgOverview). */
	public void onEventMainThread(GetUnReadMsgEvent event) {
		NetHelper.sendVoAndHandleInDispatcher(new PmsgOverviewReq(), this);
	}

	@Override
	public boolean onPackageReceived(Resp resp) {
		// Exact class match; a subclass of PmsgOverview goes on to super.
		if (PmsgOverview.class.equals(resp.getClass())) {
			PmsgOverview overview = (PmsgOverview) resp;
			RefshUnReadIconEvent unread = new RefshUnReadIconEvent();
			// The count is narrowed to int for the badge.
			unread.unCnt = (int) overview.getUnReadNum();
			EventBus.getDefault().post(unread);
			// The message list gets the overview only when it carries a newest message.
			if (overview.getNewlyMsg() != null) {
				EventBus.getDefault().post(overview);
			}
			// True means the package was handled here and goes no further.
			return true;
		}
		return super.onPackageReceived(resp);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// So later getIntent() calls see this intent's extras.
		setIntent(intent);
		handleTab(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate to show the same page after recreation.
		outState.putInt(EXTRA_TAB, currentTab);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_tab_discovery:
			showTab(TAB_DISCOVERY);
			break;
		case R.id.ll_tab_square:
			showTab(TAB_SQUARE);
			break;
		case R.id.ll_tab_shoot:
			// Shoot opens a dialog and is not a tab, so currentTab does not change.
			new SelectPublishTypeDialog(this).show();
			break;
		case R.id.ll_tab_crowdfund:
			showTab(TAB_CROWDFUND);
			break;
		case R.id.ll_tab_mine:
			showTab(TAB_MINE);
			break;
		default:
			break;
		}
	}

	/** Acts on the "tab" extra; an intent without it leaves the current tab. */
	private void handleTab(Intent intent) {
		int tab = intent.getIntExtra(EXTRA_TAB, -1);
		// Values outside 0 to 3, including the -1 default, are ignored.
		if (tab >= TAB_DISCOVERY && tab <= TAB_MINE) {
			showTab(tab);
		}
	}

	/**
	 * Shows the page of tab and hides the others. Pages are created on first use and then kept,
	 * so each keeps its pager position and list while hidden.
	 */
	private void showTab(int tab) {
		// Re-selecting the current tab does nothing, not even the crowdfund guide.
		if (tab == currentTab) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < tabLabels.length; i++) {
			Fragment f = fm.findFragmentByTag(FRAGMENT_TAG + i);
			if (i == tab) {
				if (f == null) {
					// Added under FRAGMENT_TAG plus the tab number, so the next lookup, and the
					// one after recreation, finds it.
					ft.add(R.id.main_content, newPage(i), FRAGMENT_TAG + i);
				} else {
					ft.show(f);
				}
			} else if (f != null) {
				ft.hide(f);
			}
			tabLabels[i].setTextColor(getResources().getColor(
					i == tab ? R.color.main_tab_text_on : R.color.main_tab_text_off));
		}
		// commit() throws once onSaveInstanceState has run, so showTab must only be called while
		// the state is unsaved.
		ft.commit();
		currentTab = tab;
		if (tab == TAB_CROWDFUND) {
			// Asked on every switch to this tab; whether it shows again is up to the dialog.
			GuideCrowdFunDialog.ShowGuideShootDialog(this);
		}
	}

	private Fragment newPage(int tab) {
		switch (tab) {
		case TAB_CROWDFUND:
			return ActivityChannelFragment.newInstance(this);
		case TAB_SQUARE:
			return NewSquareFragment.newInstance(this);
		case TAB_MINE:
			return PengMineFragment.newInstance(this);
		// Any other number, TAB_DISCOVERY included, gives the discovery page.
		default:
			return DiscoveryFragment.newInstance(this);
		}
	}
}
