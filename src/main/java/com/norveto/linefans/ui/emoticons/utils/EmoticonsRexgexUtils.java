/*
 * Overlays emoticon icons on text by finding bracketed codes with a regex, looking each one up
 * among the normal faces of the emoticon set, and setting an ImageSpan over the matched
 * characters. The text itself is left unchanged.
 */
package com.norveto.linefans.ui.emoticons.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.norveto.linefans.ui.emoticons.bean.EmoticonBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文本里的表情码（如 "[微笑]"）换成表情图标显示.
 */
public class EmoticonsRexgexUtils {

	/** 方括号括起的一段，再到表情集里查是不是表情码 */
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	/**
	 * 在 spannable 上给 content 里每个表情码盖一个图标（两者的字符位置一致）。
	 * width、height 不大于 0（如 -2，即 WRAP_CONTENT）时取 tv 的字号.
	 */
	public static void setTextFace(Context context, TextView tv, String content, Spannable spannable,
			int width, int height) {
		if (content == null) {
			return;
		}
		// getBuilder is cached after its first call, so repeated calls do not hit the database
		// again.
		EmoticonsKeyboardBuilder builder = EmoticonsUtils.getBuilder(context);
		int size = (int) tv.getTextSize();
		// width -2 and height -2 fall back to the text size in pixels, making icons square and as
		// tall as the text.
		int w = width > 0 ? width : size;
		int h = height > 0 ? height : size;
		Matcher m = CODE.matcher(content);
		while (m.find()) {
			int iconId = findIconId(context, builder, m.group());
			// Codes with no matching face, or with an icon that does not resolve, stay as plain
			// text.
			if (iconId != 0) {
				Drawable d = context.getResources().getDrawable(iconId);
				d.setBounds(0, 0, w, h);
				// The span covers exactly the match, so deleting any character of the code removes
				// what the icon stood for.
				spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/**
	 * This does a linear scan in set order, and the first normal face with an equal code wins. It
	 * returns 0 when none matches.
	 */
	private static int findIconId(Context context, EmoticonsKeyboardBuilder builder, String code) {
		for (EmoticonBean bean : builder.getEmoticons()) {
			if (bean.getEventType() == EmoticonBean.FACE_TYPE_NORMAL && code.equals(bean.getContent())) {
				return EmoticonsUtils.getIconId(context, bean.getIconUri());
			}
		}
		return 0;
	}
}
