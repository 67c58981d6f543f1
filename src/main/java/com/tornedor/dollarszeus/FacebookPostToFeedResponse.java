/*
 * FacebookResponse subtype for feed posts that adds nothing of its own.
 */
package com.tornedor.dollarszeus;

public class FacebookPostToFeedResponse extends FacebookResponse {

	public FacebookPostToFeedResponse(FacebookGraphAPIRequest req,
			int responsestate) {
		super(req, responsestate);
	}
}
