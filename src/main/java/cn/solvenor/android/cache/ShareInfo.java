/*
 * Holds a date, source, time and a nested AppConfig under "c". The class can be subclassed, but
 * readJson and writeJson are final, so a subclass cannot add keys by overriding them.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ShareInfo extends JsonBean {
	
	public Long date;
	public String source;
	public Long time;
	public AppConfig content;
	
	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.date = getLong(json, "d");
		this.source = getString(json, "s");
		// time is set only when "t" exists. content nests a AppConfig under "c" and is likewise
		// left unchanged when absent.
		if(json.has("t")) {
			this.time = json.getLong("t");
		}

		if(json.has("c")) {
			JSONObject object = json.getJSONObject("c");
			if(object != null) {
				AppConfig info = new AppConfig();
				info.readJson(object);
				this.content = info;
			}
		}

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "d", this.date);
		putValue(json, "s", this.source);
		putValue(json, "t", this.time);

		// The AppConfig is written as a nested object after the scalar keys, mirroring readJson,
		// which builds a new AppConfig from "c".
		if(this.content != null) {
			json.key("c");
			json.object();
			this.content.writeJson(json);
			json.endObject();
		}

	}

}
