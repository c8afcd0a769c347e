/*
 * Drives one cell of a picture wall that holds up to nine small image slots, one large advertise
 * image and a title. After xUtils injection fills the annotated fields, afterInject sizes the
 * slots from CacheData's width. setType shows or hides views for the wall kind and builds
 * pictureOrdered (and, for userpic, textOrdered), the lists that map a position index to a view.
 * addWallPaperAtPos sends a paper to a per-type method that loads its image into the view at that
 * index and sets its click handler, and setShowPicCnt then hides the slots past the count. setType
 * must run before both, since they read those lists.
 */
package com.norveto.linefans.view.wall;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.LogUtil;
import com.norveto.linefans.view.wall.WallPaper.Type;
import com.lanlalin.peng.network.vo.resp.DiscoveryTopicItem;
import com.lanlalin.peng.network.vo.resp.TagTopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 是栏目UI的某一个区域
 */
public class PictureWallUnit_a2c3 {
    /**
     * Set by ViewUtils.inject from the row layout; they stay null until that runs, so afterInject
     * and setType must come after it.
     */
    @ViewInject(R.id.fl_advertise) public FrameLayout    fl_advertise ;
    @ViewInject(R.id.iv_advertise) public ImageView    iv_advertise;
    @ViewInject(R.id.iv_a1)        public ImageView    iv_a1;
    @ViewInject(R.id.iv_a2)        public ImageView    iv_a2;
    @ViewInject(R.id.iv_a3)        public ImageView    iv_a3;
    @ViewInject(R.id.iv_a4)        public ImageView    iv_a4;

    @ViewInject(R.id.iv_p1)        public ImageView    iv_p1;
    @ViewInject(R.id.iv_p2)        public ImageView    iv_p2;
    @ViewInject(R.id.iv_p3)        public ImageView    iv_p3;
    @ViewInject(R.id.iv_p4)        public ImageView    iv_p4;
    @ViewInject(R.id.iv_p5)        public ImageView    iv_p5;
    
    @ViewInject(R.id.tv_advertise_title) public TextView tv_advertise_title ;
    /**
     * Starts as type_advertise while pictureOrdered is still empty, so the guard in setType lets
     * the first call do the full setup even for type_advertise.
     */
    private Type              type    = Type.type_advertise ;
    private Context context ;
    @ViewInject(R.id.video_mark1) public ImageView video_mark1 ;
    @ViewInject(R.id.video_mark2) public ImageView video_mark2 ;
    @ViewInject(R.id.video_mark3) public ImageView video_mark3 ;
    @ViewInject(R.id.video_mark4) public ImageView video_mark4 ;
    @ViewInject(R.id.video_mark5) public ImageView video_mark5 ;
    @ViewInject(R.id.video_mark6) public ImageView video_mark6 ;
    @ViewInject(R.id.video_mark7) public ImageView video_mark7 ;
    @ViewInject(R.id.video_mark8) public ImageView video_mark8 ;
    @ViewInject(R.id.video_mark9) public ImageView video_mark9 ;
    
    @ViewInject(R.id.lly_sub_grid_up) public LinearLayout lly_sub_grid_up ;
    @ViewInject(R.id.lly_sub_grid_down) public LinearLayout lly_sub_grid_down ;
    
    @ViewInject(R.id.rly_big_grid) public RelativeLayout rly_big_grid ;
    @ViewInject(R.id.lly_up) public LinearLayout lly_up ;
    @ViewInject(R.id.lly_down) public LinearLayout lly_down ;
    @ViewInject(R.id.lly_dn_split) public LinearLayout lly_dn_split ;
    
    /**
     * Position-to-view map for the current type: index i is the view filled by
     * addWallPaperAtPos(paper, i) and hidden by setShowPicCnt when i >= cnt. Advertise holds 3
     * views; common and userpic hold 9.
     */
    private List<ImageView> pictureOrdered = new ArrayList<ImageView>() ;
    /**
     * Video marks in position order, so index i belongs to the same slot as pictureOrdered index
     * i; filled in setType.
     */
    private List<ImageView> videoIcons = new ArrayList<ImageView>() ;
    
