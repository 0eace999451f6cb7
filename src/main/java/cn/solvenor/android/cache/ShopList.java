/*
 * Holds an array of UserInfo read from the JSON array under key l, after the BaseEntity fields.
 * writeJson puts it back as an array of nested objects in the same order.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ShopList extends BaseEntity {

    public UserInfo[] list;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        // Without l the field keeps its previous value, which is null on a new instance.
        if (root.has("l")) {
            JSONArray jsonList = root.getJSONArray("l");
            if (jsonList != null) {
                int count = jsonList.length();
                if (count > 0) {
                    list = new UserInfo[count];
                    for (int i = 0; i < count; i++) {
                        JSONObject json = jsonList.getJSONObject(i);
                        if (json != null) {
                            UserInfo obj = new UserInfo();
                            obj.readJson(json);
                            list[i] = obj;
                        }
                    }
                } else {
                    // An empty array becomes a zero-length array, so writeJson emits l as []
                    // instead of dropping the key.
                    list = new UserInfo[0];
                }
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        // Each UserInfo writes its keys inside its own object, matching the per-element readJson.
        if (list != null) {
            stringer.key("l");
            stringer.array();
            for (UserInfo obj : list) {
                stringer.object();
                obj.writeJson(stringer);
                stringer.endObject();
            }
            stringer.endArray();
        }
    }
}
