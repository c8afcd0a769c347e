// Stand-in for Umeng analytics (not rebuilt): nothing is collected or sent.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void setChannel(String channel) {
	}
}
