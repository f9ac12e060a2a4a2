/*
 * Stand-in for Unity's player (the engine is not rebuilt here): it holds Unity's current activity,
 * and prints and keeps each message that the plug-in sends to the game.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	public static Activity currentActivity;

	/** Each message that reached the game: {gameObject, method, message}. */
	public static final List<String[]> messages = new ArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
		messages.add(new String[] { gameObject, method, message });
	}
}
