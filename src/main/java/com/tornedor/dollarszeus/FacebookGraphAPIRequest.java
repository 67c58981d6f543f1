/*
 * Holds a request ID and a connection string, set only by the constructor and read back by
 * FacebookResponse users.
 */
package com.tornedor.dollarszeus;

public class FacebookGraphAPIRequest {

	private String requestId;
	private String requestConnection;

	public FacebookGraphAPIRequest(String requestid, String requestconnection) {
		requestId = requestid;
		requestConnection = requestconnection;
	}

	public String getRequestConnection() {
		return requestConnection;
	}

	public String getRequestId() {
		return requestId;
	}
}
