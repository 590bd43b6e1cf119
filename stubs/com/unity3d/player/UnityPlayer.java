package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (the engine itself is not rebuilt). It is the plain
 * FrameLayout the activity shows, and UnitySendMessage prints each message to the game and keeps
 * it in {@link #sentMessages}, as "gameObject.method(message)", for a caller to read.
 */
public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;
	public static final List<String> sentMessages = new ArrayList<String>();

	public UnityPlayer(Context context) {
		super(context);
	}

	/**
	 * Unlike Unity, no GameObject receives this; the line is only printed and kept.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + "(" + message + ")";
		System.out.println("UnitySendMessage " + line);
		synchronized (sentMessages) {
			sentMessages.add(line);
		}
	}
}
