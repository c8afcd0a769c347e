// Stand-in for the Baidu location SDK (not rebuilt): a location report; the stand-in only ever reports "no fix".
package com.baidu.location;

public class BDLocation {

	/** Location type of a report that carries no fix. */
	public static final int TypeNone = 0;

	private int locType = TypeNone;
	private double latitude;
	private double longitude;
	private String cityCode;
	private String province;
	private String city;
	private String street;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}
}
