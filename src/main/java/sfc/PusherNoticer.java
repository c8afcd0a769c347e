/*
 * Receives errors from reading the file or framing and writing requests.
 */
package sfc;

public interface PusherNoticer {

	void onPushExceptionCaught(Exception e);

}
