/*
 * Android screen that shows, edits, publishes or deletes a course: an ordered list of topic items
 * with a title and a cover image. onCreate registers for sticky EventBus events and reads the UI
 * type and course id from the Intent. Type 2 builds the view at once; type 3 builds nothing here;
 * any other type waits for the server topic list, and that response switches mode by comparing the
 * course owner with the cached user. iniView must run before any handler touches the views. The
 * topic list, cover name and mode flags are shared by the event handlers, drag listeners, publish
 * button and draft saving.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.EditorCourseAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dao.DbManager;
import com.norveto.linefans.dao.entity.DbEditCourseReq;
import com.norveto.linefans.event.FinishSellImageEvent;
import com.norveto.linefans.event.ListIntEvent;
import com.norveto.linefans.event.RefshCourseEvent;
import com.norveto.linefans.event.RefshUserInfoEvent;
import com.norveto.linefans.event.SelectCoverEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.TaskHelper;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.CircleImageView;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.req.CourseTopicListReq;
import com.lanlalin.peng.network.vo.req.DelCourseReq;
import com.lanlalin.peng.network.vo.req.EditCourseReq;
import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.CourseTopicItem;
import com.lanlalin.peng.network.vo.resp.CourseTopicListResp;
import com.lanlalin.peng.network.vo.resp.EditCourseResp;
import com.lanlalin.peng.network.vo.resp.ResultResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditCourseActivity extends ActivitySupport {
	private DragSortListView lv_edit_course;
	private EditorCourseAdapter editorCourseAdapter;
	private View footView;
	private Button btn_publish_course;
	private LinearLayout ll_add_cover;
	private ImageView iv_course_cover;
	private EditText edit_course_title;
	private RelativeLayout rl_peng_container;
	/**
	 * Set true when the owner enters edit mode and false when leaving it. While true, isShowDialog
	 * returns true, so back navigation offers draft saving even for type 0.
	 */
	private boolean IS_SAVE_DRAFTBOX = false;
	private String title;
	/**
	 * Starts as an empty string so isShowDialog can call equals("") without a null check. It is
	 * replaced by the picked cover or the loaded course image, and sent on publish and draft save.
	 */
	private String cover_url = "";
	/**
	 * Replaced whole by the server response or by a sticky EditCourseReq, and appended to by the
	 * topic-selection handler. It goes to the adapter through setData and is sent as the items on
	 * publish and draft save.
	 */
	private List<CourseTopicItem> mCourseTopicList = new ArrayList<>();
	private ResultResp mResultResp;
	private RelativeLayout rl_course_userinfo;
	private CircleImageView iv_course_head;
	private TextView tv_user_name;
	private TextView tv_user_id;
	private EditCourseResp mEditCourseResp;
	private CourseTopicListResp mUserCourseListResp;
	/**
	 * Read from the Intent, then overwritten after loading by the ownership check. iniView
	 * branches on it, so it must be final before iniView runs.
	 */
	private int mType = 0;//0代表自己编辑历程只有时光轴和编辑状态，1代表别人历程详情，2代表新建历程,3代表草稿箱型历程
	private CourseItem mCourseItem;


	/**
	 * Receives the cover chosen in the image picker. It keeps the image name for publish and
	 * draft, shows the bitmap without reloading it, then posts FinishSellImageEvent for other
	 * subscribers.
	 */
	public void onEventMainThread(SelectCoverEvent event){
		cover_url = event.cover;
		//设置封面
		iv_course_cover.setImageBitmap(event.bitmap);
		EventBus.getDefault().post(new FinishSellImageEvent());
	}
	public void onEventMainThread(EditCourseReq event) {
			
			// registerSticky hands over the last sticky event of each subscribed type, so removing
			// it stops a later screen from receiving this request again.
			EventBus.getDefault().removeStickyEvent(event);
			mCourseTopicList = event.getItems();
			
			// Builds the header from the request plus the cached user, so the owner fields always
			// point to the current user and mode 0 applies.
			mCourseItem = new CourseItem();
			mCourseItem.setCid(event.getCid());
			mCourseItem.setTitle(event.getTitle());
			mCourseItem.setImg(event.getImg());
			
			UserInfo info = CacheData.instance().getUserInfo();
			mCourseItem.setUid(info.getUid());
			mCourseItem.setAvatar(info.getAvatar());
			mCourseItem.setUserNick(info.getNickname());
		
			mType = 0;
			iniView();
			editorCourseAdapter.setData(mCourseTopicList);
			editorCourseAdapter.notifyDataSetChanged();
			
			//设置封面
			cover_url = mCourseItem.getImg();
			Utils.setLayoutParams(iv_course_cover, CacheData.instance().sw, mCourseItem.getImg());
			ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(mCourseItem.getImg()), iv_course_cover);
			edit_course_title.setText(mCourseItem.getTitle());
	
	}

	/**
	 * Merges topics returned by the selection screen. Each incoming item is added only if no
	 * current item has the same tid, so existing order is kept and duplicates are dropped. For
	 * example, current tids [3,5] plus incoming [5,7] gives [3,5,7].
	 */
	public void onEventMainThread(List<CourseTopicItem> courseTopicList){
				
				for(int i= 0; i < courseTopicList.size(); i++){
					CourseTopicItem item = courseTopicList.get(i);
	
					int j=0;
					for(; j < mCourseTopicList.size(); j++){
						CourseTopicItem  item2 =	mCourseTopicList.get(j);
						if(item.getTid() == item2.getTid()){
							break;
						}
					}
					// j only reaches the size when the inner loop ended without a break, meaning
					// no match was found.
					if(j == mCourseTopicList.size()){
						mCourseTopicList.add(item);
					}
				}	
			
				editorCourseAdapter.setData(mCourseTopicList);
				editorCourseAdapter.notifyDataSetChanged();	
		// The count may have crossed two, so the drag state and tips are recomputed.
		setDrapTips();
			
	}
	private TextView tv_drop_tips;// if >= 2 show tips
	//当数量不少于2，提示可拖动排序
	public void setDrapTips(){
		// When the list is null, the drag state and the tips stay as they were.
		if(mCourseTopicList != null){
			// With two or more items, dragging is turned on and the tips are shown. With one item,
			// both are turned off.
			if(mCourseTopicList.size() >= 2){
				lv_edit_course.setDragEnabled(true);
				ShowOperatTips(true);
			}else{
				lv_edit_course.setDragEnabled(false);
				ShowOperatTips(false);
			}
		}
	}
	//显示编辑操作提示
	public void ShowOperatTips(boolean show){
		if(show){
			tv_drop_tips.setVisibility(View.VISIBLE);
		}else{
			tv_drop_tips.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Inflates the layout into topContentView and wires the header (tips, cover, title), the
	 * footer (topic picker, publish), the adapter and the mode-specific top-bar actions. Each call
	 * inflates the layout again.
	 */
	private void iniView() {
		LayoutInflater.from(this).inflate(R.layout.activity_editor_course, topContentView);
		topLeftll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Follows the same rule as the hardware back key in onKeyDown.
				if(isShowDialog()){
					showDialog();
				}else{
					finish();
				}
			}
		});
		lv_edit_course = (DragSortListView) findViewById(R.id.lv_editor_course);
		// Stays off until setDrapTips sees at least two items.
		lv_edit_course.setDragEnabled(false);
		
		//lv add headview
		View headView =  LayoutInflater.from(this).inflate(R.layout.editor_course_head, null);
		tv_drop_tips = (TextView) headView.findViewById(R.id.tv_drop_tips);
		iv_course_cover = (ImageView) headView.findViewById(R.id.iv_course_cover);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_course_cover.getLayoutParams();
		layoutParams.width = CacheData.instance().sw;
		// Gives a 16:9 cover. For example, a width of 1080 gives 1080*9/16 = 607 after integer
		// division.
		layoutParams.height = layoutParams.width*9/16;
		
		iv_course_cover.setLayoutParams(layoutParams);
		
		edit_course_title = (EditText) headView.findViewById(R.id.edit_course_title);
		
		ll_add_cover = (LinearLayout) headView.findViewById(R.id.ll_add_cover);
		ll_add_cover.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the picker for a single image marked as a cover. The choice comes back
				// through SelectCoverEvent.
				Intent intent = new Intent(EditCourseActivity.this, SelImageActivity.class);
				intent.putExtra("MAX_SIZE_KEY", 1);
				intent.putExtra("IS_ONE_CHOICE", true);
				intent.putExtra("IS_COVER_SELECTED_KEY", true);
				startActivity(intent);
				
			}
		});
		
		lv_edit_course.setDropListener(onDrop);
		lv_edit_course.setRemoveListener(onRemove);
		// The header is added before setAdapter, which older ListView versions require.
		lv_edit_course.addHeaderView(headView);
	
		//lv add foot view
		 footView = LayoutInflater.from(this).inflate(R.layout.editor_course_foot, null);
	     btn_publish_course = (Button) findViewById(R.id.btn_publish_course);
	     btn_publish_course.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//发布编辑的路程
				title = edit_course_title.getText().toString();
				// Checks run in order: the title comes first, then at least one topic.
				if (TextUtils.isEmpty(title)) {
					WinToast.makeText(EditCourseActivity.this, "请输入历程的标题", 0).show();
				}else if(mCourseTopicList.size() == 0){
					WinToast.makeText(EditCourseActivity.this, "添加碰后才能发布哦", 0).show();
				}else{
				
					EditCourseReq req = new EditCourseReq();
					
					// mCid is 0 when the Intent had no course_id, as for a new course.
					req.setCid(mCid);
					req.setTitle(title);
					req.setImg(cover_url);
					req.setItems(mCourseTopicList);
					NetPostTask task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
					task.addVoListener(EditCourseResp.class, new VoProcessor<EditCourseResp>() {
			
						@Override
						public void processVo(EditCourseResp resp) {
							// Kept in a field so the UI-thread Runnable can read it. Views are
							// touched only inside runOnUiThread.
							mEditCourseResp = resp;
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									dismissProgressDialog();
									// An error code of 1 means success here; only then does the
									// screen close after the toast.
									if(mEditCourseResp.getErrorCode() == 1){
										// The refresh events let other subscribers reload course
										// and user data before this screen closes.
										EventBus.getDefault().post(new RefshCourseEvent());
										EventBus.getDefault().post(new RefshUserInfoEvent());
										WinToast.makeText(EditCourseActivity.this, "发布成功", 0).show();
										finish();
									}	else{
										WinToast.makeText(EditCourseActivity.this, mEditCourseResp.getErrorMsg(), 0).show();
									
									}
								}
							});
							
						}
					});
					task.execute();
					
					
				}
			}
		});
	     
	     rl_peng_container = (RelativeLayout) footView.findViewById(R.id.rl_peng_container);
	     rl_peng_container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//选择碰
				
				ListIntEvent event = new ListIntEvent();
				for(CourseTopicItem item : mCourseTopicList){
					event.list.add(item.getTid());
				}
				EventBus.getDefault().postSticky(event);
				
				openActivity(SelectMyPengPictrue.class);
				
			}
		});
	     
	    editorCourseAdapter = new EditorCourseAdapter(this);
	    
	    lv_edit_course.setAdapter(editorCourseAdapter);
	    
	    rl_course_userinfo = (RelativeLayout) findViewById(R.id.rl_course_userinfo);
	    iv_course_head = (CircleImageView) rl_course_userinfo.findViewById(R.id.iv_course_head);
	    tv_user_name = (TextView) rl_course_userinfo.findViewById(R.id.tv_user_name);
	    tv_user_id = (TextView) rl_course_userinfo.findViewById(R.id.tv_user_id);
	    // Owner mode. The top-right label also works as the state: while it reads the edit label,
	    // the screen is read-only.
	    if(mType == 0){
	    	setTopRightText("编辑");
    		topRightll.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if(topRightTxt.getText().toString().equals("编辑")){
    					new AlertView(null, null,"取消",null,new String[]{"编辑历程","删除历程"},EditCourseActivity.this,AlertView.Style.ActionSheet,new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								// Position 0 enters edit mode. Position 1 asks for confirmation,
								// then deletes.
								if(position == 0){
									setTopRightText("取消");
		    						ll_add_cover.setVisibility(View.VISIBLE);
		    						rl_course_userinfo.setVisibility(View.GONE);
		    						edit_course_title.setEnabled(true);
		    						// The footer is added when entering edit mode and removed when
		    						// leaving, so a full toggle leaves at most one footer
		    						// attached.
		    						lv_edit_course.addFooterView(footView);
		    						btn_publish_course.setVisibility(View.VISIBLE);
		    						editorCourseAdapter.setEditAble(true);
		    						setDrapTips();
		    						IS_SAVE_DRAFTBOX = true;
								}else if(position == 1){
									//确认后删除历程
									new AlertView("提示", "是否删除该历程?", null,null ,new String[]{"确认", "取消"},EditCourseActivity.this, AlertView.Style.Alert, new OnItemClickListener(){
										@Override
										public void onItemClick(Object o,int position){
											if(position == 0){
												deleteCourse();
											}							
										}
									}).show();
			    					
								}
							}
						}).show();
    					
    					
    				}else{
    					setTopRightText("编辑");
    					ll_add_cover.setVisibility(View.GONE);
    					tv_drop_tips.setVisibility(View.GONE);
    					rl_course_userinfo.setVisibility(View.VISIBLE);
    					edit_course_title.setEnabled(false);
    					lv_edit_course.removeFooterView(footView);
    					btn_publish_course.setVisibility(View.GONE);
    					editorCourseAdapter.setEditAble(false);
    					lv_edit_course.setDragEnabled(false);
    					IS_SAVE_DRAFTBOX = false;
    				}	
    			}
    		});
	    }else if(mType == 1){

	    }else if(mType == 2){
	    	// A new course goes straight into edit mode with the footer attached and has no
	    	// top-right action.
	    	setTopTitle("发布");
    		lv_edit_course.addFooterView(footView);
    		rl_course_userinfo.setVisibility(View.GONE);
    		editorCourseAdapter.setEditAble(true);
    		btn_publish_course.setVisibility(View.VISIBLE);
    		setDrapTips();
	    }
		
    		// Types other than 2 show the author row and a read-only title. This reads
    		// mCourseItem, which both load paths set before calling iniView.
    		if(mType != 2){
        		LinearLayout ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        		RelativeLayout btn_parise = (RelativeLayout) ll_bottom.findViewById(R.id.btn_parise);
        		btn_parise.setOnClickListener(new View.OnClickListener() {
        			
        			@Override
        			public void onClick(View v) {
        				// The praise and share buttons only show a toast.
        				WinToast.makeText(context, "点赞历程", 1).show();
        			}
        		});
        		RelativeLayout btn_share = (RelativeLayout) ll_bottom.findViewById(R.id.btn_share);
        		btn_share.setOnClickListener(new View.OnClickListener() {
        			
        			@Override
        			public void onClick(View v) {
        				WinToast.makeText(context, "分享什么呢？", 1).show();
        			}
        		});
        		
        		
        		rl_course_userinfo.setVisibility(View.VISIBLE);
        		rl_course_userinfo.setOnClickListener(new View.OnClickListener() {
        			
        			@Override
        			public void onClick(View v) {
        				// The cached user's uid decides the target: another user's course opens
        				// that user's profile, and the user's own course opens the main screen at
        				// index 3.
        				if(mCourseItem.getUid() != CacheData.instance().getUserInfo().getUid()){
        					//别人历程头部跳转
        					UserOtherActivity.lauchActivity(EditCourseActivity.this,mCourseItem.getUid());
        				}else{
        					//自己的历程点击
        					MainActivity.lauchActivity(EditCourseActivity.this, 3);
        				}
        			}
        		});
        		ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(mCourseItem.getAvatar()), iv_course_head);
        		tv_user_name.setText(mCourseItem.getUserNick());
        		tv_user_id.setText("账号ID:" + mCourseItem.getUid());
        		rl_course_userinfo.setVisibility(View.VISIBLE);
        		ll_add_cover.setVisibility(View.GONE);
        		edit_course_title.setEnabled(false);
        		if(TextUtils.isEmpty(mCourseItem.getTitle())){
        			edit_course_title.setText("");
        		}else{
        			edit_course_title.setText(mCourseItem.getTitle());
        		}
    		}
    		
    		//点击条目：编辑状态下询问删除，否则打开碰详情
    		lv_edit_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						final int position, long id) {
				
					// Taps are ignored while the adapter has no items.
					if(!editorCourseAdapter.isEmpty()){
						if(editorCourseAdapter.isEditAble()){
							//弹出是否删除？点击取消不做操作，点击确定删掉这项
							new AlertView("提示", "是否删除？", null,null ,new String[]{"取消", "确认"},
					                EditCourseActivity.this, AlertView.Style.Alert, new OnItemClickListener(){
					                    @Override
					                    public void onItemClick(Object o,int which){
					                        // Buttons are ordered cancel then confirm, so index 1
					                        // is the confirm button.
					                        if(which == 1){
					                        	// The header view takes ListView position 0, so a
					                        	// tap on the first topic arrives as position 1 and
					                        	// maps to adapter item 0.
					                        	CourseTopicItem item = editorCourseAdapter.getItem(position-1);
												editorCourseAdapter.remove(item);
					                        }							
					                    }
									}).show();
							
						}else{
							//打开碰详情
							CourseTopicItem item = editorCourseAdapter.getItem(position-1);
							// When not editing, a tap opens the topic detail by tid.
							TaskHelper.openTopicDetailTask(EditCourseActivity.this,item.getTid());
						}
					
						
					}
				}
			});
	}
	
	/**
	 * Sends a DelCourseReq for mCid. Only a retCode of 1 broadcasts the refresh events and closes
	 * the screen; any other code just dismisses the progress dialog.
	 */
	private void deleteCourse(){
		DelCourseReq req = new DelCourseReq();
		req.setCourseId(mCid);
		NetPostTask task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
		task.addVoListener(ResultResp.class, new VoProcessor<ResultResp>() {

			@Override
			public void processVo(ResultResp resp) {
				mResultResp = resp;
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						dismissProgressDialog();
						if(mResultResp.getRetCode() == 1){
							EventBus.getDefault().post(new RefshCourseEvent());
							EventBus.getDefault().post(new RefshUserInfoEvent());
							finish();
						}
					}
				});
				
			}	
		});
		task.execute();
	}
	
	/**
	 * Fetches the topics and the course header for mCid. The view is built only when the response
	 * includes a course item; otherwise nothing is inflated.
	 */
	private void getCourseList(){
		CourseTopicListReq req = new CourseTopicListReq();
		req.setCid(mCid);
		NetPostTask task3 = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
		task3.addVoListener(CourseTopicListResp.class, new VoProcessor<CourseTopicListResp>() {

			@Override
			public void processVo(CourseTopicListResp resp) {
				mUserCourseListResp = resp;
				 runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							dismissProgressDialog();
							
							    mCourseTopicList = mUserCourseListResp.getItems();
							    mCourseItem = mUserCourseListResp.getCitem();
							    
							    if(mCourseItem!= null){
								    // Ownership picks the mode: the current user's course gets the
								    // editable mode 0, and anyone else's gets the read-only mode
								    // 1.
								    if(mCourseItem.getUid() == CacheData.instance().getUserInfo().getUid()){
								    	mType = 0;
								    }else{
								    	mType = 1;
								    }
									iniView();
									editorCourseAdapter.setData(mCourseTopicList);
									editorCourseAdapter.notifyDataSetChanged();
									
									//设置封面
									cover_url = mCourseItem.getImg();
									Utils.setLayoutParams(iv_course_cover, CacheData.instance().sw, mCourseItem.getImg());
									ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(mCourseItem.getImg()), iv_course_cover);
									edit_course_title.setText(mCourseItem.getTitle());
								  
							    }
						}
				 	}
				);
			}
		});		
		task3.execute();
	}
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A drop back onto the same position is ignored.
            if (from != to) {
            	CourseTopicItem item = editorCourseAdapter.getItem(from);
                editorCourseAdapter.insert(item, to);
            }
        }
    };

    /**
     * DragSortListView calls this when a row is removed by gesture, and the adapter item at that
     * index is dropped.
     */
    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
        	CourseTopicItem item = editorCourseAdapter.getItem(which);
        	editorCourseAdapter.remove(item);
        }
    };
    
    
    @Override
    public void onDestroy(){
    	// Pairs with registerSticky in onCreate so the destroyed screen stops receiving events.
    	EventBus.getDefault().unregister(this);
    	super.onDestroy();
    	
    }

	private int mCid = 0;
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// Registering for sticky events delivers any pending EditCourseReq at once, and that
    	// handler builds the view itself.
    	EventBus.getDefault().registerSticky(this);
    	// Both extras fall back to 0 when missing, which means owner mode and course id 0.
    	mType = getIntent().getIntExtra("course_uitype", 0);
    	mCid = getIntent().getIntExtra("course_id", 0);
    	setTopTitle("历程详情");
    	if(mType == 2){
    		iniView();
    	}else if(mType == 3){
    		//从草稿箱过来的
    	}else{
    		getCourseList();
    	
    	}
    	


    }
    
    /**
     * Writes a draft with the user id, mCid, title, cover name, topics and today's date in
     * yyyy-MM-dd form. A toast reports whether persistToCourseDraftBox succeeded.
     */
    public void saveDataToDataBase(String title){
    	DbEditCourseReq req = new DbEditCourseReq();
    	req.setUserId(CacheData.instance().getUserInfo().getUid());
    	req.setCid(mCid);
    	req.setTitle(title);
    	req.setImg(cover_url);
    	req.setItems(mCourseTopicList);
    	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");     
    	
    	String date = sDateFormat.format(new Date());
    	req.setCreatTime(date);
    	// The COURSE_ID extra, separate from course_id, sets the draft row id. When it is absent
    	// (-1), the id is left unset.
    	long id = getIntent().getLongExtra("COURSE_ID", -1);
    	if(id != -1){
    		req.setId(id);
    	}
    	
    	if(DbManager.persistToCourseDraftBox(req)){
    		showToast("保存成功");
    	}else{
    		showToast("保存失败");
    	}
    }
    
    public void showDialog(){
    	// Save stores the draft, then opens the main screen at index 2. Exit opens index 2 without
    	// saving. Cancel only dismisses the sheet.
    	new AlertView(null, "是否保存到草稿箱?", "取消", null, new String[]{"保存","退出"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				if(position == 0){
					title = edit_course_title.getText().toString();
					saveDataToDataBase(title);
					MainActivity.lauchActivity(EditCourseActivity.this, 2);
				 }else if(position == 1){
					 MainActivity.lauchActivity(EditCourseActivity.this, 2);
				 }
			}
			
		}).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean ret = false;
        // Only the first back event (repeat count 0) is checked. Returning true consumes it, so
        // the screen stays open while the dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
           
            if(isShowDialog()){
            	showDialog();
            	ret = true;
            }else{
            	ret = super.onKeyDown(keyCode, event);
            }
    
        }else{
        	ret = super.onKeyDown(keyCode, event);	
        }
        
        return ret;
        
    }
    
    /**
     * Rules apply in order, and the last match wins. A null list gives false. Otherwise the result
     * starts true, turns false when title, topics and cover are all empty, turns false for types 0
     * and 1, then turns true again while editing. For example, type 2 with one topic gives true;
     * type 0 outside edit mode gives false.
     */
    public boolean isShowDialog(){
    	boolean isShowDialog = true;
        if(mCourseTopicList == null){
			isShowDialog = false;
		}else{
			if(TextUtils.isEmpty(title) && mCourseTopicList.isEmpty() && cover_url.equals("")){
				isShowDialog = false;
			}
			if(mType == 1 || mType == 0){
				isShowDialog = false;
			}
			if(IS_SAVE_DRAFTBOX){
				isShowDialog = true;
			}
		}
        return isShowDialog;
    }

}
