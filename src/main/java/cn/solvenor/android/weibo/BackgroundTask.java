package cn.solvenor.android.weibo;

/**
 * A unit of work for a Handler, a Thread or SolvenorApp.submitTask; run() calls execute().
 */
public abstract class BackgroundTask implements Runnable {

	@Override
	public final void run() {
		execute();
	}

	public abstract void execute();
}
