/*
 * Holds one topic image keyed by its image address, together with its tips and marks text.
 * DbTopicItem stores only these addresses in a joined string and looks these rows up by address
 * when it is read back.
 */
package com.norveto.linefans.dao.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.norveto.linefans.dao.inf.PengEntity;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;

/**
 * 数据库实体对象 话题实体图片中转
 */
@Table(name = "TopicImageRp")
public class DbTopicImageRp implements PengEntity {

	/**
	 * Because the address is the key, topics that share an image address share one row.
	 */
	@Id
	private String img;// 图片地址

	@Column(column = "tips")
	private String tips;// 图片Json格式tips 标签

	@Column(column = "marks")
	private String marks;
	
	

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}

	@Override
	public void beforeSave() {
		
		
	}

	@Override
	public void afterRead() {
		
	}

	/**
	 * Null input or any failure while copying gives null. Unlike DbTaglibInfo.from, the exception
	 * is dropped without printing.
	 */
	public static DbTopicImageRp from(TopicImageRp rp) {
		if(rp==null){
			return null;
		}
		DbTopicImageRp drp;
		try {
			drp = new DbTopicImageRp();
			drp.setImg(rp.getImg());
			drp.setTips(rp.getTips());
			drp.setMarks(rp.getMarks());

		} catch (Exception e) {
			drp = null;
		}
		return drp;
	}



	@Override
	public String toString() {
		return "DbTopicImageRp [img=" + img + ", tips=" + tips + ", marks="
				+ marks + "]";
	}

	
	
	
}
