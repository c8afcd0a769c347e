/*
 * Lays children out in rows. Each child, margins included, follows the previous one until the next
 * one would overflow the available width, and then a new row starts below the tallest child of the
 * current row. onMeasure and onLayout apply the same wrapping test separately, so they must stay
 * in step: measure adds up the widest row and the row heights, and layout places children at
 * matching positions. Children set to GONE take no space. The layout-params overrides ensure that
 * every child carries MarginLayoutParams, which the casts in both passes depend on.
 */
package com.norveto.linefans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that places its children left to right and starts a new row when the next child
 * does not fit the width; child margins are honoured.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// With an UNSPECIFIED width there is no limit, so all children stay on one row.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int widest = 0;
		int totalHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// No space is counted as used, so a MATCH_PARENT child gets the whole content width
			// and sits alone on its row.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 test keeps a child wider than the limit on a row of its own, with
			// no empty row before it. Example: with a limit of 100, children 60, 50 and 30 give
			// rows [60] and [50, 30], so widest ends at 80.
			if (lineWidth > 0 && lineWidth + childW > maxLineWidth) {
				widest = Math.max(widest, lineWidth);
				totalHeight += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += childW;
			lineHeight = Math.max(lineHeight, childH);
		}
		// The last row never meets the break test inside the loop, so it is counted here. With no
		// visible children, both values stay 0 and only the padding is measured.
		widest = Math.max(widest, lineWidth);
		totalHeight += lineHeight;

		int width = widest + getPaddingLeft() + getPaddingRight();
		int height = totalHeight + getPaddingTop() + getPaddingBottom();
		width = Math.max(width, getSuggestedMinimumWidth());
		height = Math.max(height, getSuggestedMinimumHeight());
		// resolveSize uses the exact size under EXACTLY and caps the wanted size under AT_MOST.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are relative to this view, so the right limit is the width minus the right
		// padding. This matches the limit used in onMeasure.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Mirrors the measure test, with x > getPaddingLeft() standing in for lineWidth > 0.
			if (x > getPaddingLeft() && x + childW > maxRight) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			int left = x + lp.leftMargin;
			int top = y + lp.topMargin;
			// Each child sits inside its margin box at its measured size, so shorter children in a
			// row stay aligned to the row's top.
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += childW;
			lineHeight = Math.max(lineHeight, childH);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false for other params makes addView convert them through
		// generateLayoutParams, so the MarginLayoutParams casts hold.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (p instanceof MarginLayoutParams) {
			return new MarginLayoutParams((MarginLayoutParams) p);
		}
		// Params that have no margins keep their width and height, with all margins set to zero.
		return new MarginLayoutParams(p);
	}
}
