/*
 * Adds group id, packet, user id, date and mode under "g", "p", "u", "d" and "m" to the "st"
 * status handled by StatusBase. super runs first on both read and write, so the base key is
 * handled before these.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class MessageStatus extends StatusBase {
	
	public Long groupId;
	public String packet;
	public Long userId;
	public Long date;
	public Integer mode;
	
	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.groupId = getLong(json, "g");
		this.packet = getString(json, "p");
		this.userId = getLong(json, "u");
		this.date = getLong(json, "d");
		this.mode = getInteger(json, "m");

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "g", this.groupId);
		putValue(json, "p", this.packet);
		putValue(json, "u", this.userId);
		putValue(json, "d", this.date);
		putValue(json, "m", this.mode);

	}
	
}
