/*
 * Adds a single user id under "u" to the "st" status of StatusBase, handled after the base key.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class StatusUser extends StatusBase {
	
	public Long userId;
	
	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.userId = getLong(json, "u");

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "u", this.userId);

	}
	
}
