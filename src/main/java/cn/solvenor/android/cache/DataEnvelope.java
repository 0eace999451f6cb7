/*
 * Wraps a single PlaylistEntry under key "d" as a nested JSON object and has no other fields of
 * its own.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 数据信封
public class DataEnvelope extends BaseEntity {
    // 数据内容
    public PlaylistEntry data;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // The nested entry is replaced only when "d" exists; an absent key keeps the previous
        // data.
        if (jsonObject.has("d")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("d");
            if (jsonField1 != null) {
                PlaylistEntry value = new PlaylistEntry();
                value.readJson(jsonField1);
                this.data = value;
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        // A null data omits "d" entirely rather than writing a JSON null, so a reader sees the key
        // as absent.
        if (this.data != null) {
            jsonStringer.key("d");
            jsonStringer.object();
            this.data.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
    }
}
