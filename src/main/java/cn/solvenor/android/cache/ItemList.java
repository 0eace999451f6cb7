/*
 * Converts a StatusBase record that carries an array of ItemEntry under "g" to and from JSON. Each
 * array element is read into a new ItemEntry and written back as its own nested object.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 项目列表
public final class ItemList extends StatusBase {
    // 物品列表
    public ItemEntry[] items;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        if (jsonObject.has("g")) {
            // getJSONArray throws JSONException if "g" holds anything other than an array, which
            // stops the read. An absent "g" leaves items as it was.
            JSONArray jsonField1 = jsonObject.getJSONArray("g");
            if (jsonField1 != null) {
                int length = jsonField1.length();
                // An empty JSON array yields a zero-length array rather than null, so writeJson
                // emits "g":[] again instead of dropping the key. For example, {"g":[]}
                // round-trips unchanged.
                if (length > 0) {
                    this.items = new ItemEntry[length];
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonItem = jsonField1.getJSONObject(i);
                        if (jsonItem != null) {
                            ItemEntry item = new ItemEntry();
                            item.readJson(jsonItem);
                            this.items[i] = item;
                        }
                    }
                } else {
                    this.items = new ItemEntry[0];
                }
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        if (this.items != null) {
            jsonStringer.key("g");
            jsonStringer.array();
            // Every element must be non-null, because each one is dereferenced to write its nested
            // object.
            for (ItemEntry item : this.items) {
                jsonStringer.object();
                item.writeJson(jsonStringer);
                jsonStringer.endObject();
            }
            jsonStringer.endArray();
        }
    }
}
