/*
 * Pairs a request with an int state, which is RESPONSE_OK or RESPONSE_ERROR by the constants. The
 * response string is not set by the constructor, so it stays null until setResponseString runs.
 */
package com.tornedor.dollarszeus;

public class FacebookResponse {

	public final static int RESPONSE_ERROR = -1;
	public final static int RESPONSE_OK = 0;

	private FacebookGraphAPIRequest request;
	private int responseState;
	private String responseDataString;

	public FacebookResponse(FacebookGraphAPIRequest req, int response) {
		request = req;
		responseState = response;
	}

	public FacebookGraphAPIRequest getRequest() {
		return request;
	}

	public int getResponseState() {
		return responseState;
	}

	public String getResponseString() {
		return responseDataString;
	}

	public void setResponseString(String responseDataString) {
		this.responseDataString = responseDataString;
	}
}
