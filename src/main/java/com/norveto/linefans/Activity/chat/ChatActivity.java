package com.norveto.linefans.Activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lanlalin.peng.network.vo.req.AddBlackListReq;
import com.lanlalin.peng.network.vo.resp.ResultResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.ui.easemob.applib.adapter.MessageAdapter;
import com.norveto.linefans.ui.easemob.applib.controller.HXSDKHelper;

import java.io.File;

/**
 * One-to-one chat with the user whose chat name is the given uid: sends text, pictures and voice
 * through the chat manager and shows the conversation in the message list.
 */
public class ChatActivity extends SuperChat {

	/**
	 * The other user's uid, which is also their chat user name.
	 */
	private static final String EXTRA_UID = "uid";
	private static final String EXTRA_USER_INFO = "userInfo";

	/**
	 * These codes tell the gallery result and the camera result apart in onActivityResult.
	 */
	private static final int REQUEST_CODE_LOCAL = 1;
	private static final int REQUEST_CODE_CAMERA = 2;

	/** info may hold only the nickname and avatar of the other user. */
	public static void lauchActivity(Activity fromActivity, String uid, UserInfo info) {
		Intent intent = new Intent(fromActivity, ChatActivity.class);
		intent.putExtra(EXTRA_UID, uid);
		// Stored as Serializable; setUpView reads it back with getSerializableExtra.
		intent.putExtra(EXTRA_USER_INFO, info);
		fromActivity.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The chat on screen makes the new-message notification redundant.
		HXSDKHelper.getInstance().getNotifier().reset();
	}

	@Override
	public void setUpView() {
		// The chat name is the uid, so the conversation below is keyed by it.
		toChatUsername = getIntent().getStringExtra(EXTRA_UID);
		userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
		// initView handed the bar the name before it was known.
		kv_bar.setToChatUsername(toChatUsername);
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Needs userInfo, so it runs after the extras are read.
		setNickName();
		onListViewCreation();
	}

	@Override
	public void onListViewCreation() {
		// The adapter gets userInfo so it can show the other user's profile.
		adapter = new MessageAdapter(this, conversation, userInfo);
		listView.setAdapter(adapter);
		refreshUIWithNewMessage();
	}

	@Override
	public void setNickName() {
		TextView title = (TextView) findViewById(R.id.title_name);
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())) {
			title.setText(userInfo.getNickname());
		} else {
			title.setText(toChatUsername);
		}
	}

	@Override
	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	public void back() {
		finish();
	}

	/** Puts the other user on the signed-in user's blacklist on the server. */
	@Override
	public void addUserToBlacklist(String username) {
		AddBlackListReq req = new AddBlackListReq();
		req.setOpt(1);
		// username must be a numeric uid; anything else makes parseInt throw
		// NumberFormatException.
		req.setTargetUid(Integer.parseInt(username));
		NetPostTask task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
		task.addVoListener(ResultResp.class, new VoProcessor<ResultResp>() {

			@Override
			public void processVo(final ResultResp resp) {
				// The toast and the dialog are handled on the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgressDialog();
						// Every code other than RetCode_Fail counts as success.
						if (resp.getRetCode() != ResultResp.RetCode_Fail) {
							showToast("已加入黑名单");
						} else {
							showToast("加入黑名单失败");
						}
					}
				});
			}
		});
		task.execute();
	}

	/** Shows the list again and moves to its last message. */
	@Override
	public void refreshUIWithNewMessage() {
		// The last message is at index count - 1.
		adapter.refreshSeekTo(adapter.getCount() - 1);
	}

	/** Redraws the list where it is, e.g. after a send status changed. */
	@Override
	public void refreshUI() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void selectPicFromLocal() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	/** The camera writes the photo to a new file under the app's image folder. */
	@Override
	public void selectPicFromCamera() {
		File dir = new File(CacheData.IMG_DIR);
		// Creates the image folder if it is missing.
		dir.mkdirs();
		// The millisecond timestamp gives each photo its own file name.
		cameraFile = new File(dir, "chat_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the photo to cameraFile, so onActivityResult reads the file and not
		// the returned data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture sends nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CODE_CAMERA) {
			// Sends only if the camera actually wrote the file.
			if (cameraFile != null && cameraFile.exists()) {
				sendPicture(cameraFile.getAbsolutePath());
			}
		} else if (requestCode == REQUEST_CODE_LOCAL) {
			if (data != null && data.getData() != null) {
				sendPicByUri(data.getData());
			}
		}
	}

	/** Resolves a picked picture (a file or a media store entry) to its file and sends it. */
	@Override
	public void sendPicByUri(Uri selectedImage) {
		String path = null;
		// A file: URI already holds the path. Any other URI is looked up through the media store's
		// DATA column.
		if ("file".equals(selectedImage.getScheme())) {
			path = selectedImage.getPath();
		} else {
			Cursor cursor = getContentResolver().query(selectedImage,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						path = cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		// Covers no matching row, a null column, and a path whose file no longer exists.
		if (path == null || !new File(path).exists()) {
			showToast("找不到图片");
			return;
		}
		sendPicture(path);
	}

	@Override
	public void sendPicture(String filePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(filePath)));
		sendMessage(message);
	}

	/**
	 * length is the recording's length in seconds. A resend sends again the message at resendPos
	 * instead of a new one.
	 */
	@Override
	public void sendVoice(String filePath, String fileName, String length, boolean isResend) {
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		// The file is checked even for a resend, though the resend sends the stored message at
		// resendPos.
		if (isResend) {
			resendMessage();
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		// length must be a whole number of seconds; anything else makes parseInt throw.
		message.addBody(new VoiceMessageBody(file, Integer.parseInt(length)));
		sendMessage(message);
	}

	@Override
	public void sendText(String content) {
		// Empty or whitespace-only text is not sent.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		sendMessage(message);
	}

	@Override
	public void resendMessage() {
		// Reuses the same message object, so the list keeps a single row for it.
		EMMessage message = adapter.getItem(resendPos);
		message.status = EMMessage.Status.CREATE;
		sendMessage(message);
	}

	/** Sends to the other user; the list shows the message with its final status either way. */
	private void sendMessage(EMMessage message) {
		// Addresses the message to the other user.
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				// The callback may come from another thread, so the list is redrawn on the UI
				// thread.
				refreshOnUiThread();
			}

			@Override
			public void onError(int code, String error) {
				// A failure refreshes the list as well, so the failed status shows.
				refreshOnUiThread();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private void refreshOnUiThread() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				refreshUIWithNewMessage();
			}
		});
	}
}