    @ViewInject(R.id.tv_userpic_number_01)    public TextView tv_userpic_number_01 ;
    @ViewInject(R.id.tv_userpic_number_02)    public TextView tv_userpic_number_02 ;
    @ViewInject(R.id.tv_userpic_number_03)    public TextView tv_userpic_number_03 ;  
    @ViewInject(R.id.tv_userpic_number_04)    public TextView tv_userpic_number_04 ;
    @ViewInject(R.id.tv_userpic_number_05)    public TextView tv_userpic_number_05 ;
    @ViewInject(R.id.tv_userpic_number_06)    public TextView tv_userpic_number_06 ;
    @ViewInject(R.id.tv_userpic_number_07)    public TextView tv_userpic_number_07 ;
    @ViewInject(R.id.tv_userpic_number_08)    public TextView tv_userpic_number_08 ;
    @ViewInject(R.id.tv_userpic_number_09)    public TextView tv_userpic_number_09 ;
    /**
     * Image-count labels in position order; filled only in the userpic branch of setType, so it
     * stays empty for the other types.
     */
    private List<TextView> textOrdered = new ArrayList<TextView>();
    
    /**
     * Sizes the slots so that three small squares plus gaps fill the width. For example, sw = 1080
     * gives small = (1080 - 4) / 3 = 358 and big = 358 * 2 + 1 = 717, so the big square spans two
     * small ones plus one pixel. It reads the views' existing layout params, so it must run after
     * injection.
     */
    public void afterInject() {
        int smallPixec = ( CacheData.instance().sw - 4 ) / 3 ; 
        int bigPixec = smallPixec * 2 + 1 ;
        // The casts assume fl_advertise sits in a RelativeLayout and iv_a1 in a FrameLayout; a
        // different parent in the layout would throw ClassCastException.
        RelativeLayout.LayoutParams ap = ( RelativeLayout.LayoutParams ) fl_advertise.getLayoutParams() ;
        ap.width = bigPixec ;
        ap.height = bigPixec ;
        fl_advertise.setLayoutParams( ap ) ;
        
        FrameLayout.LayoutParams p1 = ( FrameLayout.LayoutParams ) iv_a1.getLayoutParams() ;
        p1.width = smallPixec ;
        p1.height = smallPixec ;
        
        // One params object is given to all nine small views, so each of them gets the same
        // smallPixec square.
        iv_a1.setLayoutParams( p1 ) ;
        iv_a2.setLayoutParams( p1 ) ;
        iv_a3.setLayoutParams( p1 ) ;
        iv_a4.setLayoutParams( p1 ) ;
        
        iv_p1.setLayoutParams( p1 ) ;
        iv_p2.setLayoutParams( p1 ) ;
        iv_p3.setLayoutParams( p1 ) ;
        iv_p4.setLayoutParams( p1 ) ;
        iv_p5.setLayoutParams( p1 ) ;
    }
    
