/*
 * Binds a list of conversations to rows showing the peer's avatar and nickname, an unread count
 * capped at "99+", a digest of the last message, its time and a marker for a failed send. setData
 * swaps in the caller's list and remove deletes one row; neither calls notifyDataSetChanged, so
 * the caller must. Rows are recycled, with their views cached in a ViewHolder kept in the row's
 * tag.
 */
package com.norveto.linefans.ui.easemob.applib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.chat.MyEMConversation;
import com.norveto.linefans.R;
import com.norveto.linefans.ui.easemob.applib.controller.DemoHXSDKHelper;
import com.norveto.linefans.ui.easemob.applib.controller.HXSDKHelper;
import com.norveto.linefans.ui.emoticons.utils.DateUtils;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 显示所有聊天记录adpater
 * 
 */
public class ChatAllHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Starts empty so getCount is 0 before setData is called.
     */
    private List<MyEMConversation> conversationList = new ArrayList<MyEMConversation>();
    private Context context;
    
    public ChatAllHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Keeps the caller's list object itself; null leaves the current list in place.
     */
    public void setData(List<MyEMConversation> objects){
    	if(objects!=null){
    		conversationList = objects;
    	}
    }
    
    /**
     * An out-of-range position throws from the list.
     */
    public void remove(int position){ //删除会话
    	 conversationList.remove(position);
    }

    @Override
    public int getCount() {
        return conversationList.size();
    }

    @Override
    public MyEMConversation getItem(int position) {
        return conversationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after remove.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_row_chat_history, parent, false);
        }
        
        // A freshly inflated row has no tag yet, so the holder is built once and cached.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.msgState = convertView.findViewById(R.id.msg_state);
            convertView.setTag(holder);
        }

        // 获取与此用户/群组的会话
        MyEMConversation conversation = getItem(position);
        // The default image and blank name also clear what a recycled row showed for its previous
        // user.
        if (conversation.userInfo==null) {
            holder.avatar.setImageResource(R.drawable.bg_load_default);
            holder.name.setText("");

        } else {
        	ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(conversation.userInfo.getAvatar()),holder.avatar);
            holder.name.setText(conversation.userInfo.getNickname());
        }
        
        
        if (conversation.emConversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
        	int cnt = conversation.emConversation.getUnreadMsgCount();
        	// 5 shows "5", 99 shows "99", and 100 or more shows "99+".
        	if(cnt<100){
        		holder.unreadLabel.setText(String.valueOf(cnt));
        	}else{
        		holder.unreadLabel.setText("99+");
        	}
            holder.unreadLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so the row layout does not shift.
            holder.unreadLabel.setVisibility(View.INVISIBLE);
        }

        if (conversation.emConversation.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.emConversation.getLastMessage();
            Utils.setContent(holder.message, getMessageDigest(lastMessage, this.context));
            
            holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            
            // The marker appears only for a message this user sent that failed.
            if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                holder.msgState.setVisibility(View.VISIBLE);
            } else {
                holder.msgState.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     */
    private String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        // Image gives the picture label plus the file name, voice gives the voice label, and text
        // gives the robot-menu digest or the text itself; any other type gives "".
        switch (message.getType()) {
        case IMAGE: // 图片消息
            ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
            digest = getStrng(context, R.string.picture) + imageBody.getFileName();
            break;
        case VOICE:// 语音消息
            digest = getStrng(context, R.string.voice);
            break;
    
        case TXT: // 文本消息
            // Casting assumes the helper singleton is a DemoHXSDKHelper; any other subclass throws
            // ClassCastException.
            if (!((DemoHXSDKHelper)HXSDKHelper.getInstance()).isRobotMenuMessage(message)) {
                TextMessageBody txtBody = (TextMessageBody) message.getBody();
                // With is_voice_call true the voice-call label is prefixed, e.g. label followed by
                // the call text.
                String isVoiceCall = message.getBooleanAttribute("is_voice_call", false)?getStrng(context, R.string.voice_call)+txtBody.getMessage():txtBody.getMessage();
                digest = isVoiceCall;
            } else {
                // 获取自定义menu中的txt
                digest = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getRobotMenuMessageDigest(message);
            }
            break;
        default:
            return "";
        }

        return digest;
    }

    String getStrng(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Holds the row's child views so each bind skips findViewById lookups.
     */
    private static class ViewHolder {
        /** 和你聊天的人的昵称 */
        TextView name;
        /** 消息未读数 */
        TextView unreadLabel;
        /** 最后一条消息的内容 */
        TextView message;
        /** 最后一条消息的时间 */
        TextView time;
        /** 用户头像 */
        ImageView avatar;
        /** 最后一条消息的发送状态 */
        View msgState;

    }

}
