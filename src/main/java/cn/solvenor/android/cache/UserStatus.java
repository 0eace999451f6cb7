/*
 * Adds user id, platform, grade, deadline and group user id under "u", "p", "g", "d" and "gu" to
 * the "st" value of StatusBase. super runs first, so the base key is handled before these in both
 * directions.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class UserStatus extends StatusBase {
	
	public Long userId;
	public String platform;
	public Integer grade;
	public Long deadline;
	public Long groupUserId;
	
	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.userId = getLong(json, "u");
		this.platform = getString(json, "p");
		this.grade = getInteger(json, "g");
		this.deadline = getLong(json, "d");
		this.groupUserId = getLong(json, "gu");

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "u", this.userId);
		putValue(json, "p", this.platform);
		putValue(json, "g", this.grade);
		putValue(json, "d", this.deadline);
		putValue(json, "gu", this.groupUserId);

	}
	
}
