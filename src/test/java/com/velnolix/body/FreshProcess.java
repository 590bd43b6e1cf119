/*
 * Clears, by reflection, ZEventCenter's static listenerMaps and clears UnityPlayer.sentMessages,
 * so listeners and messages from an earlier activity in the same JVM do not reach the next test.
 */
package com.velnolix.body;

import com.unity3d.player.UnityPlayer;
import com.velnolix.body.event.ZEventCenter;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * What a new process starts with, for tests that build UnityActivity again in one JVM: no event
 * listeners of an earlier activity's modules and no messages sent to the game.
 */
public final class FreshProcess {
	public static void reset() throws ReflectiveOperationException {
		Field listeners = ZEventCenter.class.getDeclaredField("listenerMaps");
		listeners.setAccessible(true);
		((Map<?, ?>) listeners.get(null)).clear();
		UnityPlayer.sentMessages.clear();
	}
}
