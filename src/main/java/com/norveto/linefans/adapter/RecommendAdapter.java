/*
 * Builds the recommendation home list as four fixed rows, one for each category constant MOVIE,
 * MUSIC, ACTIVITY and COURSE. Each row has a coloured icon panel on the left and a horizontal
 * ViewPager of featured pictures. The ActivitySupport constructor creates four
 * RecommendItemPagerAdapter instances once, and every bind reuses them. setData hands each
 * category list from a MainfeaturedResp to its pager adapter. Tapping the icon panel opens that
 * category's full list screen, and intentEvent maps a numeric type and id to a detail screen.
 */
package com.norveto.linefans.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norveto.linefans.Activity.ChannelDetailActivity;
import com.norveto.linefans.Activity.CourseListActivity;
import com.norveto.linefans.Activity.CrowdFunDetailActivity;
import com.norveto.linefans.Activity.EditCourseActivity;
import com.norveto.linefans.Activity.MovieActivity;
import com.norveto.linefans.Activity.MusicActivity;
import com.norveto.linefans.Activity.RecommendActivityActivity;
import com.norveto.linefans.Activity.Topic.TopicDetailActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.lanlalin.peng.network.vo.resp.MainfeaturedItem;
import com.lanlalin.peng.network.vo.resp.MainfeaturedResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:推荐主页面的listview adapter
 */
public class RecommendAdapter extends BaseAdapter {
	/**
	 * These values serve both as row positions and as indexes into liftImage and color, so their
	 * order must match those arrays.
	 */
	public static final int MOVIE = 0;//影视
	public static final int MUSIC = 1;//音乐
	public static final int ACTIVITY = 2;//活动
	public static final int COURSE = 3;//教程
	private ActivitySupport context;
	/**
	 * Leaves context and all four pager adapters null, so setData and getView work only after the
	 * other constructor.
	 */
	public RecommendAdapter(){
		
	}
	private RecommendItemPagerAdapter movieAdapter;
	private RecommendItemPagerAdapter courseAdapter;
	private RecommendItemPagerAdapter activityAdapter;
	private RecommendItemPagerAdapter musicAdapter;
	/**
	 * The pager adapters are created once here and reattached to rows on every bind, so their data
	 * survives row recycling.
	 */
	public RecommendAdapter(ActivitySupport ctx){
		context = ctx;
		movieAdapter = new RecommendItemPagerAdapter(context, MOVIE);
		courseAdapter = new RecommendItemPagerAdapter(context, COURSE);
		activityAdapter = new RecommendItemPagerAdapter(context, ACTIVITY);
		musicAdapter = new RecommendItemPagerAdapter(context, MUSIC);

	}
	/**
	 * The length of this array fixes the row count at four. Position n takes icon liftImage[n] and
	 * background color[n].
	 */
	int liftImage[] = { R.drawable.recommend_list_move, R.drawable.recommend_list_music,
			R.drawable.recommend_list_activity, R.drawable.recommend_list_course };
	int color[] = {R.color.recommend_list_icon_move, R.color.recommend_list_icon_music,
			R.color.recommend_list_icon_activity, R.color.recommend_list_icon_course};
	private MainfeaturedResp resp;
	private List<MainfeaturedItem> data = new ArrayList<MainfeaturedItem>();
	/**
	 * Only non-null category lists are forwarded, so a null response or a null list leaves that
	 * pager's previous items showing.
	 */
	public void setData(MainfeaturedResp resp){
		if(resp != null){
			if(isEmpty(resp.getFilmList())){
				movieAdapter.setData(resp.getFilmList());
			}
			if(isEmpty(resp.getMusicList())){
				musicAdapter.setData(resp.getMusicList());
			}
			if(isEmpty(resp.getEventList())){
				activityAdapter.setData(resp.getEventList());
			}
			if(isEmpty(resp.getCourseList())){
				courseAdapter.setData(resp.getCourseList());
			}
			
		}
	}
	@Override
	public int getCount() {
		return liftImage.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		// A new row is inflated and its views cached; a recycled row takes its holder from the
		// tag.
		if(convertView == null){
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, null);
			hodler.icon = (ImageView) convertView.findViewById(R.id.icon);
			hodler.viewPager = (ViewPager) convertView.findViewById(R.id.viewPager);
			hodler.icon_layout = (LinearLayout) convertView.findViewById(R.id.recommend_icon_layout);
			hodler.recommend_list_layout = (LinearLayout) convertView.findViewById(R.id.recommend_list_layout);
			convertView.setTag(hodler);
		} else
			hodler = (ViewHodler) convertView.getTag();
		hodler.icon.setImageResource(liftImage[position]);
		hodler.icon_layout.setBackgroundResource(color[position]);
		ViewGroup.LayoutParams icon_layout_params = hodler.icon_layout
				.getLayoutParams();
		ViewGroup.LayoutParams scrollView_params = hodler.viewPager
				.getLayoutParams();

