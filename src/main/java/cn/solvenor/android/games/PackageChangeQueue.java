/*
 * Collects package changes for one background PackageChangeTask to apply in order. enqueue appends
 * under the list's lock, and the task clears running under that same lock once it finds the list
 * empty.
 */
package cn.solvenor.android.games;

import cn.solvenor.android.SolvenorApp;

import java.util.LinkedList;

/**
 * Package changes (1 added, 2 removed, 3 replaced), applied in order by one background task.
 */
public final class PackageChangeQueue {

	private static PackageChangeQueue instance;

	final LinkedList changes = new LinkedList();

	boolean running;

	public static synchronized PackageChangeQueue getInstance() {
		if (instance == null) {
			instance = new PackageChangeQueue();
		}
		return instance;
	}

	public static synchronized void releaseIfIdle() {
		if (instance != null && !instance.running) {
			instance = null;
		}
	}

	public final void enqueue(int change, String packageName) {
		synchronized (changes) {
			changes.add(new KeyValuePair(change, packageName));
			// Since running is read under the lock, a change added just as the task empties the
			// list still starts a new task.
			if (!running) {
				running = true;
				SolvenorApp.submitTask(new PackageChangeTask(this));
			}
		}
	}
}