    public PictureWallUnit_a2c3( Context context ) {
        this.context = context ;
    }
    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        // Skips the rebuild when the type is unchanged and the lists are already filled; the size
        // test makes the first call run.
        if ( this.type.equals( type ) && pictureOrdered.size() > 0 ) {
            /**
             * 已经设置好,不用重新设置
             */
            return ;
        }
        this.type = type;
        // Advertise layout: the large image and its title are shown, and the four a-slots are made
        // INVISIBLE, which keeps their space. Only three positions exist: 0 is the large image,
        // and 1 and 2 are p1 and p2. The bottom row is made GONE so it takes no space.
        if ( this.type.equals( Type.type_advertise ) ) {
            iv_advertise.setVisibility( View.VISIBLE ) ;
            tv_advertise_title.setVisibility( View.VISIBLE ) ;
            lly_sub_grid_up.setVisibility( View.INVISIBLE ) ;
            iv_a1.setVisibility( View.INVISIBLE ) ;
            iv_a2.setVisibility( View.INVISIBLE ) ;
            lly_sub_grid_down.setVisibility( View.INVISIBLE ) ;
            iv_a3.setVisibility( View.INVISIBLE ) ;
            iv_a4.setVisibility( View.INVISIBLE ) ;
            pictureOrdered.clear();
            pictureOrdered.add( iv_advertise ) ;
            pictureOrdered.add( iv_p1 ) ;
            pictureOrdered.add( iv_p2 ) ;
            
            lly_down.setVisibility( View.GONE ) ;
            lly_dn_split.setVisibility( View.GONE ) ;
            iv_p3.setVisibility( View.GONE ) ;
            iv_p4.setVisibility( View.GONE ) ;
            iv_p5.setVisibility( View.GONE ) ;
        }else 
        if ( this.type.equals( Type.type_common ) ) {
            // Common layout: nine positions in the order a1, a2, p1, a3, a4, p2, p3, p4, p5. The
            // bottom row is shown again because an earlier advertise call may have set it GONE.
            iv_advertise.setVisibility( View.INVISIBLE ) ;
            tv_advertise_title.setVisibility( View.INVISIBLE ) ;
            lly_sub_grid_up.setVisibility( View.VISIBLE ) ;
            iv_a1.setVisibility( View.VISIBLE ) ;
            iv_a2.setVisibility( View.VISIBLE ) ;
            lly_sub_grid_down.setVisibility( View.VISIBLE ) ;
            iv_a3.setVisibility( View.VISIBLE ) ;
            iv_a4.setVisibility( View.VISIBLE ) ;
            pictureOrdered.clear();
            pictureOrdered.add( iv_a1 ) ;
            pictureOrdered.add( iv_a2 ) ;
            pictureOrdered.add( iv_p1 ) ;
            pictureOrdered.add( iv_a3 ) ;
            pictureOrdered.add( iv_a4 ) ;
            pictureOrdered.add( iv_p2 ) ;
            pictureOrdered.add( iv_p3 ) ;
            pictureOrdered.add( iv_p4 ) ;
            pictureOrdered.add( iv_p5 ) ;
            
            lly_down.setVisibility( View.VISIBLE ) ;
            lly_dn_split.setVisibility( View.VISIBLE ) ;
            iv_p3.setVisibility( View.VISIBLE ) ;
            iv_p4.setVisibility( View.VISIBLE ) ;
            iv_p5.setVisibility( View.VISIBLE ) ;
        }else 
        if ( this.type.equals( Type.type_userpic ) ) {
        	
        	// Userpic uses the same nine positions as common and also fills textOrdered in the
        	// same order, which addUserpicWallPaperAtPos and setShowPicCnt read by position.
        	iv_advertise.setVisibility( View.INVISIBLE ) ;
            tv_advertise_title.setVisibility( View.INVISIBLE ) ;
            lly_sub_grid_up.setVisibility( View.VISIBLE ) ;
            iv_a1.setVisibility( View.VISIBLE ) ;
            iv_a2.setVisibility( View.VISIBLE ) ;
            lly_sub_grid_down.setVisibility( View.VISIBLE ) ;
            iv_a3.setVisibility( View.VISIBLE ) ;
            iv_a4.setVisibility( View.VISIBLE ) ;
            pictureOrdered.clear();
            pictureOrdered.add( iv_a1 ) ;
            pictureOrdered.add( iv_a2 ) ;
            pictureOrdered.add( iv_p1 ) ;
            pictureOrdered.add( iv_a3 ) ;
            pictureOrdered.add( iv_a4 ) ;
            pictureOrdered.add( iv_p2 ) ;
            pictureOrdered.add( iv_p3 ) ;
            pictureOrdered.add( iv_p4 ) ;
            pictureOrdered.add( iv_p5 ) ;
            
            textOrdered.clear();
            textOrdered.add( tv_userpic_number_01 ) ;
            textOrdered.add( tv_userpic_number_02 ) ;
            textOrdered.add( tv_userpic_number_03 ) ;
            textOrdered.add( tv_userpic_number_04 ) ;
            textOrdered.add( tv_userpic_number_05 ) ;
            textOrdered.add( tv_userpic_number_06 ) ;
            textOrdered.add( tv_userpic_number_07 ) ;
            textOrdered.add( tv_userpic_number_08 ) ;
            textOrdered.add( tv_userpic_number_09 ) ;
            
            lly_down.setVisibility( View.VISIBLE ) ;
            lly_dn_split.setVisibility( View.VISIBLE ) ;
            iv_p3.setVisibility( View.VISIBLE ) ;
            iv_p4.setVisibility( View.VISIBLE ) ;
            iv_p5.setVisibility( View.VISIBLE ) ;
        }
        