		// The pager takes 23/32 of the screen width at a 14:5 aspect, and the icon panel gets the
		// rest of the width. For sw = 1080 this gives width 776, height 277 and iconWidth 304,
		// with integer division truncating each step.
		int width = CacheData.instance().sw * 23 / 32;
		int height = width * 5 / 14;
		int iconWidth = CacheData.instance().sw - width;
		icon_layout_params.width = iconWidth;
		icon_layout_params.height = height;
		scrollView_params.height = height;

		hodler.icon_layout.setLayoutParams(icon_layout_params);
		hodler.viewPager.setLayoutParams(scrollView_params);
		// Reassigning the adapter on every bind is what lets a recycled row show the correct
		// category's pictures.
		switch (position) {
		case MOVIE:
			hodler.viewPager.setAdapter(movieAdapter);
			break;
		case MUSIC:
			hodler.viewPager.setAdapter(musicAdapter);
			break;
		case ACTIVITY:
			hodler.viewPager.setAdapter(activityAdapter);
			break;
		case COURSE:
			hodler.viewPager.setAdapter(courseAdapter);
			break;
		default:
			break;

		}
		hodler.icon_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is captured as final, so each listener opens the category of the row it
				// was bound for, even after the row is recycled.
				switch (position) {
				
				case MOVIE:
					openActivity(MovieActivity.class, null);
					break;
				case MUSIC:
					openActivity(MusicActivity.class, null);
					break;
				case ACTIVITY:
					openActivity(RecommendActivityActivity.class, null);
					break;
				case COURSE:
					// Only the course list receives an extra, isFromHome set to true.
					Bundle bundle = new Bundle();
					bundle.putBoolean("isFromHome", true);
					openActivity(CourseListActivity.class, bundle);
					break;
				default:
					break;

				}
			}
		});
		
		return convertView;
	}
	/**
	 * Starts pClass from the context, attaching pBundle's extras only when a bundle is given.
	 */
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(context, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		context.startActivity(intent);
	}
	
	class ViewHodler {
		ImageView icon;
		ViewPager viewPager;
		LinearLayout icon_layout;
		LinearLayout recommend_list_layout;
	}
	// true when the list is present (despite the name)
	private boolean isEmpty(List<MainfeaturedItem> data){
		return data != null;
	}
	
	/**
	 * Type 1 opens topic detail. Type 2 opens the course editor with course_uitype 1. Types 3 and
	 * 4 open crowdfunding detail with chips_type 1 and 2. Types 5, 6 and 7 open channel detail
	 * with channel_type 1, 2 and 3. Any other type does nothing.
	 */
	public void intentEvent(int type, int oId){
		switch (type) {
		case 1:
			TopicDetailActivity.lauchActivity(context, oId);
			break;
		case 2:
			Intent intent = new Intent(context, EditCourseActivity.class);
			intent.putExtra("course_uitype", 1);
			intent.putExtra("course_id", oId);
			context.startActivity(intent);
			break;
		case 3:
			Intent crowdFun = new Intent(context, CrowdFunDetailActivity.class);
			crowdFun.putExtra("chips_id", oId);
			crowdFun.putExtra("chips_type", 1);
			context.startActivity(crowdFun);
			break;
		case 4:
			Intent fanHelp = new Intent(context, CrowdFunDetailActivity.class);
			fanHelp.putExtra("chips_id", oId);
			fanHelp.putExtra("chips_type", 2);
			context.startActivity(fanHelp);
			break;
		case 5:
			channelDetailEvent(oId, 1);
			break;
		case 6:
			channelDetailEvent(oId, 2);
			break;
		case 7:
			channelDetailEvent(oId, 3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens ChannelDetailActivity with only an id and a type, without the title or sub type that
	 * other callers pass.
	 */
	private void channelDetailEvent(int oid, int type){
		Intent intent = new Intent(context, ChannelDetailActivity.class);
		intent.putExtra("channel_id", oid);
		intent.putExtra("channel_type", type);
		context.startActivity(intent);
		
	}
}
