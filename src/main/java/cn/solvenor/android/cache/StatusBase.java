/*
 * Base for status types: reads and writes one status string under "st" after the JsonBean keys.
 * Subclasses call super first, so "st" is handled before their own keys.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class StatusBase extends JsonBean {
	
	public String status;
	
	@Override
	public void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.status = getString(json, "st");

	}

	@Override
	public void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "st", this.status);

	}
	
}
