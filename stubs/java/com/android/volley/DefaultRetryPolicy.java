// Stand-in for the modified Volley library (not served): timeout and retry count of a request.
package com.android.volley;

public class DefaultRetryPolicy {
	private final int timeoutMs;
	private final int maxNumRetries;
	private final float backoffMultiplier;

	/** Each retry (after a timeout) gets the previous timeout multiplied by backoffMultiplier. */
	public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		this.timeoutMs = initialTimeoutMs;
		this.maxNumRetries = maxNumRetries;
		this.backoffMultiplier = backoffMultiplier;
	}

	public int getTimeoutMs() {
		return timeoutMs;
	}

	public int getMaxNumRetries() {
		return maxNumRetries;
	}

	public float getBackoffMultiplier() {
		return backoffMultiplier;
	}
}
