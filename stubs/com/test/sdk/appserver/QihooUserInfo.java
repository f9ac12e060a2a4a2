/*
 * Stand-in for the Qihoo 360 SDK sample's user holder, with the members that the plug-in calls.
 */
package com.test.sdk.appserver;

public class QihooUserInfo {

	private String id;
	private String name;
	private String avatar;
	private String sex;
	private String area;
	private String nick;

	public static QihooUserInfo setUser(String id, String name, String avatar, String sex, String area, String nick) {
		QihooUserInfo user = new QihooUserInfo();
		user.id = id;
		user.name = name;
		user.avatar = avatar;
		user.sex = sex;
		user.area = area;
		user.nick = nick;
		return user;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
