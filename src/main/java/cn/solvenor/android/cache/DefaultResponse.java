package cn.solvenor.android.cache;

/**
 * Adds no fields or overrides, so it serializes exactly as UserSummary does.
 */
public class DefaultResponse extends UserSummary {
	
	public DefaultResponse() {
		super();
	}

}
