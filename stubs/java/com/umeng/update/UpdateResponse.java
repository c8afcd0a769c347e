// Stand-in for Umeng update (not rebuilt): the data of an update check answer.
package com.umeng.update;

public class UpdateResponse {

	public String version;
	public boolean display_ads;
}
