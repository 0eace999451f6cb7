/*
 * Extends TimedRecord with one nested GeoLocation stored under "g", read and written after the
 * superclass's keys in the same flat object.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 配置响应
public final class ConfigResponse extends TimedRecord {
    // 配置
    public GeoLocation config;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // When "g" is absent, config is left as it was, so a reused instance can carry an old
        // GeoLocation into a new read.
        if (jsonObject.has("g")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("g");
            if (jsonField1 != null) {
                GeoLocation value = new GeoLocation();
                value.readJson(jsonField1);
                this.config = value;
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        if (this.config != null) {
            jsonStringer.key("g");
            jsonStringer.object();
            this.config.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
    }
}
