package com.norveto.linefans.view.alertview;

/**
 * 
 * dismiss listener for AlertView
 * 
 */
public interface OnDismissListener {
    /**
     * Receives the object passed by the caller that fires the dismiss; its type is not fixed here.
     */
    void onDismiss(Object o);
}
