package cn.solvenor.android.games;

/**
 * Told when locating fails.
 */
public interface LocationCallback {

	void onComplete();
}
