package com.norveto.linefans.view.alertview;

/**
 * 
 * click listener for item in AlertView
 * 
 */
public interface OnItemClickListener {
    /**
     * position is the index of the clicked item within the alert.
     */
    void onItemClick(Object o, int position);
}
