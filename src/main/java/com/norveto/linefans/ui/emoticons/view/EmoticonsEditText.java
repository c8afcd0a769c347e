/*
 * Keeps emoticon icons in step with the input text. After every text change it removes all
 * ImageSpans and lets EmoticonsRexgexUtils mark every code again at text size, so the text always
 * holds the plain codes.
 */
package com.norveto.linefans.ui.emoticons.view;

import android.content.Context;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norveto.linefans.ui.emoticons.utils.EmoticonsRexgexUtils;

/**
 * 输入框：文本里的表情码显示成表情图标，文本本身仍是表情码.
 */
public class EmoticonsEditText extends EditText {

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Called from the TextView constructor too, when the text is not yet an Editable.
		if (!(text instanceof Editable)) {
			return;
		}
		Editable editable = (Editable) text;
		// Old spans are dropped first, so a code broken by an edit loses its icon instead of
		// keeping one over changed text.
		for (ImageSpan span : editable.getSpans(0, editable.length(), ImageSpan.class)) {
			editable.removeSpan(span);
		}
		// The whole text is rescanned, not just the changed range, because an edit can complete or
		// break a code that started earlier.
		EmoticonsRexgexUtils.setTextFace(getContext(), this, editable.toString(), editable, -2, -2);
	}
}
