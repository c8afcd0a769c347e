/*
 * Holds the image slots of the main screen gallery: one large image in big and five small ones
 * kept in order in p1 to p5, each stored as a string. The big image plus the five small ones make
 * up the six slots the class comment speaks of.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 
 * 主界面的画廊，6个图片运营位
 * 
 */
@VoAnnotation(desc = "主界面的画廊，6个图片运营位", module = "广告")
public class MainGallery extends Resp {

	@VoProp(desc = "最大那张图片")
	private String big;	
	/**
	 * The fields p1 through p5 are positional; per their annotations they are the first to fifth
	 * small images in order, so their order carries meaning and the fields are not
	 * interchangeable.
	 */
	@VoProp(desc = "按顺序，第1张小图")
	private String p1;
	@VoProp(desc = "按顺序，第2张小图")
	private String p2;
	@VoProp(desc = "按顺序，第3张小图")	
	private String p3;
	@VoProp(desc = "按顺序，第4张小图")
	private String p4;
	@VoProp(desc = "按顺序，第5张小图")
	private String p5;
	public String getBig() {
		return big;
	}
	public void setBig(String big) {
		this.big = big;
	}
	public String getP1() {
		return p1;
	}
	public void setP1(String p1) {
		this.p1 = p1;
	}
	public String getP2() {
		return p2;
	}
	public void setP2(String p2) {
		this.p2 = p2;
	}
	public String getP3() {
		return p3;
	}
	public void setP3(String p3) {
		this.p3 = p3;
	}
	public String getP4() {
		return p4;
	}
	public void setP4(String p4) {
		this.p4 = p4;
	}
	public String getP5() {
		return p5;
	}
	public void setP5(String p5) {
		this.p5 = p5;
	}
		
	
}
