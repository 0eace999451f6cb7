package cn.solvenor.android;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	final SolvenorApp app;

	/**
	 * The handler in place before this one: the platform's, which logs the exception and ends the
	 * process.
	 */
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	public CrashHandler(SolvenorApp app) {
		this.app = app;
	}

	/**
	 * Uncaught exceptions that reach here are handed on to the previous handler.
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable tr) {
		if (previous != null)
			previous.uncaughtException(thread, tr);
	}
}
