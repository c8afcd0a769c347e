// Stand-in for the SMSSDK verification code service (not rebuilt): callback for the results of SMSSDK calls.
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
