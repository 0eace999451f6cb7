/*
 * Mirrors ItemList on the BaseEntity base: an array of ItemEntry under "g", with each element read
 * and written as its own nested JSON object.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 项目列表响应
public class ItemListResponse extends BaseEntity {
    // 物品列表
    public ItemEntry[] items;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        if (jsonObject.has("g")) {
            // getJSONArray throws JSONException when "g" is not an array. A missing "g" skips this
            // block, so items keeps its prior value.
            JSONArray jsonField1 = jsonObject.getJSONArray("g");
            if (jsonField1 != null) {
                int length = jsonField1.length();
                // Zero elements give an empty array, not null. The key therefore survives a round
                // trip: {"g":[]} is written back as "g":[].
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
            // Every slot must hold an ItemEntry, because a null element would be dereferenced
            // here.
            for (ItemEntry item : this.items) {
                jsonStringer.object();
                item.writeJson(jsonStringer);
                jsonStringer.endObject();
            }
            jsonStringer.endArray();
        }
    }
}
