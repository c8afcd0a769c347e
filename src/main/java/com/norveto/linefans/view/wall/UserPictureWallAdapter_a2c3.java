/*
 * Feeds wall papers to a list view as rows of up to nine. Each added paper goes into
 * userpicPapers, which resetShowSource regroups into dataSourceOnShow. getView hands one group to
 * a reused PictureWallUnit_a2c3, filling positions by index and then setting the shown count to
 * the group size.
 */
package com.norveto.linefans.view.wall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserPictureWallAdapter_a2c3 extends BaseAdapter{
    protected List<WallPaper> userpicPapers = new ArrayList<WallPaper>() ;
    protected List<List<WallPaper>> dataSourceOnShow = new ArrayList<List<WallPaper>>() ;
    protected ActivitySupport context ;
    protected LayoutInflater listContainer ;
    /**
     * Papers are added one at a time through addWallPaper, so the list is regrouped after each
     * one; a null list adds nothing.
     */
    public UserPictureWallAdapter_a2c3( ActivitySupport ctx , List<WallPaper> papers){
        this.context = ctx ;
        this.listContainer = LayoutInflater.from( ctx ) ;
        if ( papers != null ) {
            for(WallPaper p:papers){
                this.addWallPaper( p ) ;
            }
        }
    }
    
    /**
     * 将 userpicPapers中的内容按每9张一组重新放到dataSourceOnShow
     */
    public void resetShowSource(){
        // An empty list returns early and leaves dataSourceOnShow as it was.
        if (userpicPapers.size()==0) {
            return ;
        }
        List<List<WallPaper>> newDataSourceOnShow = new ArrayList<List<WallPaper>>() ;
        int cmSize = userpicPapers.size() ;
        int cmCur = 0 ;
        List<WallPaper> wps = null ;
        // Cuts the flat list into groups of nine in order: 20 papers give groups of 9, 9 and 2, so
        // getCount returns 3. The new list replaces the old one only at the end.
        while ( cmCur < cmSize ) {
            wps = new ArrayList<WallPaper>( 9 ) ;
            int cnt = 0 ;
            while ( cnt < 9 && cmCur < cmSize ) {
                wps.add( userpicPapers.get( cmCur++ ) ) ;
                
                ++cnt ;
            }
            
            if ( wps.size() > 0 ) {
                newDataSourceOnShow.add( wps ) ;
            }
        }
        
        dataSourceOnShow = newDataSourceOnShow ;
    }
    
    /**
     * 添加一张图片到adapter
     * @param p
     */
    public void addWallPaper(final WallPaper p){
        userpicPapers.add( p ) ;
        resetShowSource() ;
        this.notifyDataSetChanged() ;
    }
    /**
     * NOTE:iterm类型 List<WallPaper> 
     */
    @Override
    public int getCount() {
        return dataSourceOnShow.size() ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    } 
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<WallPaper> papers = dataSourceOnShow.get(position) ;
        PictureWallUnit_a2c3 unit = null ;
        // A new row is inflated, injected and sized once. Reused rows get their unit back from the
        // tag, so afterInject is not repeated for them.
        if ( convertView == null ) {
            convertView = listContainer.inflate( R.layout.pic_wall_item , null ) ;
            unit = new PictureWallUnit_a2c3(context) ;
            ViewUtils.inject(unit, convertView);
            unit.afterInject();
            convertView.setTag( unit ) ;
        }else {
            unit = (PictureWallUnit_a2c3) convertView.getTag() ;
        }
        
        for(int i = 0 ; i < papers.size() ; ++i ){
            WallPaper p = papers.get(i) ;
            unit.addWallPaperAtPos( p , i ) ;
        }
        
        // Slots past the group's size are hidden; for example, a group of 2 hides every slot from
        // index 2 on.
        unit.setShowPicCnt( papers.size() ) ;
        return convertView;
    }

    public void printData() {
        int cnt = this.dataSourceOnShow.size() ;
        LogUtil.pd("共有 " + cnt + "条目" );
        for (int i = 0 ; i < cnt ; ++i) {
            List<WallPaper> wps = this.dataSourceOnShow.get( i ) ;
            LogUtil.pd("条目 " + i + " : ");
            for(WallPaper paper : wps){
                LogUtil.pd( String.format( "url = %s type=%s" , paper.pictrueUrl , paper.type.toString() ) ) ;
            }
        }
    }
    
    
}
