/*
 * Shows a comment bar with an emoticon button, an input box and a send button, above a paged
 * emoticon panel that takes the keyboard's place. A global layout listener, active only while the
 * bar is attached, measures the window to tell when the soft keyboard opens or closes. The
 * keyboard checks and the panel methods share softKeyboardShown and panelHeight. They report each
 * open or close once through KeyBoardBarViewListener. setBuilder splits a builder's emoticons into
 * grid pages. Taps on a page insert an emoticon code at the cursor or delete back through del().
 */
package com.norveto.linefans.ui.emoticons;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CommonAdapter;
import com.norveto.linefans.adapter.ViewHolder;
import com.norveto.linefans.ui.emoticons.bean.EmoticonBean;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsKeyboardBuilder;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsUtils;
import com.norveto.linefans.ui.emoticons.view.EmoticonsEditText;
import com.norveto.linefans.ui.emoticons.view.I.IEmoticonsKeyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论输入条：表情按钮、输入框（et_chat）、发送按钮，下面是按页排开的表情面板；
 * 软键盘和表情面板的开合通过 KeyBoardBarViewListener 报告.
 */
public class EmoticonsKeyBoardBar extends LinearLayout implements IEmoticonsKeyboard {

	/** 软键盘打开，height 为键盘高度 */
	public static final int KEYBOARD_STATE_SOFT = 102;
	/** 表情面板打开，height 为面板高度 */
	public static final int KEYBOARD_STATE_FACE = 103;
	/** 软键盘和表情面板都已收起，height 为 0 */
	public static final int KEYBOARD_STATE_NONE = 104;

	/**
	 * The state is one of the KEYBOARD_STATE_* values, with the height in pixels of what is now
	 * showing. OnSendBtnClick gets the text as typed, untrimmed.
	 */
	public interface KeyBoardBarViewListener {
		void OnKeyBoardStateChange(int state, int height);

		void OnSendBtnClick(String msg);
	}

	private final EmoticonsEditText et_chat;
	/** 表情面板 */
	private final ViewPager vp_emoticons;
	private KeyBoardBarViewListener listener;
	/**
	 * This is the keyboard state last seen by checkSoftKeyboard, and only that method changes it.
	 * Listeners hear about the keyboard only when this value flips.
	 */
	private boolean softKeyboardShown;
	/**
	 * Starts at the emo_panel_height dimension and is replaced by each keyboard height measured,
	 * so the panel opens at the keyboard's last height.
	 */
	private int panelHeight;

	public EmoticonsKeyBoardBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_emoticons_keyboard_bar, this);
		et_chat = (EmoticonsEditText) findViewById(R.id.et_chat);
		vp_emoticons = (ViewPager) findViewById(R.id.vp_emoticons);
		panelHeight = getResources().getDimensionPixelSize(R.dimen.emo_panel_height);

		findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (vp_emoticons.getVisibility() == VISIBLE) {
					// No state is reported here: the keyboard opening reports itself.
					vp_emoticons.setVisibility(GONE);
					// The input box is made focusable and focused first, so showSoftInput has a
					// focused view to open on.
					setEditableState(true);
					showSoftKeyboard();
				} else {
					// The panel is shown before the keyboard goes, so its closing reports the panel.
					showAutoView();
					hideSoftKeyboard();
				}
			}
		});
		findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = et_chat.getText().toString();
				// Messages that are empty or only whitespace are ignored and the text stays in the
				// box.
				if (TextUtils.isEmpty(msg.trim())) {
					return;
				}
				et_chat.setText("");
				if (listener != null) {
					listener.OnSendBtnClick(msg);
				}
				// If the panel was open, hideAutoView reports NONE here. If the keyboard was open,
				// checkSoftKeyboard reports its closing.
				hideAutoView();
				hideSoftKeyboard();
			}
		});
	}

	/** Watches the window's layout for the soft keyboard while the bar is on screen. */
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			checkSoftKeyboard();
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Added on attach and removed on detach, so keyboard checks run only while the bar is in a
		// window.
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		super.onDetachedFromWindow();
	}

	@Override
	public void setBuilder(EmoticonsKeyboardBuilder builder) {
		// Delete-key beans are taken out of the list, and if there are several the last one wins.
		// Every other bean becomes a face.
		EmoticonBean del = null;
		List<EmoticonBean> faces = new ArrayList<EmoticonBean>();
		for (EmoticonBean bean : builder.getEmoticons()) {
			if (bean.getEventType() == EmoticonBean.FACE_TYPE_DEL) {
				del = bean;
			} else {
				faces.add(bean);
			}
		}
		// Each page holds line * row cells, the last one taken by the delete key.
		int perPage = Math.max(1, builder.getLine() * builder.getRow() - (del == null ? 0 : 1));
		final List<List<EmoticonBean>> pages = new ArrayList<List<EmoticonBean>>();
		for (int i = 0; i < faces.size(); i += perPage) {
			// The page is copied into a new list, because adding the delete key to the subList
			// view would insert it into faces itself.
			List<EmoticonBean> page = new ArrayList<EmoticonBean>(faces.subList(i, Math.min(i + perPage, faces.size())));
			if (del != null) {
				page.add(del);
			}
			pages.add(page);
		}
		// row is the number of emoticons per row, so it sets the grid's column count.
		final int columns = builder.getRow();
		vp_emoticons.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is built fresh when the pager asks for it and removed in destroyItem,
				// so only the pages the pager keeps hold views.
				View page = createPage(pages.get(position), columns);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	private View createPage(final List<EmoticonBean> beans, int columns) {
		GridView grid = new GridView(getContext());
		grid.setNumColumns(columns);
		grid.setAdapter(new CommonAdapter<EmoticonBean>(getContext(), beans, R.layout.item_emoticon) {
			@Override
			public void convert(ViewHolder helper, EmoticonBean item) {
				helper.setImageById(R.id.iv_emoticon, EmoticonsUtils.getIconId(getContext(), item.getIconUri()));
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes this page's own list, where the delete key, if any, is last.
				EmoticonBean bean = beans.get(position);
				if (bean.getEventType() == EmoticonBean.FACE_TYPE_DEL) {
					del();
				} else {
					Editable text = et_chat.getText();
					// getSelectionStart/End return -1 when the box has no selection, and that is
					// clamped to 0. min/max handle a backwards selection, so a selection from 5
					// back to 2 is replaced over 2..5 by the code.
					int start = Math.max(et_chat.getSelectionStart(), 0);
					int end = Math.max(et_chat.getSelectionEnd(), 0);
					text.replace(Math.min(start, end), Math.max(start, end), bean.getContent());
				}
			}
		});
		return grid;
	}

	public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener listener) {
		this.listener = listener;
	}

	/** 输入框能否取得焦点；能时让它取得焦点 */
	public void setEditableState(boolean editable) {
		// Turning focusability off and clearing focus also keeps the input box from taking focus
		// while the panel is meant to stay up.
		et_chat.setFocusable(editable);
		et_chat.setFocusableInTouchMode(editable);
		if (editable) {
			et_chat.requestFocus();
		} else {
			et_chat.clearFocus();
		}
	}

	/** 删掉光标前的一个字；光标前是表情时删掉整个表情码 */
	public void del() {
		Editable text = et_chat.getText();
		int cursor = et_chat.getSelectionStart();
		// A cursor of -1 (no selection) or 0 has nothing before it to delete.
		if (cursor <= 0) {
			return;
		}
		// An ImageSpan ending exactly at the cursor is the icon just before it. Deleting its whole
		// range removes a code such as "[微笑]" with one press.
		for (ImageSpan span : text.getSpans(cursor, cursor, ImageSpan.class)) {
			if (text.getSpanEnd(span) == cursor) {
				text.delete(text.getSpanStart(span), cursor);
				return;
			}
		}
		// Anything else gets a synthetic DEL key press on the input box, which deletes one
		// character as a hardware key would.
		et_chat.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}

	/** 收起表情面板；软键盘也没开时报告都已收起 */
	public void hideAutoView() {
		if (vp_emoticons.getVisibility() == VISIBLE) {
			vp_emoticons.setVisibility(GONE);
			// If the keyboard is still up, the panel was not what the user saw, so nothing is
			// reported here.
			if (!softKeyboardShown) {
				notifyState(KEYBOARD_STATE_NONE, 0);
			}
		}
	}

	private void showAutoView() {
		ViewGroup.LayoutParams lp = vp_emoticons.getLayoutParams();
		// The panel height is set on every open, because panelHeight may have changed since the
		// last keyboard measurement.
		lp.height = panelHeight;
		vp_emoticons.setLayoutParams(lp);
		vp_emoticons.setVisibility(VISIBLE);
		notifyState(KEYBOARD_STATE_FACE, panelHeight);
	}

	private void showSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks for the keyboard as an implicit request, not a forced one.
		imm.showSoftInput(et_chat, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the input box's window token with no flags.
		imm.hideSoftInputFromWindow(et_chat.getWindowToken(), 0);
	}

	/** 由窗口可见区域的变化判断软键盘开合：可见区域比根视图矮过四分之一即算打开 */
	private void checkSoftKeyboard() {
		View root = getRootView();
		Rect visible = new Rect();
		root.getWindowVisibleDisplayFrame(visible);
		// The keyboard height is the part of the root view below the visible frame. For example,
		// with a root of 1920 and a visible bottom of 1100, that gives 820, which is over 1920/4 =
		// 480, so the keyboard counts as shown.
		int keyboardHeight = root.getHeight() - visible.bottom;
		boolean shown = keyboardHeight > root.getHeight() / 4;
		// Layout passes repeat often, so only a change of state goes any further.
		if (shown == softKeyboardShown) {
			return;
		}
		softKeyboardShown = shown;
		if (shown) {
			// The panel takes the keyboard's height next time, so switching does not jump.
			panelHeight = keyboardHeight;
			vp_emoticons.setVisibility(GONE);
			notifyState(KEYBOARD_STATE_SOFT, keyboardHeight);
		} else if (vp_emoticons.getVisibility() != VISIBLE) {
			notifyState(KEYBOARD_STATE_NONE, 0);
		}
	}

	private void notifyState(int state, int height) {
		if (listener != null) {
			// With no listener set, state changes are measured but not reported.
			listener.OnKeyBoardStateChange(state, height);
		}
	}
}
