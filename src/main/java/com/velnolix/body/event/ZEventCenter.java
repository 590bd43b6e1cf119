package com.velnolix.body.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZEventCenter
{
	/**
	 * Maps an event name to its listeners. Lists allow duplicates, so a listener added twice is
	 * called twice. All access to the map synchronizes on it.
	 */
	private static Map<String, List<ZEventDispatch>> listenerMaps = new HashMap<String, List<ZEventDispatch>>();
	
	public static void addStateListener(String action, ZEventDispatch stateListener)
	{
		synchronized (listenerMaps)
		{
			if(listenerMaps.containsKey(action) == false)
			{
				List<ZEventDispatch> listenList = new CopyOnWriteArrayList<ZEventDispatch>();
				listenList.add(stateListener);
				listenerMaps.put(action, listenList);
			}
			else
			{
				List<ZEventDispatch> listenList = listenerMaps.get(action);
				listenList.add(stateListener);
			}	
		}
	}

	/**
	 * Removes one occurrence only. A list emptied this way stays in the map.
	 */
	public static void removeStateListener(String action, ZEventDispatch stateListener)
	{	
		synchronized (listenerMaps)
		{
			if(listenerMaps.containsKey(action))
			{
				List<ZEventDispatch> listenList = listenerMaps.get(action);
				if(listenList.contains(stateListener))
					listenList.remove(stateListener);
			}	
		}
	}

	public static void dispatchEvent(ZEvent stateEvent)
	{	
		Map<String, List<ZEventDispatch>> tmp;
		
		synchronized (listenerMaps)
		{
			// Only the map is copied, and the per-name lists are shared. The lock is not held
			// while listeners run; each list is copy-on-write, so a dispatch runs over the
			// listeners registered when it began, whatever they add or remove meanwhile.
			tmp = new HashMap<String, List<ZEventDispatch>>(listenerMaps);
		}
		
		if(tmp != null)
		{
			List<ZEventDispatch> stateList = tmp.get(stateEvent.name);
			// An event with no registered listeners is dropped without notice.
			if(stateList != null && stateList.size() > 0)
			{	
				for(ZEventDispatch listen : stateList)
				{
					// Null entries are skipped rather than called.
					if(listen != null)
						listen.Changed(stateEvent);
				}
			}
		}
	}
}
