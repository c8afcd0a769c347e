/*
 * Backs a comment list for either a topic screen or a comment screen: the rows live in one list,
 * each row is drawn with a reused holder, and a tap on a row opens one of two action sheets,
 * picked by whether the row's commenter id matches the cached user's uid. The tapped position is
 * saved in current, which the sheets' delete, reply and copy actions then read. Posting is split
 * across calls: addOneData builds a pending item from the cached user, setTid fills in ids the
 * caller gets back, and setNotifyDataSetChanged puts that item at the head of the list. Deletes
 * are network posts that drop the row only when the response code is 1.
 */
package com.norveto.linefans.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.Activity.CommentBaseActivity;
import com.norveto.linefans.Activity.Topic.SuperTopic;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.holder.TopicEvalHolder;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.QueryHelper;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsRexgexUtils;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.lanlalin.peng.network.vo.req.DelCommentReq;
import com.lanlalin.peng.network.vo.req.DelEvaluateReq;
import com.lanlalin.peng.network.vo.resp.DelCommentResp;
import com.lanlalin.peng.network.vo.resp.DelEvaluateResp;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;
import com.lanlalin.peng.network.vo.resp.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicEvalAdapter extends BaseAdapter {
	
	/**
	 * addOneData treats index 0 as the highest floor and setNotifyDataSetChanged inserts there,
	 * while getFromId reads the last element as the paging cursor.
	 */
	private List<TopicevaluateItem> dataSource = new ArrayList<TopicevaluateItem>();
	private LayoutInflater inflater;
	private ActivitySupport context;
	
	/**
	 * At most one of these two is set, by the constructor's instanceof checks; the menu actions
	 * branch on which one is non-null.
	 */
	private SuperTopic superTopic;
	private CommentBaseActivity commentBaseActivity;
	private AlertView alertViewMine;  //自己评论动作菜单栏
	private AlertView alertViewOther; //他人评论动作菜单栏
	/**
	 * Position of the last tapped row, set by getView's row click listener; the menus, delDate,
	 * delDate2, copyText and addOneData with what 2 all read it.
	 */
	private int current;
	
	private onImgClick onclickListener;
	
	/**
	 * If context is neither a SuperTopic nor a CommentBaseActivity, both screen fields stay null,
	 * so delete and reply do nothing and only copy still works.
	 */
	public TopicEvalAdapter(ActivitySupport context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		if (context instanceof SuperTopic){
			superTopic = (SuperTopic) context;
		}else if (context instanceof CommentBaseActivity) {
			commentBaseActivity = (CommentBaseActivity) context;
		}
		initAlertView();
	}
	
	/**
	 * Appends the non-null items in order and refreshes; for example [a, null, b] adds a and b. A
	 * null list returns without a refresh.
	 */
	public void addData(List<TopicevaluateItem> data){
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				TopicevaluateItem item = data.get(i);
				if (item == null) {
					continue;
				}
				dataSource.add(item);
			}
		}else {
			return;
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Only a non-null list replaces the rows; null keeps the old rows and skips the refresh.
	 */
	public void resetDataSource(List<TopicevaluateItem> data){
		if (data != null) {
			dataSource.clear();
			
			for (int i = 0; i < data.size(); i++) {
				TopicevaluateItem item = data.get(i);
				if (item == null) {
					continue;
				}
				dataSource.add(item);
			}
		}else {
			return;
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * 删除自己的评论
	 * @param posiiton
	 */
	private void delDate2(final int posiiton) {
		// The id sent is the tid of the row at current, set as cid; on a code-1 response the row
		// at the passed index is removed and the list redrawn.
		DelCommentReq req = new DelCommentReq();
		req.setCid(dataSource.get(current).getTid());
		
		// The listener runs once the DelCommentResp is parsed; any code other than 1 only shows
		// the failure toast.
		NetPostTask task = new NetPostTask(req,NetConfig.logic_url);
		task.addVoListener(DelCommentResp.class, new VoProcessor<DelCommentResp>() {

			@Override
			public void processVo(DelCommentResp resp) {
				if(resp.getCode()==1){
					dataSource.remove(posiiton);
					notifyDataSetChanged();
					context.showToast("删除成功");
				}else {
					context.showToast("删除失败");
				}
			}
		});
		task.execute();
	}

	/**
	 * 删除自己的评论
	 * @param posiiton
	 */
	private void delDate(final int posiiton) {
		DelEvaluateReq req = new DelEvaluateReq();
		// Same flow as delDate2, but the id goes in as tid, and success also calls
		// superTopic.setCmdCnt(false), which needs superTopic; initAlertView calls this method
		// only when superTopic is set.
		req.setTid(dataSource.get(current).getTid());
				
		NetPostTask task = new NetPostTask(req,NetConfig.logic_url);
		task.addVoListener(DelEvaluateResp.class, new VoProcessor<DelEvaluateResp>() {

			@Override
			public void processVo(DelEvaluateResp resp) {
				if(resp.getCode()==1){
					dataSource.remove(posiiton);
					notifyDataSetChanged();
					context.showToast("删除成功");
					superTopic.setCmdCnt(false);
					
				}else {
					context.showToast("删除失败");
				}
			}
		});
		task.execute();
	}
	
	public void addOneData(String msg,int what) {
		// Builds a pending item for the signed-in user from CacheData; its floor is one above the
		// row at index 0 (top floor 7 gives 8), or 1 for an empty list. It is not shown until
		// setNotifyDataSetChanged runs.
		item =  new TopicevaluateItem();
		item.setPortrait(CacheData.instance().getUserInfo().getAvatar());
		item.setNickname(CacheData.instance().getUserInfo().getNickname());
		item.setCmder(CacheData.instance().getUserInfo().getUid()+"");
		
		if (dataSource != null && !dataSource.isEmpty()) {
			item.setFloor(dataSource.get(0).getFloor()+1);
		}else{
			item.setFloor(1);
		}
		
		// what 1 is a top-level comment with attachFloor -1 and nothing sent here; what 2 replies
		// to the row at current, copying its floor, nickname, tid and topicId; other values leave
		// msg unset.
		if (what == 1) {
			item.setAttachFloor(-1);
			item.setMsg(msg);
		}else if (what == 2) {
			TopicevaluateItem data = dataSource.get(current);

			item.setMsg(msg);
			item.setAttachFloor(data.getFloor());
			item.setAttachFloorUser(data.getNickname());
			item.setTid(data.getTid());
			item.setTopicId(data.getTopicId());
			// The reply is sent through the screen that owns this adapter, with the replied row's
			// tid cast to int.
			if (superTopic != null) {
				QueryHelper.evaluateTopic(context, data.getTopicId(), (int) data.getTid(), msg);
			}
			if (commentBaseActivity != null) {
				commentBaseActivity.comment((int)data.getTid(),msg);
			}
		}
	}

	/**
	 * 为待添加的评论填充id、话题id和楼层
	 * @param tid
	 */
	public void setTid(long tid,long topicId,int floor) {
		// Does nothing until addOneData has created item; the floor passed in replaces the local
		// guess only when it is positive, so 0 or less keeps the computed floor.
		if (item != null) {
			item.setTid(tid);
			item.setTopicId(topicId);
			if (floor>0) {
				item.setFloor(floor);
			}
		}
	}
	
	public void setNotifyDataSetChanged() {
		// item is kept after the insert, so a later setTid call still changes the row now shown.
		if (item != null) {
			dataSource.add(0,item);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Appends without a refresh, so the row appears on the next notifyDataSetChanged.
	 */
	public void addEmptyItem(String msg){
		TopicevaluateItem item =  new TopicevaluateItem();
		item.setMsg(msg);
		dataSource.add(item);
	}
	
	/**
	 * Pending item shared by addOneData, setTid and setNotifyDataSetChanged; it stays null until
	 * addOneData first runs.
	 */
	private TopicevaluateItem item;
	
	/**
	 * 初始化全局变量--菜单栏
	 */
	private void initAlertView() {
		
		// Sheet for the user's own comments; its listener maps position 0 to delete, 1 to reply
		// and 2 to copy.
		alertViewMine = new AlertView(null, null, "取消", new String[]{"删除"},
				new String[]{"回复", "复制"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o,int position) {
						if (position == 0) {
							//删除
							if (superTopic != null) {
								delDate(current);
							}
							
							if (commentBaseActivity != null) {
								delDate2(current);
							}
						} else if (position == 1) {   //回复
							if (superTopic != null) {
								superTopic.showKeyboardDelayed(300, 2);
								// The hint names the replied user so the input shows whom the
								// reply targets.
								superTopic.setInputEditTextHint("回复" + dataSource.get(current).getNickname());
							}
							if (commentBaseActivity != null) {
								commentBaseActivity.showKeyboardDelayed(300, 2);
								commentBaseActivity.setInputEditTextHint("回复" + dataSource.get(current).getNickname());
							}
							
						} else if (position == 2) {
							//复制
							copyText();
						}
					}
				});
		
		// Sheet for other users' comments, with no delete entry; its listener maps 0 to reply and
		// 1 to copy.
		alertViewOther = new AlertView(null, null, "取消", null,
				new String[]{"回复", "复制"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o,int position) {
						if (position == 0) {  //回复
							if (superTopic != null) {
								superTopic.showKeyboardDelayed(300, 2);
								superTopic.setInputEditTextHint("回复" + dataSource.get(current).getNickname() + ":");
							}
							if (commentBaseActivity != null) {
								commentBaseActivity.showKeyboardDelayed(300, 2);
								commentBaseActivity.setInputEditTextHint("回复" + dataSource.get(current).getNickname());
							}
							
						} else if (position == 1) {
							//复制
							copyText();
						}
					}
				});
	}
	
	/**
	 * 复制文本
	 */
	private void copyText() {
        // Copies the msg of the row at current as plain text; nothing is copied when the list is
        // empty.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        
        if (dataSource != null && !dataSource.isEmpty()) {
        	ClipData clip = ClipData.newPlainText("simple text", dataSource.get(current).getMsg());
			clipboard.setPrimaryClip(clip);
		}
	}
	@Override
	public int getCount() {
		return dataSource.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	
	/**
	 * Returns the live list, so changes made by a caller skip notifyDataSetChanged.
	 */
	public List<TopicevaluateItem> getDataSource() {
		return dataSource;
	}
	
	/**
	 * Paging cursor: the tid of the last row, or -1 when the list is empty.
	 */
	public long getFromId(){
		if (dataSource != null && !dataSource.isEmpty()) {
			return dataSource.get(dataSource.size()-1).getTid();
		}
		
		return -1;
	}

	/**
	 * Appends rather than replaces, and refreshes even when the list passed in is null.
	 */
	public void setDataSource(List<TopicevaluateItem> dataSource) {
		if (dataSource != null) {
			this.dataSource.addAll(dataSource);
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * 判断是否是我的评论
	 * @param position
	 * @return
	 */
	public boolean isMyComment(int position){
		// cmder holds the uid as a decimal string (addOneData writes uid+""); a null cmder or no
		// cached user counts as not mine, and a non-numeric cmder makes parseInt throw
		// NumberFormatException.
		String cmder = dataSource.get(position).getCmder();
		if (cmder == null) {
			return false;
		}
		int commentID = Integer.parseInt(cmder);
		UserInfo userInfo = CacheData.instance().getUserInfo();
		if (userInfo != null) {
			int uId = userInfo.getUid();
			if(uId == commentID){
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The first use inflates the row and injects the holder's views; a recycled view gets its
		// holder back from the tag.
		TopicEvalHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment_list, null);
			holder = new TopicEvalHolder();
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (TopicEvalHolder) convertView.getTag();
		}
		
		final TopicevaluateItem item = dataSource.get(position);
		
		ImageLoaderOperate.getInstance(context).loaderUserImage(PengResUtil.getPicUrlBySimName(item.getPortrait()), holder.icon_user);
		holder.icon_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the commenter's profile, with the cmder string parsed as an Integer.
				UserOtherActivity.lauchActivity(context, Integer.valueOf(item.getCmder()));
			}
		});
		
		if(item.getNickname()!=null){
			holder.userNick.setText(item.getNickname());
		}else{
			holder.userNick.setText("");
		}
		
		// The content layout is set visible or gone explicitly on every bind, because a recycled
		// view may keep the state it had for another row.
		if (item.getMsg() != "IS_ADD_EMPTY_MSG") {
			
			convertView.findViewById(R.id.un_emptylayout).setVisibility(View.VISIBLE);
			int attachFloor = item.getAttachFloor();
			
			String initMsg = CommonUtil.unescapeNode(item.getMsg());
			// A row is drawn as a reply only when it has an attached floor (not -1) and a known
			// attached user; otherwise it is drawn as a plain message.
			if(attachFloor != -1 && item.getAttachFloorUser() != null){
				setReplyContent(holder.comment_content, initMsg,item.getAttachFloorUser());
			}else {
				setContent(holder.comment_content, initMsg);
			}
		}else {
			convertView.findViewById(R.id.un_emptylayout).setVisibility(View.GONE);
		}
		
		holder.comment_floor.setText(item.getFloor()+"楼");

		//设置点击监听
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isMyComment(position)) {
					alertViewMine.show();
				}else {
					alertViewOther.show();
				}
				current = position;
			}
		});
		
		return convertView;
	}

	/*
	 * 设置用户头像点击监听
	 */
	private void setInitListener(TopicEvalHolder holder, final String uid){
		// A tap forwards uid only when a listener is registered and uid differs from
		// NetConfig.uid.
		holder.icon_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onclickListener != null && !uid.equals(NetConfig.uid)) {
					onclickListener.imgClick(uid);
				}
			}
		});
	}
	
	/**
	 * 设置评论内容
	 * @param tv_content 要设置的TextView
	 * @param content 评论内容
	 */
	private void setContent(TextView tv_content,String content){
		// The text is copied into a builder and its spans are cleared, then setTextFace adds the
		// emoticon spans before the styled text replaces the plain one.
		tv_content.setText(content);
		CharSequence text = tv_content.getText();
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.clearSpans();// should clear old spans
		
		EmoticonsRexgexUtils.setTextFace(context, tv_content, content, style, -2, -2);
		
		tv_content.setText(style);
	}
	/**
	 * 设置回复内容
	 * @param tv_content 要设置的TextView
	 * @param content 回复内容
	 * @param attachFloorUser 被回复的用户昵称
	 */
	private void setReplyContent(TextView tv_content,String content,String attachFloorUser){
		// The emoticon handling is the same as in setContent; the view is then reset to an HTML
		// prefix with the coloured @nickname, and the styled message is appended after it.
		tv_content.setText(content);
		CharSequence text = tv_content.getText();
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.clearSpans();// should clear old spans
		
		EmoticonsRexgexUtils.setTextFace(context, tv_content, content, style, -2, -2);
		
		String str = "回复       <font color=\"#00A0A3\">@"+attachFloorUser+"</font> :";
		
		tv_content.setText(Html.fromHtml(str));
		tv_content.append(style);
	}
	
	/**
	 * 设置头像和点击详情响应事件的接口
	 *
	 * @param onImgClick
	 */
	public void setImgClickListener(onImgClick onImgClick) {
		// Stored here and read only by setInitListener.
		this.onclickListener = onImgClick;
	}

	/**
	 * 头像和点击详情响应事件的接口
	 */
	public interface onImgClick {
		public void imgClick(String uid);
	}
}
