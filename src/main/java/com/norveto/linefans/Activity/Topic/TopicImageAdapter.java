/*
 * Pages through a topic's images, one view per list entry. Each page inflates
 * layout_topic_img_pager, turns the entry's img name into a URL with PengResUtil, loads it through
 * ImageLoaderOperate and shows its position, such as 2/5. The list is used as given, and a null
 * list yields zero pages.
 */
package com.norveto.linefans.Activity.Topic;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CommonAdapter;
import com.norveto.linefans.dao.entity.DbTopicImageRp;
import com.norveto.linefans.dao.entity.DbTopicItem;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;

import java.util.List;

public class TopicImageAdapter extends PagerAdapter {

   /**
    * Raw List from the constructors; instantiateItem casts each entry to DbTopicImageRp, so an
    * entry of any other type throws ClassCastException.
    */
   private List<DbTopicImageRp> IMAGE_URLS;
    private LayoutInflater inflater;
    private Activity activity;
    private CommonAdapter<String> common;
    private DbTopicItem dataSource;

    public TopicImageAdapter(List dataSource,Activity activity){
        this.IMAGE_URLS=dataSource;
        this.activity=activity;
        inflater = activity.getLayoutInflater();
    }
    /**
     * Leaves activity null; building a page needs only the inflater.
     */
    public TopicImageAdapter(List dataSource,LayoutInflater inflater){
        this.IMAGE_URLS=dataSource;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return IMAGE_URLS == null?0:IMAGE_URLS.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The default View equals compares identity, so a page matches only the view that
        // instantiateItem returned.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.layout_topic_img_pager, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        final ProgressBar bar = (ProgressBar) imageLayout.findViewById(R.id.loading);
        TextView img_num = (TextView) imageLayout.findViewById(R.id.img_num);
        String url=PengResUtil.getPicUrlBySimName(IMAGE_URLS.get(position).getImg());
        System.out.println("url"+url);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderOperate.getInstance(inflater.getContext()).loaderImage(url,imageView);
        // Positions count from 1, so position 0 of five images reads 1/5.
        img_num.setText((position+1)+"/"+IMAGE_URLS.size());
        view.addView(imageLayout, 0);
        // The page view is also the key object that destroyItem later removes from the container.
        return imageLayout;
    }
}
