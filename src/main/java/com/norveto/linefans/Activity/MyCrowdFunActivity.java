/*
 * Shows the user's crowdfunding account (nickname, total amount) plus two tabs listing supported
 * and followed projects. The first load runs behind a progress dialog; later reloads come from
 * pulling the scroll view, and during them both tab fragments have refreshing turned off. Every
 * response goes through iniView, which inflates the layout only once but rebinds the texts and
 * builds a fresh pager adapter. Each adapter gets new item ids, so the tab fragments are rebuilt
 * from the latest response. The pager is sized to the visible window height less two title bar
 * heights, recalculated on every layout change.
 */
package com.norveto.linefans.Activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.fragment.MyProjectFragment;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.widget.PagerSlidingTabStrip;
import com.lanlalin.peng.network.vo.req.UserChipsInfoReq;
import com.lanlalin.peng.network.vo.resp.UserChipsInfoResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

public class MyCrowdFunActivity extends ActivitySupport{
	private UserChipsInfoResp mUserChipsInfoResp;
	private PullToRefreshScrollView mScrollView;
	 private ViewPager pager_channel;
	 PagerSlidingTabStrip tabs;
	 /**
	  * Latest fragment for each tab, kept so a reload can switch its own refreshing off and back
	  * on.
	  */
	 private MyProjectFragment  PayProject;
	 private MyProjectFragment  FocusProject;
	 private View curView;
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("我的众筹");
		setTopViewBackColour(R.color.follow_title_bar);
		// The first load must use the dialog: mScrollView is only assigned in iniView, after a
		// response arrives.
		getData(true);
	}
	 
    /**
     * needLoading picks the progress indicator: true uses the shared dialog, false uses the scroll
     * view's pull state. The false path only comes from the scroll view's refresh listener, so
     * mScrollView is set by then.
     */
    private void getData(final boolean needLoading) {
		UserInfo userinfo = CacheData.instance().getUserInfo();
		UserChipsInfoReq req = new UserChipsInfoReq();
		req.setPengId(userinfo.getUid());
		// The first entry of the cached account data is sent as the mobile number.
		String[] accData = CacheData.instance().getPengAccountData();
		req.setMobile(accData[0]);
		NetPostTask task;
		if (needLoading) {
			task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
		} else {
			task = new NetPostTask(mScrollView, req, NetConfig.logic_url);
			if(PayProject != null){
				// Fragments stop their own refreshing while this reload runs; the response handler
				// turns it back on.
				PayProject.enableRefresh(false);
			}
			if(FocusProject != null){
				FocusProject.enableRefresh(false);
			}
		}
		task.addVoListener(UserChipsInfoResp.class, new VoProcessor<UserChipsInfoResp>() {
			@Override
			public void processVo(UserChipsInfoResp resp) {
				mUserChipsInfoResp = resp;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Undoes whichever indicator getData started, so the response must go
						// through the same needLoading branch.
						if (needLoading) {
							dismissProgressDialog();
						} else {
							mScrollView.onRefreshComplete();
							if (PayProject != null) {
								PayProject.enableRefresh(true);
							}
							if (FocusProject != null) {
								FocusProject.enableRefresh(true);
							}
						}
						// Runs after every response, not only the first, so the texts and tabs
						// always reflect the newest data.
						iniView(mUserChipsInfoResp);
					}
				});
			}
		});
		task.execute();
	}
    
    /**
     * Sizes the pager to the visible frame width and to the visible height less two title bar
     * heights; e.g. a 1920px frame with a 144px title bar gives 1632px. Params are reset only when
     * the height differs, so the layout listener that calls this stops once the size is stable.
     */
    private void CalHeight(){
        Rect outRect = new Rect ();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)pager_channel.getLayoutParams();
        params.width = outRect.width();
        int MyType = (int) (outRect.height() - 2 * context.getResources().getDimension(R.dimen.title_bar_height));
        if (params.height != MyType) {
            params.height = MyType;
            pager_channel.setLayoutParams(params);
        }
    }
    
	private void iniView(UserChipsInfoResp info){
		// A null response leaves the screen unchanged, so on the first load nothing is inflated.
		if(info==null)
			return;
		// The layout is inflated into topContentView only on the first response; later calls reuse
		// it and only rebind.
		if (curView == null) {
			curView = LayoutInflater.from(this).inflate(R.layout.activity_my_crowd_fun, topContentView);
		}
		RelativeLayout rl_account_info=(RelativeLayout) findViewById(R.id.rl_account_info);
		rl_account_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(AccountBalanceActivity.class);
			}
		});
		TextView tv_account_value=(TextView) findViewById(R.id.tv_account_value);
		tv_account_value.setText(info.getNickname());
		TextView tv_money_value=(TextView) findViewById(R.id.tv_money_value);
		tv_money_value.setText(info.getChipsTotal()+"元");
		mScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_mycrowdfun_info);
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData(false);
			}
		});
        tabs = (PagerSlidingTabStrip) findViewById(R.id.my_crowd_fun_tabs);
		pager_channel = (ViewPager) findViewById(R.id.my_crowd_fun_pager_content);
		//解决viewpager嵌套在PullToRefreshScrollView中高度填充父级的问题
        CalHeight();
        // Layout changes such as the window resizing rerun CalHeight so the pager keeps filling
        // the visible area.
        curView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                CalHeight();
            }
        });
		// A new adapter per response; see adapterGeneration for why its fragments are not reused.
		MyCrowdFunPagerAdapter adapter = new MyCrowdFunPagerAdapter(getSupportFragmentManager());
		pager_channel.setAdapter(adapter);
		// Returns to the tab last selected, so a reload does not jump back to the first tab.
		pager_channel.setCurrentItem(curItem);
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Remembers the chosen tab for the next rebuild.
                curItem = position;
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            public void onPageScrollStateChanged(int state) {
            }
        });
		tabs.setIndicatorHeight(4);
		tabs.setShouldExpand(true);
		tabs.setTextSize((int) getResources().getDimension(R.dimen.text_size_15));
		tabs.setViewPager(pager_channel);
		tabs.setIndicatorColorResource(R.color.text_color_00A0A0);
		// Tab labels carry the counts from the latest response; index 0 is supported projects, 1
		// is followed projects.
		tabs.setText("支持的项目 （"+mUserChipsInfoResp.getSponsorTotal()+"）", 0);
		tabs.setText("关注的项目 （"+mUserChipsInfoResp.getFavTotal()+"）", 1);
	}
	

    /**
     * Index of the selected tab, kept across adapter rebuilds.
     */
    private int curItem = 0;
    // Each new adapter gets its own item ids, so its fragments get new tags and are built from
    // the latest response.
    private int adapterGeneration = 0;
    public class MyCrowdFunPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = { "支持的项目", "关注的项目" };
        private final long idBase;
        public MyCrowdFunPagerAdapter(FragmentManager fm) {
            super(fm);
            // Generation 0 gives item ids 0 and 1, generation 1 gives 2 and 3, and so on;
            // FragmentPagerAdapter tags fragments by these ids.
            idBase = (long) (adapterGeneration++) * TITLES.length;
        }
        @Override
        public long getItemId(int position) {
            return idBase + position;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
        @Override
        public int getCount() {
            return TITLES.length;
        }
        @Override
        public Fragment getItem(int position) {
            // Position 0 builds the supported list; any other position builds the followed list.
            // Each result is also stored for enableRefresh calls.
            switch (position) {
            case 0: // 支持的项目
                    PayProject =  MyProjectFragment.newInstance(mScrollView,mUserChipsInfoResp.getSponsorChipsList(), position, tabs);
                return PayProject;
            default: // 关注的项目
                    FocusProject = MyProjectFragment.newInstance(mScrollView,mUserChipsInfoResp.getFavChipsList(), position, tabs);
                return FocusProject;
            }
        }
    }
}
