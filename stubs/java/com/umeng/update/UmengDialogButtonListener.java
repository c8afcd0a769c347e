// Stand-in for Umeng update (not rebuilt): receives a click on the update dialog, which the stand-in never shows.
package com.umeng.update;

public interface UmengDialogButtonListener {

	void onClick(int status);
}
