/*
 * Supplies string items by index, their count, and a maximum item length.
 */
package com.norveto.linefans.cascade.wheel.widget;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

    public int getMaximumLength();

    public int getItemsCount();

    public String getItem(int index);
}
