/*
 * Extends the emoticon input bar with a voice/text toggle, a hold-to-talk button, a multimedia
 * button and a panel below the row, all built in code around et_chat. The bar gives the parent its
 * own listener and forwards events to the one set here. While the multimedia panel is open, it
 * holds back the reports that everything is closed. Holding the talk button records AMR audio to a
 * file. Releasing over the button hands the file and its whole seconds to the listener; any other
 * ending deletes the file.
 */
package com.norveto.linefans.ui.emoticons;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;

import java.io.File;
import java.io.IOException;

/**
 * 聊天输入条：在评论输入条（表情、输入框、发送）上加了语音/文字切换键、按住说话键、
 * 多媒体键和其下的多媒体面板（内容由 add 放入）；松开说话键时把录好的语音交给监听者.
 */
public class ChatKeyBoardBar extends EmoticonsKeyBoardBar {

	public interface KeyBoardBarViewListener extends EmoticonsKeyBoardBar.KeyBoardBarViewListener {
		void OnMultimediaBtnClick();

		/** 录好一段语音：length 为秒数 */
		void OnVideoSend(String filePath, String fileName, String length, boolean isResend);
	}

	private final View et_chat;
	private final View btn_face;
	private final View btn_send;
	private final ImageView btn_voice_mode;
	private final Button btn_press_to_speak;
	private final FrameLayout ly_multimedia;

	/**
	 * Null until set; with no listener, events are dropped.
	 */
	private KeyBoardBarViewListener listener;
	private String toChatUsername;
	private boolean voiceMode;
	/**
	 * Updated from every state report, so hideAutoView can tell whether the soft keyboard is still
	 * up.
	 */
	private boolean softKeyboardShown;

	/**
	 * Non-null only while a recording runs; stopRecording returns early when it is null.
	 */
	private MediaRecorder recorder;
	private File voiceFile;
	private long recordStart;

	public ChatKeyBoardBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		et_chat = findViewById(R.id.et_chat);
		btn_face = findViewById(R.id.btn_face);
		btn_send = findViewById(R.id.btn_send);
		// The cast requires et_chat's parent to be a LinearLayout; the new buttons go into that
		// row.
		LinearLayout row = (LinearLayout) et_chat.getParent();
		int buttonSize = getResources().getDimensionPixelSize(R.dimen.emo_face_button_size);

		btn_voice_mode = new ImageView(context);
		btn_voice_mode.setId(R.id.btn_voice_mode);
		btn_voice_mode.setImageResource(R.drawable.chatbar_voice_mode);
		btn_voice_mode.setContentDescription(getResources().getString(R.string.chatbar_voice_mode));
		LinearLayout.LayoutParams modeLp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
		modeLp.rightMargin = buttonSize / 4;
		row.addView(btn_voice_mode, 0, modeLp);

