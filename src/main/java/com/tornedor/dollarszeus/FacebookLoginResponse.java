/*
 * Login-specific FacebookResponse that adds two public string constants for the success and
 * failure outcomes.
 */
package com.tornedor.dollarszeus;

public class FacebookLoginResponse extends FacebookResponse {

	public static String LOGIN_SUCESS = "login_success";
	public static String LOGIN_FAILURE = "login_failure";

	public FacebookLoginResponse(FacebookGraphAPIRequest req, int responsestate) {
		super(req, responsestate);
	}
}
