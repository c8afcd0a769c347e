/*
 * Receives decoded responses, possibly null, and errors from reading or decoding.
 */
package sfc;

import sfc.network.Resp;

public interface PackageHandler {

	void onPackageReceived(Resp resp);

	void onHandleExceptionCaught(Exception e);
}