		btn_press_to_speak = new Button(context);
		btn_press_to_speak.setId(R.id.btn_press_to_speak);
		btn_press_to_speak.setText(R.string.chatbar_press_to_speak);
		btn_press_to_speak.setVisibility(GONE);
		// Placed right after et_chat with width 0 and weight 1, so it takes the row's free space
		// once the text box is hidden.
		row.addView(btn_press_to_speak, row.indexOfChild(et_chat) + 1,
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		ImageView btn_multimedia = new ImageView(context);
		btn_multimedia.setId(R.id.btn_multimedia);
		btn_multimedia.setImageResource(R.drawable.chatbar_multimedia);
		btn_multimedia.setContentDescription(getResources().getString(R.string.chatbar_multimedia));
		LinearLayout.LayoutParams moreLp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
		moreLp.rightMargin = buttonSize / 4;
		// Inserted at the send button's index, which moves send one place to the right.
		row.addView(btn_multimedia, row.indexOfChild(btn_send), moreLp);

		ly_multimedia = new FrameLayout(context);
		ly_multimedia.setId(R.id.ly_multimedia);
		ly_multimedia.setBackgroundColor(getResources().getColor(R.color.emo_panel_bg));
		ly_multimedia.setVisibility(GONE);
		// Appended as the bar's last child rather than into the row.
		addView(ly_multimedia, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		btn_voice_mode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVoiceMode(!voiceMode);
			}
		});
		btn_multimedia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ly_multimedia.getVisibility() == VISIBLE) {
					ly_multimedia.setVisibility(GONE);
					// Closing the panel also returns to text mode, which opens the soft keyboard.
					setVoiceMode(false);
				} else {
					// Shown first, so the emoticon panel closing does not report all closed.
					ly_multimedia.setVisibility(VISIBLE);
					// The parent's hideAutoView is called, not this class's override, which would
					// hide the panel just opened.
					ChatKeyBoardBar.super.hideAutoView();
					hideSoftKeyboard();
					if (listener != null) {
						listener.OnMultimediaBtnClick();
					}
				}
			}
		});
		btn_press_to_speak.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Returning true on DOWN keeps the MOVE, UP and CANCEL events of this gesture
				// coming here.
				case MotionEvent.ACTION_DOWN:
					startRecording();
					return true;
				case MotionEvent.ACTION_MOVE:
					if (recorder != null) {
						// A negative y means the finger has moved above the button's top edge.
						btn_press_to_speak.setText(event.getY() < 0 ? R.string.chatbar_release_to_cancel
								: R.string.chatbar_release_to_send);
					}
					return true;
				case MotionEvent.ACTION_UP:
					// Released above the button: the recording is dropped.
					stopRecording(event.getY() >= 0);
					return true;
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture never sends.
					stopRecording(false);
					return true;
				default:
					return false;
				}
			}
		});
		super.setOnKeyBoardBarViewListener(new EmoticonsKeyBoardBar.KeyBoardBarViewListener() {
			@Override
			public void OnKeyBoardStateChange(int state, int height) {
				// Opening the soft keyboard or the emoticon panel closes the multimedia panel.
				// That state is passed on.
				softKeyboardShown = state == KEYBOARD_STATE_SOFT;
				if (state == KEYBOARD_STATE_SOFT || state == KEYBOARD_STATE_FACE) {
					ly_multimedia.setVisibility(GONE);
				} else if (ly_multimedia.getVisibility() == VISIBLE) {
					// The multimedia panel is still open, so not everything is closed.
					return;
				}
				if (listener != null) {
					listener.OnKeyBoardStateChange(state, height);
				}
			}

			@Override
			public void OnSendBtnClick(String msg) {
				if (listener != null) {
					listener.OnSendBtnClick(msg);
				}
			}
		});
	}

	public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener listener) {
		this.listener = listener;
	}

	/** 聊天对象的用户名，用来给录音文件起名 */
	public void setToChatUsername(String toChatUsername) {
		this.toChatUsername = toChatUsername;
	}

	/** 把 view 放进多媒体面板（多媒体键打开的那一块） */
	public void add(View view) {
		ly_multimedia.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 收起表情面板和多媒体面板；软键盘也没开时报告都已收起 */
	@Override
	public void hideAutoView() {
		// Read before hiding. The extra NONE report goes out only when this call closed the panel
		// and the soft keyboard is down, since the parent does not count the panel.
		boolean multimediaShown = ly_multimedia.getVisibility() == VISIBLE;
		ly_multimedia.setVisibility(GONE);
		super.hideAutoView();
		if (multimediaShown && !softKeyboardShown && listener != null) {
			listener.OnKeyBoardStateChange(KEYBOARD_STATE_NONE, 0);
		}
	}

	/** 语音模式：输入框、表情键、发送键换成按住说话键；回到文字模式时打开软键盘 */
	private void setVoiceMode(boolean voice) {
		voiceMode = voice;
		btn_voice_mode.setImageResource(voice ? R.drawable.chatbar_keyboard_mode : R.drawable.chatbar_voice_mode);
		btn_voice_mode.setContentDescription(getResources().getString(
				voice ? R.string.chatbar_keyboard_mode : R.string.chatbar_voice_mode));
		et_chat.setVisibility(voice ? GONE : VISIBLE);
		btn_face.setVisibility(voice ? GONE : VISIBLE);
		btn_send.setVisibility(voice ? GONE : VISIBLE);
		btn_press_to_speak.setVisibility(voice ? VISIBLE : GONE);
		if (voice) {
			// Voice mode closes both panels and the soft keyboard, leaving only the talk row.
			hideAutoView();
			hideSoftKeyboard();
		} else {
			// Back in text mode, the box is made editable before the keyboard is asked for.
			setEditableState(true);
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et_chat, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	/** 录成 AMR 文件，放在语音消息目录下，文件名是聊天对象加开始时间 */
	private void startRecording() {
		File dir = new File(CacheData.VOICE_MESSAGE_DIR);
		dir.mkdirs();
		recordStart = System.currentTimeMillis();
		// The name joins the chat user name and the start time in milliseconds: user u1 at time
		// 1234 gives u1 then 1234 then .amr.
		voiceFile = new File(dir, toChatUsername + recordStart + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voiceFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			// On failure the recorder is released and set to null, so the coming release of the
			// button does nothing, and any partial file is removed.
			recorder.release();
			recorder = null;
			voiceFile.delete();
			Toast.makeText(getContext(), R.string.chatbar_record_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		btn_press_to_speak.setText(R.string.chatbar_release_to_send);
	}

	/** 停止录音；send 且长过一秒时交给监听者，否则删掉文件 */
	private void stopRecording(boolean send) {
		// The label is reset first, even when no recording is running.
		btn_press_to_speak.setText(R.string.chatbar_press_to_speak);
		if (recorder == null) {
			return;
		}
		boolean recorded = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when nothing was recorded, e.g. on a very short press.
			recorded = false;
		}
		recorder.release();
		recorder = null;
		// Rounded down to whole seconds: a 1.9 s press gives 1, while a 0.8 s press gives 0 and is
		// dropped as too short.
		int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
		if (!send || !recorded || seconds < 1) {
			voiceFile.delete();
			// The too-short message shows only for a release meant to send; a cancel deletes the
			// file silently.
			if (send) {
				Toast.makeText(getContext(), R.string.chatbar_record_too_short, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (listener != null) {
			// The length goes as a string of whole seconds, and isResend is false from this path.
			listener.OnVideoSend(voiceFile.getAbsolutePath(), voiceFile.getName(), String.valueOf(seconds), false);
		}
	}
}
