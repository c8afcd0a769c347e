/*
 * Shows the saved watermark history as two grids and lets the user pick one entry or delete
 * entries. The history is one "%"-separated string in shared preferences. init splits it into
 * entries starting with "1" and entries starting with "2", and binds each list to its own adapter.
 * A long press on any image switches both grids into delete mode, tapping a close icon removes
 * that entry from its list, and saveHistory writes the lists back on pause or on selection.
 * Tapping an image returns its path with RESULT_OK to the caller.
 */
package com.norveto.linefans.Activity.PictureEdit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CommonAdapter;
import com.norveto.linefans.adapter.ViewHolder;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.database.SharedPreferenceUtil;
import com.norveto.linefans.view.ScrollGrid;

import java.util.LinkedList;
import java.util.List;

public class ImgWaterHistory extends ActivitySupport implements View.OnClickListener{
    private ScrollGrid pattern_list;
    private ScrollGrid signature_list;
    private Intent intent;
    private String[] historyStr;
    private List<String> patternList;
    private List<String> signatureList;
    private CommonAdapter<String> patternAdapter;
    private CommonAdapter<String> signatureAdapter;
    private boolean isDel = false;

    /**
     * mContext must be an Activity, because it is cast to start this screen for a result; the
     * caller reads the chosen path from the "url" extra.
     */
    public static void launchActivity (Context mContext , int requestCode){
        Intent intent = new Intent();
        intent.setClass(mContext, ImgWaterHistory.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.picture_edit_water_history, topContentView);
        setTopTitle("历史记录");
        // init must run before initListener, because initListener attaches listeners to the two
        // grids that init looks up.
        init();
        initListener();
    }

    @Override
    public void init() {

        patternList = new LinkedList <>();
        signatureList = new LinkedList <>();
        // Entries are separated by "%". A stored value such as "%1_a%2_b%" splits into "", "1_a"
        // and "2_b"; the empty piece, like any entry starting with another character, lands in
        // neither list.
        historyStr = SharedPreferenceUtil.getInstance(this).getString("PICTURE_EDIT_WATER_HISTORY").split("%");
        for (String temp : historyStr) {
            if (temp.startsWith("1")){
                patternList.add(temp);
            }
            if (temp.startsWith("2")){
                signatureList.add( temp);
            }
        }
        pattern_list = (ScrollGrid)findViewById(R.id.pattern_list);
        signature_list = (ScrollGrid)findViewById(R.id.signature_list);
        patternAdapter = new CommonAdapter <String>(this, patternList, R.layout.item_water_history) {

            @Override
            public void convert(ViewHolder helper, final String item) {
                helper.setImageByUrl(R.id.img_sel, "file://"+CacheData.IMG_DIR+item);
                ((ImageView)helper.getView(R.id.img_sel)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                helper.getView(R.id.img_sel).setOnClickListener(new ImgOnclickListener(item));
                // Close icons are only made visible here, once isDel has been set by a long press;
                // otherwise the row keeps the visibility its layout gives it.
                if (isDel){
                    helper.getView(R.id.img_close).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.img_sel).setOnLongClickListener(new ImgOnLongClickListener());
                // remove(Object) drops the first list entry equal to item, so of two identical
                // entries only one goes per tap; the change reaches preferences only when
                // saveHistory runs.
                helper.getView(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        patternList.remove(item);
                        patternAdapter.notifyDataSetChanged();
                    }
                });
            }

        };
        // Same binding as the pattern grid, for entries starting with "2".
        signatureAdapter = new CommonAdapter <String>(this, signatureList, R.layout.item_water_history) {
            @Override
            public void convert(ViewHolder helper, final String item) {
                helper.setImageByUrl(R.id.img_sel, "file://"+CacheData.IMG_DIR+item);
                helper.getView(R.id.img_sel).setOnClickListener(new ImgOnclickListener(item));
                helper.getView(R.id.img_sel).setOnLongClickListener(new ImgOnLongClickListener());
                if (isDel){
                    helper.getView(R.id.img_close).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signatureList.remove(item);
                        signatureAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        pattern_list.setAdapter(patternAdapter);
        signature_list.setAdapter(signatureAdapter);
    }

    @Override
    public void initListener() {
        pattern_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView <?> parent, View view, int position, long id) {
                return false;
            }
        });
        pattern_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
            }
        });
        signature_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void onPause() {
        saveHistory();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back :
                finish();
                break;
            default:
                break;

        }

    }

    /**
     * Puts the full path, CacheData.IMG_DIR plus the entry, in the "url" extra, where
     * ImgWatermarkActivity reads it and adds the image as a watermark. History is saved before
     * finishing so deletions made on this screen are kept.
     */
    public void selWater(String item){
        intent = new Intent();
        intent.putExtra("url", CacheData.IMG_DIR+item);
        super.setResult(RESULT_OK, intent);
        saveHistory();
        finish();
    }
    public  void saveHistory(){
        // Skips writing when the number of split pieces equals the two list sizes combined, using
        // the count as the sign that nothing was removed.
        if (historyStr.length == (patternList.size()+signatureList.size())){
            return ;
        }
        // The result starts and ends with "%", with pattern entries first and signature entries
        // after; lists ["1_a"] and ["2_b"] give "%1_a%2_b%".
        String temp = "%";
        for (String entry : patternList) {
            temp += (entry+"%");
        };
        for (String entry : signatureList) {
            temp += (entry+"%");
        };
        SharedPreferenceUtil.getInstance(this).putString("PICTURE_EDIT_WATER_HISTORY", temp);
    }
    class ImgOnLongClickListener implements View.OnLongClickListener{
        @Override
        public boolean onLongClick(View v) {
            System.out.println("del hahaha ");
            // This flag is never cleared in this class, so delete mode stays on until the screen
            // closes. Both adapters are refreshed so every visible row rebinds and shows its close
            // icon.
            isDel = true;
            signatureAdapter.notifyDataSetChanged();
            patternAdapter.notifyDataSetChanged();
            // Returning true consumes the long press so no click follows.
            return true;
        }
    }
    /**
     * Holds the entry bound to the row when the listener was made, and passes it to selWater on a
     * tap.
     */
    class ImgOnclickListener implements View.OnClickListener{
        String item ;
        int position;
        public ImgOnclickListener(String item){
            this(item, -1);
        }

        public ImgOnclickListener(String item, int position){
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selWater(item);
        }
    }
}
