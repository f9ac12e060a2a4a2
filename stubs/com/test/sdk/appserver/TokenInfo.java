/*
 * Stand-in for the Qihoo 360 SDK sample's token holder, with the members that the plug-in calls;
 * it keeps only the access token, the one value that the plug-in reads.
 */
package com.test.sdk.appserver;

public class TokenInfo {

	private String accessToken;

	public static TokenInfo setToken(String accessToken, long expiresIn, String scope, String refreshToken) {
		TokenInfo tokenInfo = new TokenInfo();
		tokenInfo.accessToken = accessToken;
		return tokenInfo;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
