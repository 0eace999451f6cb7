/*
 * Converts a session's start time, a nested AppConfig under "c" and a nested AddressInfo under "l"
 * to and from JSON. Each nested object is built fresh and filled by its own readJson. On write,
 * each is wrapped in object()/endObject(), because those writers only add pairs to an already-open
 * object.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 会话数据
public class SessionData extends BaseEntity {
    // 启动时间
    public Long startTime;

    // 状态信息2
    public AppConfig config;

    // 地址信息
    public AddressInfo location;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // startTime is read with a raw getLong behind has(). An absent "s" leaves it unchanged,
        // and a value that cannot be read as a long throws JSONException.
        if (jsonObject.has("s")) {
            this.startTime = jsonObject.getLong("s");
        }
        if (jsonObject.has("c")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("c");
            if (jsonField1 != null) {
                AppConfig value = new AppConfig();
                value.readJson(jsonField1);
                this.config = value;
            }
        }
        if (jsonObject.has("l")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("l");
            if (jsonField1 != null) {
                AddressInfo value = new AddressInfo();
                value.readJson(jsonField1);
                this.location = value;
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        // Read bypasses putValue's counterpart helper, but both sides must keep the same key "s".
        putValue(jsonStringer, "s", this.startTime);
        if (this.config != null) {
            jsonStringer.key("c");
            jsonStringer.object();
            this.config.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
        if (this.location != null) {
            jsonStringer.key("l");
            jsonStringer.object();
            this.location.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
    }
}
