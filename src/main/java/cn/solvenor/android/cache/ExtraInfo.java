/*
 * Extends Credentials with a name, grade level, url, sign, mark and binary attachment, each under
 * a one-letter key. super handles the Credentials keys first.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.Base64;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class ExtraInfo extends Credentials {
	
	public String name;
	public Integer gradeLevel;
	public String url;
	public String sign;
	public String mark;
	public byte[] attachment;
	
	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.name = getString(json, "n");
		this.gradeLevel = getInteger(json, "g");
		this.url = getString(json, "u");
		this.sign = getString(json, "s");
		this.mark = getString(json, "m");
		// The attachment travels as a Base64 string under "a". It is decoded only when the key
		// exists and encoded only when the field is non-null, so a null attachment writes no "a"
		// key.
		if(json.has("a")) {
			this.attachment = Base64.decode(json.getString("a"));
		}

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "n", this.name);
		putValue(json, "g", this.gradeLevel);
		putValue(json, "u", this.url);
		putValue(json, "s", this.sign);
		putValue(json, "m", this.mark);
		if(this.attachment != null) {
			putValue(json, "a", Base64.encode(this.attachment));
		}

	}
	
}
