/*
 * Serializable album entry holding a folder name, path and image paths, newest first because
 * addImg inserts at the front; getText and getFristImg format the entry for display.
 */
package com.norveto.linefans.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumItem implements Serializable {

	private static final long serialVersionUID = 1L;

	String filename;// 文件夹名称
	String path;
	List<String> imgs = new ArrayList<String>();

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getText() {
		return filename + "(" + imgs.size() + ")";
	}

	public List<String> getImgs() {
		return imgs;
	}

	public String getFristImg() {
		return imgs != null && imgs.size() > 0 ? "file://" + imgs.get(0) : null;
	}

	public void addImg(String img) {
		imgs.add(0, img);
	}

	public boolean equals(String file) {
		return filename.equals(file);
	}

}