        // Appended after whichever branch ran; the first nine entries line up with positions 0 to
        // 8.
        videoIcons.add( video_mark1 ) ;
        videoIcons.add( video_mark2 ) ;
        videoIcons.add( video_mark3 ) ;
        videoIcons.add( video_mark4 ) ;
        videoIcons.add( video_mark5 ) ;
        videoIcons.add( video_mark6 ) ;
        videoIcons.add( video_mark7 ) ;
        videoIcons.add( video_mark8 ) ;
        videoIcons.add( video_mark9 ) ;
    }

    /**
     * NOTE:指定位置添加一个图片
     * @param paper
     * @param pos   0~pictureOrdered.size()-1
     */
    public void addWallPaperAtPos( final WallPaper paper , int pos ){
        // Dispatches on the unit's own type, not the paper's. Each target method checks the
        // position and the paper's type itself, then logs and ignores a bad call.
        if ( this.type.equals( Type.type_advertise ) ) {
            addAdvertiseWallPaperAtPos( paper, pos ) ;
           
        }else 
        if ( this.type.equals( Type.type_common ) ) {
            addCommonWallPaperAtPos( paper, pos ) ;
        }else 
        if ( this.type.equals( Type.type_userpic )){
            addUserpicWallPaperAtPos( paper, pos ) ;
        }
    }
    
    //    adv, a1, a2, p1, a3, a4, p2, p3, p4, p5
    /**
     * NOTE: 注意广告位置是pos0,广告是0最大
     * @param paper
     * @param pos  0, 1, 2
     */
    private void addAdvertiseWallPaperAtPos( final WallPaper paper , int pos ) {
        // Only positions 0 to 2 exist in the advertise layout; for example, pos 3 is logged and
        // ignored rather than read from the three-entry pictureOrdered.
        if ( pos < 0 || pos > 2 ) {
            Log.e( this.getClass().getSimpleName() , "paper out of index_1" ) ;
            return  ;
        }
    
        // Position 0 is the large image and accepts only an advertise paper; positions 1 and 2
        // accept only papers that are not advertise.
        if ( pos == 0 && !paper.type.equals( Type.type_advertise ) ) {
            Log.e( this.getClass().getSimpleName() , "错误，广告墙第1张必须为广告" ) ;
            return ;
        }
        
        if ( pos > 0 && paper.type.equals( Type.type_advertise ) ) {
            Log.e( this.getClass().getSimpleName() , "错误，广告墙1~2不能是广告" ) ;
            return ;
        }
        
        ImageView v = pictureOrdered.get( pos ) ;
        // paper.obj must be a DiscoveryTopicItem at every position, not just position 0; any other
        // object throws ClassCastException.
        final DiscoveryTopicItem discoveryTopicItem = (DiscoveryTopicItem) paper.obj ;
        String title = discoveryTopicItem.getTitle();
        tv_advertise_title.setText(title) ;
        tv_advertise_title.setVisibility(View.GONE) ;
        // ImageLoaderOperate is given the paper's URL together with the target view.
        ImageLoaderOperate.getInstance( this.context ).loaderImage( paper.pictrueUrl , v) ;
        // The listener is looked up only when the click happens, so a listener set on the paper
        // after this call is still used, and a null listener makes the click do nothing. Each call
        // replaces the click handler that the view had for its previous paper.
        v.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (paper.listener != null) {
					paper.listener.onClick(v);
				}
			}
		});
        
    }
    
    private void addCommonWallPaperAtPos( final WallPaper paper , int pos ) {
        // Nine positions, 0 to 8, as in the common pictureOrdered; advertise papers are refused at
        // any position.
        if ( pos < 0 || pos > 8 ) {
            Log.e( this.getClass().getSimpleName() , "paper out of index_2" ) ;
            return ;
        }
        
        if (  paper.type.equals( Type.type_advertise )  ) {
            Log.e( this.getClass().getSimpleName() , "错误，普通墙不能植入广告" ) ;
            return ;
        }
        
        ImageView v = pictureOrdered.get( pos ) ;
        ImageLoaderOperate.getInstance( this.context ).loaderImage( paper.pictrueUrl , v) ;
        v.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (paper.listener != null) {
					paper.listener.onClick(v);
				}
			}
		});
    }
    /**
     * 用户照片墙: 视频显示视频标记, 其他显示图片数目
     * @param paper
     * @param pos
     */
    private void addUserpicWallPaperAtPos( final WallPaper paper , int pos ) {
        if ( pos < 0 || pos > 8 ) {
            Log.e( this.getClass().getSimpleName() , "paper out of index_2" ) ;
            return ;
        }
        
        if (  paper.type.equals( Type.type_advertise )  ) {
            Log.e( this.getClass().getSimpleName() , "错误，普通墙不能植入广告" ) ;
            return ;
        }
        // All three lists are read at the same index. textOrdered is filled only when setType ran
        // with type_userpic, so with an empty textOrdered this call throws
        // IndexOutOfBoundsException.
        ImageView v = pictureOrdered.get( pos ) ;
        TextView tv = textOrdered.get( pos ) ;
        ImageView videoIcon = videoIcons.get( pos ) ;
        // Both markers are reset first because the views are reused between papers. Then a
        // TagTopicItem whose getType() is 1 gets the video mark, and any other item gets its
        // getImageCnt() as label text; for example, 12 becomes "12". paper.obj must be a
        // TagTopicItem.
        tv.setVisibility( View.INVISIBLE ) ;
        videoIcon.setVisibility( View.GONE ) ;
        //显示数目或者其他特殊标记
        if (((TagTopicItem)paper.obj).getType()==1) {
            videoIcon.setVisibility( View.VISIBLE ) ;
            
        }else {
            tv.setVisibility( View.VISIBLE ) ;
            tv.setText( (((TagTopicItem)paper.obj).getImageCnt())+"" ) ;
        }
        
        ImageLoaderOperate.getInstance( this.context ).loaderImage( paper.pictrueUrl , v) ;
        // Same click lookup at click time as in the other add methods.
        v.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (paper.listener != null) {
					paper.listener.onClick(v);
				}
			}
		});
        
    }
    
    /**
     * Makes all ten image slots INVISIBLE, which, unlike GONE, keeps their space in the layout.
     */
    private void hideAll() {
        iv_advertise.setVisibility( View.INVISIBLE ) ;
        
        iv_a1.setVisibility( View.INVISIBLE ) ;
        iv_a2.setVisibility( View.INVISIBLE ) ;
        iv_a3.setVisibility( View.INVISIBLE ) ;
        iv_a4.setVisibility( View.INVISIBLE ) ;
        
        iv_p1.setVisibility( View.INVISIBLE ) ;
        iv_p2.setVisibility( View.INVISIBLE ) ;
        iv_p3.setVisibility( View.INVISIBLE ) ;
        iv_p4.setVisibility( View.INVISIBLE ) ;
        iv_p5.setVisibility( View.INVISIBLE ) ;
    }
    
    /**
     * 根据类型设置, 对于广告 0~3; 对于普通墙 0~9; 对于用户照片墙
     * @param cnt
     */
    public void setShowPicCnt( int cnt ) {
        // Allowed ranges depend on the type: advertise takes 0 to 3 and common takes 0 to 9.
        // Userpic has no range test here, and its loop below reads textOrdered at every index of
        // pictureOrdered.
        if ( this.type.equals( Type.type_advertise )  ) {
            if ( cnt < 0 || cnt > 3 ) {
                Log.e( this.getClass().getSimpleName() , "error... setShowPicCnt_1" ) ;
                return ;
            } 
        }
        
        if ( this.type.equals( Type.type_common )  ) {
            if ( cnt < 0 || cnt > 9 ) {
                Log.e( this.getClass().getSimpleName() , "error... setShowPicCnt_2" ) ;
                return ;
            }
        }
        
        if (this.type.equals(Type.type_userpic)){
        
           // Shows the labels for the first cnt positions and hides the rest; for example, cnt 4
           // shows labels 0 to 3.
           for(int i = 0 ; i < pictureOrdered.size() ;++i){
             
        	  if(i >= cnt){
        		  textOrdered.get(i).setVisibility(View.INVISIBLE);
        	  }else{
        		  textOrdered.get(i).setVisibility(View.VISIBLE);
        	  }
        }
        }
        // With common and cnt 4, a1, a2, p1 and a3 are shown, while a4 and p2 to p5 become
        // INVISIBLE and keep the grid shape. A cnt above the list size shows all of them.
        for(int i = 0 ; i < pictureOrdered.size() ; ++i ) {
            if ( i >= cnt ) {
                pictureOrdered.get( i ).setVisibility( View.INVISIBLE ) ;
            }else {
                pictureOrdered.get( i ).setVisibility( View.VISIBLE ) ;
            }
        }
        // Marks from index cnt onward become GONE, and marks below cnt keep the state set by
        // addUserpicWallPaperAtPos. A cnt at or above videoIcons.size() skips the loop.
        for(int j = cnt; j < videoIcons.size(); ++j) {
            videoIcons.get( j ).setVisibility( View.GONE ) ;
        }
    }

    public void isVideoPeng(final int type){
       
    }
    
    /**
     * 打印各图片的可见性
     * @param cnt
     */
    public void printVis( int cnt ) {
        // Logs through LogUtil.pd whether each of the ten image slots is VISIBLE; cnt appears only
        // in the header line.
        StringBuilder sb = new StringBuilder("showPicCnt = " + cnt +"\n") ;
        sb.append( String.format(  "%s : %s \n" , "adv" , String.valueOf( iv_advertise.getVisibility() == View.VISIBLE ) ) ) ;
        sb.append( String.format(  "%s : %s \n" , "a1" , String.valueOf( iv_a1.getVisibility() == View.VISIBLE ) ) ) ;
        sb.append( String.format(  "%s : %s \n" , "a2" , String.valueOf( iv_a2.getVisibility() == View.VISIBLE ) ) ) ;
        sb.append( String.format(  "%s : %s \n" , "a3" , String.valueOf( iv_a3.getVisibility() == View.VISIBLE ) ) ) ;  
        sb.append( String.format(  "%s : %s \n" , "a4" , String.valueOf( iv_a4.getVisibility() == View.VISIBLE ) ) ) ;
        
        sb.append( String.format(  "%s : %s \n" , "p1" , String.valueOf( iv_p1.getVisibility() == View.VISIBLE ) ) ) ;
        sb.append( String.format(  "%s : %s \n" , "p2" , String.valueOf( iv_p2.getVisibility() == View.VISIBLE ) ) ) ;
        sb.append( String.format(  "%s : %s \n" , "p3" , String.valueOf( iv_p3.getVisibility() == View.VISIBLE ) ) ) ;
        sb.append( String.format(  "%s : %s \n" , "p4" , String.valueOf( iv_p4.getVisibility() == View.VISIBLE ) ) ) ;
        sb.append( String.format(  "%s : %s \n" , "p5" , String.valueOf( iv_p5.getVisibility() == View.VISIBLE ) ) ) ;
        
        LogUtil.pd( sb.toString() ) ;
    }
}
