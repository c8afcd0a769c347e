/*
 * Shows the user's project items in a pull-to-refresh list inside an outer
 * PullToRefreshScrollView, starting from a list handed in by the creator and appending further
 * pages fetched from the server when the user pulls from the end. The view tree is built once in
 * onCreate and handed back from onCreateView, so it outlives view destruction. While a request is
 * in flight, the outer scroll view's pulling is disabled, and it is restored when the response
 * arrives. Whenever the adapter is empty, a message appears whose link text opens MainActivity
 * instead of a browser.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norveto.linefans.Activity.CrowdFunDetailActivity;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.MyProjectAdapter;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.widget.PagerSlidingTabStrip;
import com.lanlalin.peng.network.vo.req.UserChipsPageReq;
import com.lanlalin.peng.network.vo.resp.UserChipsItem;
import com.lanlalin.peng.network.vo.resp.UserChipsPageResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MyProjectFragment extends Fragment {
	
	private MyProjectAdapter myProjectAdapter=null;
	private View curView=null;
	private List<UserChipsItem> datas=new ArrayList<UserChipsItem>();
	private PullToRefreshListView lv_my_project=null;
	/**
	 * Next page number passed to getData; it starts at 2 and rises only when a load-more response
	 * actually appends items.
	 */
	private int requestPage=2;
	private PullToRefreshScrollView mScrollView;
	/**
	 * Sent to the server as flag mType+1 (type 0 gives flag 1), and a value of 1 switches the
	 * first sentence of the empty message.
	 */
	private int mType;
	private TextView item_empty_words;
	private PagerSlidingTabStrip mtabs;

	public MyProjectFragment() {
		
	}
	
	/**
	 * Assigning list replaces the field with the caller's own list object, so adapter and caller
	 * share it; a null list leaves the fresh empty ArrayList.
	 */
	public MyProjectFragment(PullToRefreshScrollView sv,List<UserChipsItem> list, int type,PagerSlidingTabStrip tabs){
		mScrollView = sv;
		mType = type;
		datas.clear();
		if (list != null) {
			datas = list;
		}
		mtabs = tabs;
	}
	
	public static MyProjectFragment newInstance(PullToRefreshScrollView sv,List<UserChipsItem> list, int type,PagerSlidingTabStrip tabs){
		MyProjectFragment fragment = new MyProjectFragment(sv,list,type,tabs);
		return fragment;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Hands the inner ListView to the outer scroll view when this page becomes visible;
		// onCreate does the same for a page that was visible before its views existed.
		if(isVisibleToUser && mScrollView!=null && lv_my_project!=null){
			mScrollView.setClashView(lv_my_project.getRefreshableView());
		}
	}
	
	private void getData(int page){
		if(mScrollView!=null){
			// Disabled for the duration of the request and set back to PULL_FROM_START in
			// processVo.
			mScrollView.setMode(Mode.DISABLED);
		}
		UserChipsPageReq req=new UserChipsPageReq();
		UserInfo userinfo = CacheData.instance().getUserInfo();
		// Needs cached user info and account data to be present; the first element of the account
		// data is sent as the mobile number.
		req.setPengId(userinfo.getUid());
		String[] accData=CacheData.instance().getPengAccountData();
		req.setMobile(accData[0]);
		req.setFlag(mType+1);
        req.setPageNo(page);
        // Fixed page size of 20 items per request.
        req.setPageSize(20);
		NetPostTask task=new NetPostTask(lv_my_project, req, NetConfig.logic_url);
		task.addVoListener(UserChipsPageResp.class, new VoProcessor<UserChipsPageResp>() {
			
			@Override
			public void processVo(UserChipsPageResp resp) {
				if(mScrollView!=null){
					mScrollView.setMode(Mode.PULL_FROM_START);
				}
				lv_my_project.onRefreshComplete();
				// Items are appended only during a load-more and while the adapter holds fewer
				// than the server's total; for example, after page 2 is appended the next pull
				// asks for page 3. Otherwise nothing is added, but the spinner is still stopped
				// and the empty state rechecked.
				if(lv_my_project.isLoadMore()&&myProjectAdapter.getTotal()<resp.getTotal()){
					myProjectAdapter.addListChipsItem(resp.getItems());
					requestPage++;
				}
				myProjectAdapter.notifyDataSetChanged();
				handleEmpty();
			}
		});
		task.execute();
	}
	
	/**
	 * Switches only the pull-from-end gesture, so it must be called after onCreate has set
	 * lv_my_project.
	 */
	public void enableRefresh(boolean enable){
		if(enable){
			lv_my_project.setMode(Mode.PULL_FROM_END);
		}
		else{
			lv_my_project.setMode(Mode.DISABLED);
		}
	}
	
	/**
	 * Builds the whole view here rather than in onCreateView, so the same view and adapter are
	 * reused each time the fragment's view is recreated.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		curView=getActivity().getLayoutInflater().inflate(R.layout.fragment_my_preject, null);
		lv_my_project=(PullToRefreshListView) curView.findViewById(R.id.lv_my_project);
		lv_my_project.setMode(Mode.PULL_FROM_END);
		if(getUserVisibleHint() && mScrollView!=null){
			mScrollView.setClashView(lv_my_project.getRefreshableView());
		}
		lv_my_project.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Each pull from the end fetches the page held in requestPage.
				getData(requestPage);			
			}
		});
		myProjectAdapter=new MyProjectAdapter(getActivity(), mType,mtabs);
		myProjectAdapter.setListChipsItem(datas);
		lv_my_project.setAdapter(myProjectAdapter);
		lv_my_project.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the adapter attached to the clicked AdapterView; its chips
				// id and type are passed to CrowdFunDetailActivity as extras.
				UserChipsItem item=(UserChipsItem) ((Adapter)parent.getAdapter()).getItem(position);
				Intent intent=new Intent(getActivity(),CrowdFunDetailActivity.class);
				intent.putExtra("chips_id", item.getChipsId());
				intent.putExtra("chips_type", item.getType());
				getActivity().startActivity(intent);
			}
		});
		handleEmpty();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so the reused view is detached from its previous
		// container before being returned.
		if(curView!=null){
			ViewGroup parent = (ViewGroup) curView.getParent();
		    if (parent != null) {
		        parent.removeView(curView);
		    }
		}
		return curView;
	}
	
	/**
	 * Toggles the empty layout from the adapter's state; when it is empty, it builds HTML with one
	 * anchor and rebuilds the text so that the anchor's range carries a CrowdFunTextClick instead
	 * of a URLSpan.
	 */
	private void handleEmpty(){
		LinearLayout my_project_empty=(LinearLayout) (curView.findViewById(R.id.my_project_empty));
		if(myProjectAdapter.isEmpty()){
			my_project_empty.setVisibility(View.VISIBLE);
			item_empty_words=(TextView) (curView.findViewById(R.id.item_empty_words));
			String text1="您还没有支持任何项目哦,去";
			String text2="逛逛发现好项目吧";
			if(mType==1){
				text1="您还没有关注任何项目哦,去";
			}
			String text3="<a href=\"http://www.crowdfund.example\">众筹频道</a>";
			String text=text1+text3+text2;
			item_empty_words.setText(Html.fromHtml(text));
			// Without a movement method, spans in a TextView receive no clicks.
			item_empty_words.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence msgText = item_empty_words.getText();
			if(msgText instanceof Spannable){
				Spannable sp = (Spannable)msgText;
				URLSpan[] urls = sp.getSpans(0, msgText.length(), URLSpan.class);
				// The text is copied and stripped of all spans, then a custom span is added at
				// each old URLSpan's start and end, leaving only the in-app click behaviour.
				SpannableStringBuilder style=new SpannableStringBuilder(msgText);
				style.clearSpans();//should clear old spans
				  for(URLSpan url : urls){
					   CrowdFunTextClick myURLSpan = new CrowdFunTextClick();            
				       style.setSpan(myURLSpan, sp.getSpanStart(url),sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				   }
				item_empty_words.setText(style);
			}
		}else{
			my_project_empty.setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * Draws link text in opaque ARGB (255, 72, 35) without underline, and on tap calls
	 * MainActivity.lauchActivity with the hosting activity and 1.
	 */
	private class CrowdFunTextClick extends ClickableSpan{
		
		public CrowdFunTextClick(){
			
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setARGB(255, 255, 72, 35);
			ds.setUnderlineText(false); //去除超链接的下划线
		}

		@Override
		public void onClick(View widget) {
			MainActivity.lauchActivity(getActivity(), 1);
		}
		
	}

}
