/*
 * Holds one picture for the wall: its URL, its kind, its click listener, a sort key and a related
 * item object.
 */
package com.norveto.linefans.view.wall;

import android.view.View;

import java.util.Comparator;

public class WallPaper {
    /**
     * Sorts by orderTag in descending order because rhs is compared with lhs: tags 5 and 9 put 9
     * first.
     */
    public static Comparator<WallPaper> TagComparator = new Comparator<WallPaper>() {
        @Override
        public int compare(WallPaper lhs, WallPaper rhs) {
            Long lt = lhs.orderTag ;
            Long rt = rhs.orderTag ;
            return rt.compareTo( lt ) ;
        }
    } ;

    /**
     * 图片类型
     */
    public Type type ;
    public PaperListener listener;
    /**
     * 图片地址
     */
    public String pictrueUrl ;
    /**
     * 一个排序标签
     */
    public long orderTag = 0 ;
    /**
     * 一个间接的引用
     */
    public Object obj ;
    
    public enum Type{
        type_advertise,type_common,type_userpic
    }
    
    public interface PaperListener {
    	void onClick(View view);
    }
}
