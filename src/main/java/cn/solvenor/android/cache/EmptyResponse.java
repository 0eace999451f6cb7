/*
 * Adds nothing to UserRef, so it reads and writes exactly the keys UserRef handles.
 */
package cn.solvenor.android.cache;

public final class EmptyResponse extends UserRef {

	public EmptyResponse() {
		super();
	}
	
}
