/*
 * Stand-in for the Qihoo 360 SDK sample's user holder, with the members that the plug-in calls;
 * it keeps only the id and the name, the values that the plug-in reads.
 */
package com.test.sdk.appserver;

public class QihooUserInfo {

	private String id;
	private String name;

	public static QihooUserInfo setUser(String id, String name, String avatar, String sex, String area, String nick) {
		QihooUserInfo user = new QihooUserInfo();
		user.id = id;
		user.name = name;
		return user;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
