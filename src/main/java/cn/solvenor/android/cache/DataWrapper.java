/*
 * Extends PlaylistEntry with a nested GeoLocation under "g" and an integer type under "d";
 * PageList holds arrays of these.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 数据容器
public final class DataWrapper extends PlaylistEntry {
    // 负载位置
    public GeoLocation payload;

    // 数据类型
    public Integer dataType;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        // PlaylistEntry's keys share this same flat object, so "g" and "d" must not clash with any
        // key the superclass reads or writes.
        super.readJson(jsonObject);

        if (jsonObject.has("g")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("g");
            if (jsonField1 != null) {
                GeoLocation value = new GeoLocation();
                value.readJson(jsonField1);
                this.payload = value;
            }
        }
        this.dataType = getInteger(jsonObject, "d");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        // payload is written as a nested object only when it is non-null; when "g" is absent on
        // read, payload keeps its prior value.
        if (this.payload != null) {
            jsonStringer.key("g");
            jsonStringer.object();
            this.payload.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
        putValue(jsonStringer, "d", this.dataType);
    }
}
