/*
 * Declares one method through which an implementing keyboard is handed an
 * EmoticonsKeyboardBuilder.
 */
package com.norveto.linefans.ui.emoticons.view.I;

import com.norveto.linefans.ui.emoticons.utils.EmoticonsKeyboardBuilder;

public interface IEmoticonsKeyboard {
	public void setBuilder(EmoticonsKeyboardBuilder builder);
}
