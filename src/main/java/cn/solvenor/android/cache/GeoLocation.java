/*
 * Holds a latitude and longitude pair under the keys "l" and "t", handled after the JsonBean base
 * keys; ProductDetail nests it under "g".
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class GeoLocation extends JsonBean {
	
	public Double latitude;
	public Double longitude;
	
	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.latitude = getDouble(json, "l");
		this.longitude = getDouble(json, "t");

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "l", this.latitude);
		putValue(json, "t", this.longitude);

	}
	
}
