package cn.solvenor.android;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	final SolvenorApp app;

	public CrashHandler(SolvenorApp app) {
		this.app = app;
	}

	/**
	 * Uncaught exceptions that reach here are dropped; nothing is logged or rethrown.
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable tr) {
		// 未捕获的异常不做处理
	}
}
