/*
 * The gateway's answer to a Login request, filled from its "Key: value" lines by
 * ResponseUtils.getLoginResponse.
 */
package com.ys.domain.response;

public class LoginResponse {
	String Response;

	public String getResponse() {
		return Response;
	}

	public void setResponse(String response) {
		Response = response;
	}
}
