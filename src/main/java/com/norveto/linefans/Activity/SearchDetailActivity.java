/*
 * Shows a search-result screen whose title comes from the "searsh_title" intent extra. The
 * staggered grid is sized to the visible window height minus 40dp and the title bar height. That
 * size is recomputed after every layout change of the inflated content. Three result slots, each
 * an image plus a text, get equal image widths and a fixed 201:283 aspect ratio.
 */
package com.norveto.linefans.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailActivity extends ActivitySupport {
	private PullToRefreshScrollView sv_search_detail;
	private PullToRefreshStaggeredGridView ptr_peng;
	private View curView;
	private String title;
	private List<TagUI> tagui_list = new ArrayList<TagUI>();

	/**
	 * The extra key is spelled "searsh_title" and must match the key onCreate reads, or the title
	 * arrives as null.
	 */
	public static void launchActivity(Context ctx,String title) {
		Intent intent = new Intent(ctx, SearchDetailActivity.class);
		intent.putExtra("searsh_title", title);
		ctx.startActivity(intent);
	}

	/**
	 * The grid height is the visible frame height minus 40dp minus the title bar height. For
	 * example, a 1800px frame at density 3 with a 150px title bar gives 1800 - 120 - 150 = 1530px.
	 */
	private void CalHeight() {
		Rect r = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ptr_peng
				.getLayoutParams();
		lp.width = r.width();
		int should_height = (int) (r.height()
				- context.getResources().getDimension(R.dimen.dimen_40dp) - context
				.getResources().getDimension(R.dimen.title_bar_height));
		// Layout params are set only on a real change, because setLayoutParams requests a new
		// layout, which fires the layout listener and calls this method again.
		if (should_height != lp.height) {
			lp.height = should_height;

			ptr_peng.setLayoutParams(lp);
		}
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		curView = LayoutInflater.from(this).inflate(
				R.layout.activity_search_detail, topContentView);
		ptr_peng = (PullToRefreshStaggeredGridView) curView.findViewById(R.id.ptr_peng);
		CalHeight();
		// The height is recalculated on each layout change so the grid follows changes in the
		// visible frame, for example when the window is resized.
		curView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				CalHeight();
			}
		});

		// Clearing first keeps exactly three slots even if initView runs more than once.
		tagui_list.clear();

		TagUI t_item = new TagUI();
		t_item.iv = (ImageView) curView.findViewById(R.id.iv_search_result1);
		t_item.tv = (TextView) curView.findViewById(R.id.tv_search_result1);
		tagui_list.add(t_item);

		 t_item = new TagUI();
		t_item.iv = (ImageView) curView.findViewById(R.id.iv_search_result2);
		t_item.tv = (TextView) curView.findViewById(R.id.tv_search_result2);
		tagui_list.add(t_item);

		 t_item = new TagUI();
		t_item.iv = (ImageView) curView.findViewById(R.id.iv_search_result3);
		t_item.tv = (TextView) curView.findViewById(R.id.tv_search_result3);
		tagui_list.add(t_item);

		for (TagUI item : tagui_list) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.iv
					.getLayoutParams();
			// Each image gets an equal share of the screen width after 13dp of margin is taken on
			// both sides of every slot. For example, sw 1080 at density 3 gives (1080 - 39*2*3)/3
			// = 282px wide, and 282*283/201 = 397px high after integer division.
			lp.width = (CacheData.instance().sw - Utils.dip2px(this, 13) * 2
					* tagui_list.size())
					/ tagui_list.size();
			lp.height = lp.width * 283 / 201;
			item.iv.setLayoutParams(lp);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		title = getIntent().getStringExtra("searsh_title");
		setTopTitle(title);

		initView();

	}

	/**
	 * Holds the image and text views of one result slot so the sizing loop can treat the three
	 * slots alike.
	 */
	private class TagUI {
		public TextView tv;
		public ImageView iv;
	}
}
