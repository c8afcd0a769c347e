/*
 * An abstract base screen for a one-to-one chat. onCreate inflates the layout and runs three steps
 * in order: initView, then the subclass's setUpView, then initListener. initView builds the input
 * bar, its photo/camera grid and the twelve recording frames. initListener wires up
 * pull-to-refresh, which pages older messages from the conversation into the adapter, plus the
 * send and voice callbacks and the title buttons. Sending, picture picking, blacklisting and UI
 * refresh are left to subclasses. The refresh path expects the conversation and adapter fields to
 * be assigned before the user pulls down.
 */
package com.norveto.linefans.Activity.chat;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.VoiceRecorder;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CommonAdapter;
import com.norveto.linefans.adapter.ViewHolder;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.ui.easemob.applib.adapter.MessageAdapter;
import com.norveto.linefans.ui.emoticons.ChatKeyBoardBar;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsUtils;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.resp.UserInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public abstract class SuperChat extends ActivitySupport implements View.OnClickListener{
	static int resendPos;
	
	protected SwipeRefreshLayout swipeRefreshLayout;
	protected ListView listView;
	
	protected GridView multimediaGrid;
	protected CommonAdapter<AppBean> gridAdapter;
	protected List<AppBean> multimediaGridList = new LinkedList<AppBean>();
	
	protected MessageAdapter adapter;
	protected File cameraFile;
	
	protected CommonAdapter<String> temp;
	
	protected EMConversation conversation;

	protected Drawable[] micImages;
	protected int chatType;
	
	protected String toChatUsername;//聊天对象的用户名
	protected VoiceRecorder voiceRecorder;
	protected UserInfo userInfo;
	
	protected ChatKeyBoardBar kv_bar;
	protected LinearLayout ly_input_bar;
	private boolean isloading;
    /**
     * Number of older messages requested per pull; a batch smaller than this is taken to mean the
     * history is exhausted.
     */
    private final int pagesize = 20;
    /**
     * Cleared once a load returns fewer than pagesize messages, after which every further pull
     * only shows the no-more-messages toast.
     */
    private boolean haveMoreData = true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The layout must be set before initView, because initView looks up its views with
    	// findViewById.
    	setContentView(R.layout.chat_personal);
    	initView();
    	setUpView();
    	initListener();
    }
    
	public abstract void back();
	public abstract void addUserToBlacklist(String username);
	public abstract void setNickName();
	public abstract String getToChatUsername();
	public abstract void setUpView();
	public abstract void onListViewCreation();
	public abstract void refreshUIWithNewMessage();
	public abstract void refreshUI();
	public abstract void selectPicFromLocal();
	public abstract void selectPicFromCamera();
	public abstract void sendPicByUri(Uri selectedImage);
	public abstract void sendPicture(String filePath);
	public abstract void sendVoice(String filePath, String fileName, String length, boolean isResend);
	public abstract void sendText(String content);
	public abstract void resendMessage();
	
	public void initView(){
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
    	listView = (ListView)findViewById(R.id.list);
    	
    	// The first two cells are the real actions; their order matters, since the click handler
    	// treats position 0 as the album and any other position as the camera.
    	multimediaGridList.add(new AppBean("照片", R.drawable.chat_keyboard_bar_album_img));
    	multimediaGridList.add(new AppBean ("拍照", R.drawable.chat_keyboard_bar_camera_img));
    	// Pads the grid with six empty beans, giving eight cells in total; a blank cell still
    	// carries the click listener and so falls into the camera branch.
    	for (int i = 0; i < 6; i++) {
    		multimediaGridList.add(new AppBean());
		}
    	
    	gridAdapter = new CommonAdapter<AppBean>(this, multimediaGridList, R.layout.item_chat_multimedia) {
			
			@Override
			public void convert(final ViewHolder helper, AppBean item) {
				
				helper.setImageById(R.id.iv_icon, item.imgId);
				helper.setText(R.id.tv_name, item.multimediaName);
				helper.getView(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (helper.getPosition() == 0) {
							selectPicFromLocal();
						} else {
							selectPicFromCamera();
						}
					}
				});
			}
		};
    	
		kv_bar = (ChatKeyBoardBar) findViewById(R.id.kv_bar);
		kv_bar.setBuilder(EmoticonsUtils.getBuilder(this));
		// Reads toChatUsername as it stands at this point, which is before the subclass's
		// setUpView has run.
		kv_bar.setToChatUsername(toChatUsername);
		
        //添加底部多媒体控件
        LayoutInflater inflater = LayoutInflater.from(this);
        // The multimedia panel is inflated without a parent and then handed to the keyboard bar,
        // which hosts it as an extra panel.
        View view = inflater.inflate(R.layout.chat_multimedia_layout, null);
        kv_bar.add(view);
        multimediaGrid = (GridView) view.findViewById(R.id.gv_apps);
        multimediaGrid.setAdapter(gridAdapter);
    	
		// Twelve frames for the recording animation, indexed 0 to 11.
		micImages = new Drawable[] { getResources().getDrawable(R.drawable.chat_record_animate_01),
                getResources().getDrawable(R.drawable.chat_record_animate_02),
                getResources().getDrawable(R.drawable.chat_record_animate_03),
                getResources().getDrawable(R.drawable.chat_record_animate_04),
                getResources().getDrawable(R.drawable.chat_record_animate_05),
                getResources().getDrawable(R.drawable.chat_record_animate_06),
                getResources().getDrawable(R.drawable.chat_record_animate_07),
                getResources().getDrawable(R.drawable.chat_record_animate_08),
                getResources().getDrawable(R.drawable.chat_record_animate_09),
                getResources().getDrawable(R.drawable.chat_record_animate_10),
                getResources().getDrawable(R.drawable.chat_record_animate_11),
                getResources().getDrawable(R.drawable.chat_record_animate_12), };
	}
	
	@Override
	public void initListener(){
		// 下拉加载更早的消息
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
            	// The load runs one second after the pull, on the main thread.
            	new Handler().postDelayed(new Runnable() {
            	    @Override
            	    public void run() {
            	    	// Loads only when the list is scrolled to its very top, no load is flagged
            	    	// in progress and more history may exist; otherwise it shows the
            	    	// no-more-messages toast.
            	    	if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
            	    		List<EMMessage> messages;
            	    		try {
            	    			// The oldest message currently in the adapter is the anchor, and
            	    			// up to pagesize messages older than it are fetched; any exception
            	    			// from this lookup or load just stops the spinner and returns.
            	    			messages = conversation.loadMoreMsgFromDB(adapter.getItem(0).getMsgId(), pagesize);
            	    		} catch (Exception e1) {
            	    			swipeRefreshLayout.setRefreshing(false);
            	    			return;
            	    		}
            	    		if (messages.size() > 0) {
            	    			adapter.notifyDataSetChanged();
            	    			// Asks the adapter to seek to index size-1, the last row of the
            	    			// new batch; for example, 20 loaded messages seek to index 19.
            	    			adapter.refreshSeekTo(messages.size() -1);
            	    			// For example, a batch of 20 keeps haveMoreData set, while a batch
            	    			// of 13 clears it.
            	    			if (messages.size() != pagesize) {
            	    				haveMoreData = false;
								}
            	    		} else {
            	    			haveMoreData = false;
							}
            	    		isloading = false;
            	    	} else {
            	    		WinToast.makeText(SuperChat.this, getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
						}
            	    	// The spinner is stopped on both branches, so the refresh indicator never
            	    	// stays on.
            	    	swipeRefreshLayout.setRefreshing(false);
            	    }
            	}, 1000);
            }
        });
        
        //设置 kv_bar 监听
        kv_bar.setOnKeyBoardBarViewListener(new ChatKeyBoardBar.KeyBoardBarViewListener() {
            @Override
            public void OnKeyBoardStateChange(int state, int height) {

            }

            @Override
            public void OnSendBtnClick(String msg) {
                System.out.println(msg);
                // Text typed into the keyboard bar goes straight to the subclass's sendText.
                sendText(msg);
            }

            @Override
            public void OnMultimediaBtnClick() {

            }

			@Override
			public void OnVideoSend(String filePath, String fileName,
					String length, boolean isResend) {
				// Despite the callback's name, the arguments are passed on to sendVoice unchanged.
				sendVoice(filePath, fileName, length, isResend);
			}
        });
        
        listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the message list collapses the bar's expanded panel; returning false
				// lets the list still scroll and handle the touch.
				kv_bar.hideAutoView();
				return false;
			}
		});
        
        findViewById(R.id.title_blacklist).setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
	}

	private void showBlackListWindow(){
		new AlertView("提示", getString(R.string.chat_balck_list), null, null, new String[]{"取消","确认"}, this, AlertView.Style.Alert, new OnItemClickListener() {
			
			@Override
			public void onItemClick(Object o, int position) {
				// Button index 1 is the confirm button; index 0 cancels and does nothing.
				if (position == 1) {
					addUserToBlacklist(toChatUsername);
				}
			}
		}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			back();
			break;
		case R.id.title_blacklist:
			showBlackListWindow();
			break;
		default:
			break;
		}
	}
	
	/**
	 * One cell of the multimedia grid, an icon resource plus a label; the no-argument form yields
	 * a blank placeholder cell.
	 */
	class AppBean {
    	int imgId;
        String multimediaName;

        public AppBean (String multimediaName, int imgId) {
            this.imgId = imgId;
            this.multimediaName = multimediaName;
        }
        public AppBean () {
        	
        }
	}
}
