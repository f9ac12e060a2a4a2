/*
 * Stand-in for the Qihoo 360 SDK sample's token holder, with the members that the plug-in calls.
 */
package com.test.sdk.appserver;

public class TokenInfo {

	private String accessToken;
	private long expiresIn;
	private String scope;
	private String refreshToken;

	public static TokenInfo setToken(String accessToken, long expiresIn, String scope, String refreshToken) {
		TokenInfo tokenInfo = new TokenInfo();
		tokenInfo.accessToken = accessToken;
		tokenInfo.expiresIn = expiresIn;
		tokenInfo.scope = scope;
		tokenInfo.refreshToken = refreshToken;
		return tokenInfo;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
