/*
 * Builds a bottom dialog holding two WheelViews and loads from resources the province names and a
 * parallel array of city lists. The city wheel is kept showing the cities of the province wheel's
 * current item. updateCities is the only method that swaps the city adapter: shownCitiesOf records
 * which province that adapter belongs to, and provinceScrolling holds updates back while the
 * province wheel moves. The OK button syncs once more before reading both indexes, then dismisses
 * the dialog and reports the choice.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.cascade.wheel.widget.OnWheelChangedListener;
import com.norveto.linefans.cascade.wheel.widget.OnWheelClickedListener;
import com.norveto.linefans.cascade.wheel.widget.OnWheelScrollListener;
import com.norveto.linefans.cascade.wheel.widget.WheelView;
import com.norveto.linefans.cascade.wheel.widget.adapter.WheelViewAdapter;

/**
 * Province/city picker at the bottom of the screen: two wheels, the city wheel following the
 * province. OK hands "province city" to the CallBack; cancel or a tap outside picks nothing.
 */
public class WheelViewDialog extends Dialog {

	public interface CallBack {
		void Button1CallBack(String address);
	}

	private CallBack mCallBack;
	private final String[] provinces;
	/**
	 * cities[i] lists the cities of provinces[i], so the two arrays must keep the same order and
	 * length.
	 */
	private final String[][] cities;
	private final WheelView wheelProvince;
	private final WheelView wheelCity;
	/**
	 * Set from the start to the end of a province scroll; while it is set, the change listener
	 * skips updateCities. shownCitiesOf starts at -1, so the first updateCities always fills the
	 * city wheel.
	 */
	private boolean provinceScrolling;
	/** The province whose cities the city wheel holds. */
	private int shownCitiesOf = -1;

	public void setCallBack(CallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	public WheelViewDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_wheel_view);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);

		Resources res = context.getResources();
		provinces = res.getStringArray(R.array.wheel_provinces);
		// wheel_province_cities is an array of references to string arrays, entry i belonging to
		// province i. Each entry is resolved by its resource id, and the TypedArray is recycled
		// once it has been read.
		TypedArray cityArrays = res.obtainTypedArray(R.array.wheel_province_cities);
		cities = new String[provinces.length][];
		for (int i = 0; i < provinces.length; i++) {
			cities[i] = res.getStringArray(cityArrays.getResourceId(i, 0));
		}
		cityArrays.recycle();

		wheelProvince = (WheelView) findViewById(R.id.wheel_province);
		wheelCity = (WheelView) findViewById(R.id.wheel_city);
		wheelProvince.setVisibleItems(5);
		wheelCity.setVisibleItems(5);
		wheelProvince.setViewAdapter(new TextAdapter(context, provinces));
		wheelProvince.setCurrentItem(0);
		updateCities();

		// The cities follow the province once it rests, not at every item it passes.
		wheelProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A drag or fling fires onChanged for every item it passes, and rebuilding the
				// city adapter for each would be wasted work. So only changes made outside a
				// scroll update the cities here.
				if (!provinceScrolling) {
					updateCities();
				}
			}
		});
		wheelProvince.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				provinceScrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				provinceScrolling = false;
				// This is the one update for the item the scroll comes to rest on.
				updateCities();
			}
		});
		OnWheelClickedListener scrollToClicked = new OnWheelClickedListener() {
			@Override
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		wheelProvince.addClickingListener(scrollToClicked);
		wheelCity.addClickingListener(scrollToClicked);

		findViewById(R.id.tv_wheel_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.tv_wheel_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resyncs in case the tap arrives before the listeners have caught up. Example:
				// the province moved to 3 while the city wheel still lists province 1 with item 5
				// chosen. This call switches to province 3's list at item 0, so the address uses
				// cities[3][0] instead of a stale city index.
				updateCities();
				int p = wheelProvince.getCurrentItem();
				String address = provinces[p] + " " + cities[p][wheelCity.getCurrentItem()];
				dismiss();
				// The callback is used with no null check, so setCallBack must be called before OK
				// can be pressed. The dialog is already dismissed by the time the callback runs.
				mCallBack.Button1CallBack(address);
			}
		});
	}

	private void updateCities() {
		int p = wheelProvince.getCurrentItem();
		if (p == shownCitiesOf) {
			// The same province keeps its adapter, and with it the city chosen on that province.
			return;
		}
		shownCitiesOf = p;
		wheelCity.setViewAdapter(new TextAdapter(getContext(), cities[p]));
		wheelCity.setCurrentItem(0);
	}

	/** One centred line of text per item. */
	private static class TextAdapter implements WheelViewAdapter {
		private final Context context;
		private final String[] items;
		private final DataSetObservable observable = new DataSetObservable();

		TextAdapter(Context context, String[] items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			// 8dp is converted to pixels for the screen, e.g. 16px at density 2.0.
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					context.getResources().getDisplayMetrics());
			tv.setPadding(pad, pad, pad, pad);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setTextColor(context.getResources().getColor(R.color.wheel_dialog_text));
			tv.setText(items[index]);
			return tv;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}
