/*
 * Holds a date, type, content and message id under "d", "t", "c" and "i". ChatMessage nests it
 * under "d", so these keys sit inside that nested object and do not clash with ChatMessage's own
 * "c" or "i".
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class ReceiptInfo extends JsonBean {
	
	public Long date;
	public Integer type;
	public String content;
	public Long messageId;
	
	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.date = getLong(json, "d");
		this.type = getInteger(json, "t");
		this.content = getString(json, "c");
		this.messageId = getLong(json, "i");

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "d", this.date);
		putValue(json, "t", this.type);
		putValue(json, "c", this.content);
		putValue(json, "i", this.messageId);

	}
	
}
