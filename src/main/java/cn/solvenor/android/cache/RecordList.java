/*
 * Converts a list of ChatRecord entries under "r" to and from JSON. Each array element is read
 * into a new ChatRecord and written back as a nested object.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 记录列表
public class RecordList extends BaseEntity {
    // 记录
    public ChatRecord[] records;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // An absent "r" leaves records as it was, and a non-array value makes getJSONArray throw
        // JSONException.
        if (jsonObject.has("r")) {
            JSONArray jsonField1 = jsonObject.getJSONArray("r");
            if (jsonField1 != null) {
                int length = jsonField1.length();
                // An empty array gives a zero-length records array, not null, so {"r":[]}
                // round-trips to "r":[] instead of dropping the key.
                if (length > 0) {
                    this.records = new ChatRecord[length];
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonItem = jsonField1.getJSONObject(i);
                        if (jsonItem != null) {
                            ChatRecord item = new ChatRecord();
                            item.readJson(jsonItem);
                            this.records[i] = item;
                        }
                    }
                } else {
                    this.records = new ChatRecord[0];
                }
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        if (this.records != null) {
            jsonStringer.key("r");
            jsonStringer.array();
            // Every element must be non-null, because each one is dereferenced to write its nested
            // object.
            for (ChatRecord item : this.records) {
                jsonStringer.object();
                item.writeJson(jsonStringer);
                jsonStringer.endObject();
            }
            jsonStringer.endArray();
        }
    }
}
