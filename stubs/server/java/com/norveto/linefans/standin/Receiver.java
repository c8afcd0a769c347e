// Stand-in for the app's servers: a user's receiver for crowdfunding returns (CrowdReceiverInfoSetupReq).
package com.norveto.linefans.standin;

public class Receiver {
	public final String name;
	public final String mobile;
	/** As the app picks it: "province city" (WheelViewDialog), maybe with an area after another blank. */
	public final String region;
	public final String placeDetail;
	public final String memo;

	public Receiver(String name, String mobile, String region, String placeDetail, String memo) {
		this.name = name;
		this.mobile = mobile;
		this.region = region;
		this.placeDetail = placeDetail;
		this.memo = memo;
	}
}
