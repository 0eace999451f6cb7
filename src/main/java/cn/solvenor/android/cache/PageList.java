/*
 * Converts a list of DataWrapper pages under "p" to and from JSON. Each array element is read into
 * a new DataWrapper and written back as a nested object.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 页面列表
public class PageList extends BaseEntity {
    // 页面列表
    public DataWrapper[] pages;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // An absent "p" leaves pages unchanged, and a non-array "p" makes getJSONArray throw
        // JSONException.
        if (jsonObject.has("p")) {
            JSONArray jsonField1 = jsonObject.getJSONArray("p");
            if (jsonField1 != null) {
                int length = jsonField1.length();
                // Zero elements give a zero-length array rather than null, so {"p":[]} is written
                // back as "p":[] instead of losing the key.
                if (length > 0) {
                    this.pages = new DataWrapper[length];
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonItem = jsonField1.getJSONObject(i);
                        if (jsonItem != null) {
                            DataWrapper item = new DataWrapper();
                            item.readJson(jsonItem);
                            this.pages[i] = item;
                        }
                    }
                } else {
                    this.pages = new DataWrapper[0];
                }
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        if (this.pages != null) {
            jsonStringer.key("p");
            jsonStringer.array();
            // Each element must be non-null, because its writeJson is called directly.
            for (DataWrapper item : this.pages) {
                jsonStringer.object();
                item.writeJson(jsonStringer);
                jsonStringer.endObject();
            }
            jsonStringer.endArray();
        }
    }
}
