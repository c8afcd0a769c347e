/*
 * Shows the messages of one chat conversation in a list and rereads them from the conversation
 * each time notifyDataSetChanged runs. Rows use one of two recycled layouts, picked by the
 * message's direction, and each row keeps a ViewHolder so that getView only rebinds fields. The
 * adapter learns its ListView from the first getView call. Until then, refreshSeekTo stores the
 * target row in pendingSeek, and that first call posts the selection. Sent rows take their avatar
 * from EimApplication.user, and received rows take it from the UserInfo given to the constructor.
 */
package com.norveto.linefans.ui.easemob.applib.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsRexgexUtils;
import com.norveto.linefans.utils.DateUtils;
import com.norveto.linefans.utils.PengResUtil;

import java.util.List;

/**
 * 一对一聊天的消息列表：发出的消息靠右带发送状态，收到的靠左带对方头像；文字、图片、语音各显示各的内容，
 * 相隔五分钟以上的消息上方显示时间.
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * getViewTypeCount returns 2, so these values must stay 0 and 1, because the list uses the
	 * type as an index into its recycled views.
	 */
	private static final int TYPE_SENT = 0;
	private static final int TYPE_RECEIVED = 1;
	/** 与上一条相隔超过这么久才显示时间 */
	private static final long TIMESTAMP_GAP = 5 * 60 * 1000L;

	private final LayoutInflater inflater;
	private final EMConversation conversation;
	/** 对方资料，可能只有昵称和头像，也可能为 null */
	private final UserInfo userInfo;
	/**
	 * Reassigned from conversation.getAllMessages() on every notifyDataSetChanged, and read by
	 * getCount, getItem and getView.
	 */
	private List<EMMessage> messages;
	/** 列表本身，第一次 getView 时才知道 */
	private ListView listView;
	/** 列表还不知道时要定位的位置，-1 为没有 */
	private int pendingSeek = -1;

	public MessageAdapter(Context context, EMConversation conversation, UserInfo userInfo) {
		this.inflater = LayoutInflater.from(context);
		this.conversation = conversation;
		this.userInfo = userInfo;
		// Loaded here too, so the list has rows before the first refresh.
		this.messages = conversation.getAllMessages();
	}

	/** 重读会话里的消息后刷新 */
	@Override
	public void notifyDataSetChanged() {
		// Reloaded before super notifies, so the list's observers call getCount against the new
		// messages.
		messages = conversation.getAllMessages();
		super.notifyDataSetChanged();
	}

	/** 刷新并让列表定位到 position */
	public void refreshSeekTo(int position) {
		notifyDataSetChanged();
		if (listView != null) {
			listView.setSelection(position);
		} else {
			// The list is not known before the first getView, so the position waits here; a second
			// call before then overwrites the first.
			pendingSeek = position;
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the row's place in the list rather than
		// the message.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only Direct.SEND gives TYPE_SENT; every other direction is shown as received.
		return getItem(position).direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a ListView parent is captured, so a getView call with another parent or with null
		// leaves listView unset.
		if (listView == null && parent instanceof ListView) {
			listView = (ListView) parent;
			if (pendingSeek >= 0) {
				// Copied and reset before posting, so the seek is applied once even though getView
				// runs for every row.
				final int seek = pendingSeek;
				pendingSeek = -1;
				// Posted: the list is in the middle of laying out its rows.
				listView.post(new Runnable() {
					@Override
					public void run() {
						listView.setSelection(seek);
					}
				});
			}
		}
		EMMessage message = getItem(position);
		// Taken from the view type rather than re-read from the message, so it always matches the
		// layout of the convertView the list hands back for this type.
		boolean sent = getItemViewType(position) == TYPE_SENT;
		ViewHolder holder;
		if (convertView == null) {
			// attachToRoot is false because the list adds the row itself; the parent is passed
			// only for its layout parameters.
			convertView = inflater.inflate(sent ? R.layout.item_chat_row_sent : R.layout.item_chat_row_received,
					parent, false);
			holder = new ViewHolder();
			holder.timestamp = (TextView) convertView.findViewById(R.id.tv_timestamp);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_userhead);
			holder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_picture);
			holder.voice = convertView.findViewById(R.id.ly_voice);
			holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_voice_length);
			holder.sending = convertView.findViewById(R.id.pb_sending);
			holder.fail = convertView.findViewById(R.id.iv_msg_fail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first row always shows its time, and later rows show it only when the gap is
		// strictly greater than five minutes. For example, 10:00:00 followed by 10:04:59 is a gap
		// of 299000 ms, which is not over 300000, so the time is hidden; 10:05:01 is a gap of
		// 301000, so it is shown.
		if (position == 0 || message.getMsgTime() - getItem(position - 1).getMsgTime() > TIMESTAMP_GAP) {
			holder.timestamp.setText(DateUtils.Long2StringDetailMM(message.getMsgTime()));
			holder.timestamp.setVisibility(View.VISIBLE);
		} else {
			// Set explicitly because a recycled row may still show the time of the message it held
			// before.
			holder.timestamp.setVisibility(View.GONE);
		}

		// Either value may be null, and showAvatar then shows the default picture.
		showAvatar(holder.head, sent ? EimApplication.user : userInfo);

		// All three parts get their visibility before any is filled, so a recycled row hides what
		// its last message showed; a type other than text, image or voice shows none of them.
		holder.content.setVisibility(message.getType() == EMMessage.Type.TXT ? View.VISIBLE : View.GONE);
		holder.picture.setVisibility(message.getType() == EMMessage.Type.IMAGE ? View.VISIBLE : View.GONE);
		holder.voice.setVisibility(message.getType() == EMMessage.Type.VOICE ? View.VISIBLE : View.GONE);
		if (message.getType() == EMMessage.Type.TXT) {
			String text = ((TextMessageBody) message.getBody()).getMessage();
			SpannableString spannable = new SpannableString(text);
			// The spannable is handed to setTextFace before setText, so whatever it puts into it
			// is what the row shows.
			EmoticonsRexgexUtils.setTextFace(convertView.getContext(), holder.content, text, spannable, -2, -2);
			holder.content.setText(spannable);
		} else if (message.getType() == EMMessage.Type.IMAGE) {
			ImageLoader.getInstance().displayImage("file://" + ((ImageMessageBody) message.getBody()).getLocalUrl(), holder.picture);
		} else if (message.getType() == EMMessage.Type.VOICE) {
			// The length is shown followed by a double-quote mark, so 12 becomes 12".
			holder.voiceLength.setText(((VoiceMessageBody) message.getBody()).getLength() + "\"");
		}

		if (sent) {
			// Only sent rows are touched here. The progress view shows while the status is CREATE,
			// and the fail icon shows on FAIL.
			holder.sending.setVisibility(message.status == EMMessage.Status.CREATE ? View.VISIBLE : View.GONE);
			holder.fail.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}

	/** 有头像时从网上取，否则显示默认头像 */
	private void showAvatar(ImageView head, UserInfo info) {
		if (info == null || info.getAvatar() == null) {
			// Any pending load for this recycled view is cancelled first; otherwise an earlier
			// avatar could arrive later and replace the default picture.
			ImageLoader.getInstance().cancelDisplayTask(head);
			head.setImageResource(R.drawable.ic_user_default_avatar);
		} else {
			// The stored avatar value goes through getPicUrlBySimName to get the address that is
			// loaded.
			ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(info.getAvatar()), head);
		}
	}

	/**
	 * Made once per inflated row and stored as the row's tag, so findViewById runs only at
	 * inflation.
	 */
	private static class ViewHolder {
		TextView timestamp;
		ImageView head;
		TextView content;
		ImageView picture;
		View voice;
		TextView voiceLength;
		/** 以下两个只在发出的消息里有 */
		View sending;
		View fail;
	}
}
