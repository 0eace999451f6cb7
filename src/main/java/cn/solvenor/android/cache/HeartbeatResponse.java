/*
 * Adds nothing to UserRef, so its JSON form is exactly that of UserRef.
 */
package cn.solvenor.android.cache;

public final class HeartbeatResponse extends UserRef {

	public HeartbeatResponse() {
		super();
	}
	
}
