package cn.solvenor.android.safe;

/**
 * Thread that swallows any exception thrown by its work.
 */
public abstract class SafeThread extends Thread {

	/**
	 * Final, so doWork always runs inside the catch. Errors still propagate.
	 */
	@Override
	public final void run() {
		try {
			doWork();
		} catch (Exception ex) {
		}
	}

	public abstract void doWork();
}
