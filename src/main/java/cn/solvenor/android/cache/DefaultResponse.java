package cn.solvenor.android.cache;

/**
 * Adds no fields or overrides, so it serializes exactly as UserProfile2 does.
 */
public class DefaultResponse extends UserProfile2 {
	
	public DefaultResponse() {
		super();
	}

}
