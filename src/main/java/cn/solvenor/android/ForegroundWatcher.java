/*
 * Polls the foreground package on a background thread while service.running is set, and times how
 * long a package accepted by AppInfo.isKnownPackage stays in front. A session starts when such a
 * package, other than the home screen, appears. It ends when the screen locks, another package
 * comes to the front, or a poll throws. Each normal end goes through reportDuration, which updates
 * shared static fields on SolvenorService and, for sessions over a minute, starts the service with
 * the duration. While a session lasts, one extra intent is sent once it passes a minute.
 */
package cn.solvenor.android;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.safe.SafeThread;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.util.ToastUtils;

public final class ForegroundWatcher extends SafeThread {
	/**
	 * Chooses which reports go out: 1 or 3 allows the in-session report, and 2 or 3 allows the
	 * end-of-session report. It starts at 3 and is not changed here, so both are on.
	 */
	private int state = 3;

	/**
	 * Package of the open session, or null when no session is open.
	 */
	private String currentPackage = null;
	private long sessionStart = 0l;
	/**
	 * Last package seen that was the home screen or was not accepted as a session, so repeated
	 * polls of it skip the checks.
	 */
	private String previousPackage = "";
	private boolean durationReported = false;
	final  SolvenorService service;

	public ForegroundWatcher(final SolvenorService service) {
		super();

		this.service = service;
	}

	/**
	 * Always clears the pending game and stamps lastGameTime, but starts the service with
	 * gamePlayStatus 2 only when duration exceeds 60000 ms; for example, 90000 is sent and 45000
	 * is dropped.
	 */
	private void reportDuration(String packageName, Long duration) {
		SolvenorService.setPendingGame(null);
		SolvenorService.lastGameTime = System.currentTimeMillis();

		if ((state == 2 || state == 3) && duration != null && duration.longValue() > 60000L) {
			Intent i = new Intent("cn.solvenor.android.action.SolvenorService");
			i.setPackage(this.service.getPackageName());
			i.putExtra("serviceAction", 1);
			i.putExtra("packageName", packageName);
			i.putExtra("gamePlayStatus", 2);
			i.putExtra("duration", duration.longValue());
			this.service.getApplicationContext().startService(i);
		}
	}

	private void resetTracking() {
		this.currentPackage = null;
		this.sessionStart = 0l;
		this.durationReported = false;
	}

	@Override
	public final void doWork() {
		KeyguardManager keyguardManager = (KeyguardManager)service.getSystemService(Context.KEYGUARD_SERVICE);
		// Resolves the default launcher once, before polling, so the home screen is never taken as
		// a session; with no resolvable home activity this is the empty string.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ComponentName cn = intent.resolveActivity(service.getPackageManager());
		String home = cn != null? StringUtils.trimOrEmpty(cn.getPackageName()): "";

		while (service.running) {
			try {
				CommonUtils.sleep(1800L);

				// A locked screen closes any open session, measured up to this poll.
				if (keyguardManager.inKeyguardRestrictedInputMode()) {
					if (this.currentPackage != null) {
						long dt = System.currentTimeMillis() - this.sessionStart;

						reportDuration(this.currentPackage, Long.valueOf(dt));
					}
					resetTracking();
				}
				else {
					String packageName = AppInfo.getForegroundPackage();

					if (packageName != null) {
						if (this.currentPackage != null) {
							if (!packageName.equals(this.currentPackage)) {
								long dt = System.currentTimeMillis() - this.sessionStart;

								reportDuration(this.currentPackage, Long.valueOf(dt));

								// The new package is not tracked yet; the next poll, with
								// currentPackage null, decides whether to start a session for it.
								resetTracking();
							}
							else if ((this.state == 1 || this.state == 3) && !this.durationReported) {
								long now = System.currentTimeMillis();
								long dt = now - this.sessionStart;

								SolvenorService.lastGameTime = now;

								if (dt > 60000L) {
									this.durationReported = true;
									Intent i = new Intent("cn.solvenor.android.action.SolvenorService");
									i.setPackage(this.service.getPackageName());
									i.putExtra("serviceAction", 1);
									i.putExtra("packageName", packageName);
									i.putExtra("gamePlayStatus", 1);
									this.service.getApplicationContext().startService(i);
								}
							}
						}
						else if (!packageName.equals(this.previousPackage)) {
							if (!packageName.equals(home) && AppInfo.isKnownPackage(packageName)) {
								SolvenorService.lastGame = packageName;

								int textId = -1;

								// A new package that matches pendingGame gets the desktop stats
								// toast, any other the undo-game toast; textId left at -1 means no
								// toast.
								if (SolvenorService.pendingGame != null){
									if (packageName.equals(SolvenorService.pendingGame))
										textId = R.string.toast_desktop_stats;
									else if (previousPackage != null)
										textId = R.string.toast_undo_game;
								}
								else if (previousPackage != null)
									textId = R.string.toast_undo_game;

								if (textId > 0) {
									ToastUtils.showDelayedToast(textId);
								}
								this.currentPackage  = packageName;
								this.sessionStart = System.currentTimeMillis();
								SolvenorService.lastGameTime = this.sessionStart;
							}
							else {
								this.previousPackage = packageName;
							}
						}
					}
				}
			}
			catch (Exception e) {
				// A failing poll drops the open session without a report, and the loop keeps
				// running.
				resetTracking();
			}
		}
	}
}
