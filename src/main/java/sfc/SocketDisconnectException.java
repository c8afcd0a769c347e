/*
 * Signals a lost connection, with the fixed message SocketDisconnect.
 */
package sfc;

public class SocketDisconnectException extends Exception {

	private static final long serialVersionUID = 1L;

	public SocketDisconnectException() {
		super("SocketDisconnect");
	}

}
