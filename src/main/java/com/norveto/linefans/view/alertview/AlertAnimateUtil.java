package com.norveto.linefans.view.alertview;

import android.view.Gravity;

import com.norveto.linefans.R;

public class AlertAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 
     * 动画效果。根据gravity, 和in / out动画 设置 animation
     * 
     * @param gravity
     * @param isInAnim
     * @return 对应的R.anim动画资源, 不支持的gravity返回INVALID
     */
    static int getAnimationResource(int gravity, boolean isInAnim) {
        switch (gravity) {
            // 若要支持新位置动画, 此处需要相应加入新位置
            case Gravity.BOTTOM:
                return isInAnim ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            case Gravity.CENTER:
                return isInAnim ? R.anim.fade_in_center : R.anim.fade_out_center;
        }
        // Only Gravity.BOTTOM and Gravity.CENTER map to an animation; combined flags such as
        // BOTTOM|CENTER_HORIZONTAL fall through to INVALID.
        return INVALID;
    }
}
