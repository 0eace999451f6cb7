/*
 * Receives a call from LoginHandler once a login leaves a complete session.
 */
package cn.solvenor.android.assist;

public interface UserChangeListener {

	void onUserChanged();

}
