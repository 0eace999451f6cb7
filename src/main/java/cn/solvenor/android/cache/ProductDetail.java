/*
 * Holds an id, model, serial, width and height, an optional GeoLocation, then origin, version, a
 * day count, nickname, refer, alias, brand and code, all under single-letter keys. The location is
 * the only nested object. readJson builds a new GeoLocation from "g", and writeJson wraps
 * GeoLocation's keys in an object, placing "g" between "h" and "o" in both directions.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class ProductDetail extends JsonBean {
	
	public String id;
	public String model;
	public String serial;
	public Integer width;
	public Integer height;
	public GeoLocation geo;
	public String origin;
	public String version;
	public Integer dayCount;
	public String nickname;
	public String refer;
	public String alias;
	public String brand;
	public String code;
	
	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.id = getString(json, "i");
		this.model = getString(json, "m");
		this.serial = getString(json, "s");
		this.width = getInteger(json, "w");
		this.height = getInteger(json, "h");

		// If "g" is absent, geo keeps its earlier value; on a new instance that value is null, and
		// a null geo writes no "g" key.
		if(json.has("g")) {
			JSONObject object = json.getJSONObject("g");
			if(object != null) {
				GeoLocation m = new GeoLocation();
				m.readJson(object);
				this.geo = m;
			}
		}
		this.origin = getString(json, "o");
		this.version = getString(json, "v");
		this.dayCount = getInteger(json, "d");
		this.nickname = getString(json, "n");
		this.refer = getString(json, "r");
		this.alias = getString(json, "a");
		this.brand = getString(json, "b");
		this.code = getString(json, "c");

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "i", this.id);
		putValue(json, "m", this.model);
		putValue(json, "s", this.serial);
		putValue(json, "w", this.width);
		putValue(json, "h", this.height);

		if(this.geo != null) {
			json.key("g");
			json.object();
			this.geo.writeJson(json);
			json.endObject();
		}
		putValue(json, "o", this.origin);
		putValue(json, "v", this.version);
		putValue(json, "d", this.dayCount);
		putValue(json, "n", this.nickname);
		putValue(json, "r", this.refer);
		putValue(json, "a", this.alias);
		putValue(json, "b", this.brand);
		putValue(json, "c", this.code);

	}
	
}
