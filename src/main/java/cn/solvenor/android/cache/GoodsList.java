/*
 * Holds an array of VoucherInfo read from the JSON array under key d, after the BaseEntity fields.
 * writeJson puts it back as an array of nested objects in the same order.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class GoodsList extends BaseEntity {

    public VoucherInfo[] data;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        // Without d the field keeps its previous value, which is null on a new instance.
        if (root.has("d")) {
            JSONArray jsonList = root.getJSONArray("d");
            if (jsonList != null) {
                int count = jsonList.length();
                if (count > 0) {
                    data = new VoucherInfo[count];
                    for (int i = 0; i < count; i++) {
                        JSONObject json = jsonList.getJSONObject(i);
                        if (json != null) {
                            VoucherInfo obj = new VoucherInfo();
                            obj.readJson(json);
                            data[i] = obj;
                        }
                    }
                } else {
                    // An empty array becomes a zero-length array, so writeJson emits d as []
                    // instead of dropping the key.
                    data = new VoucherInfo[0];
                }
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        // Each VoucherInfo writes its keys inside its own object, matching the per-element
        // readJson.
        if (data != null) {
            stringer.key("d");
            stringer.array();
            for (VoucherInfo obj : data) {
                stringer.object();
                obj.writeJson(stringer);
                stringer.endObject();
            }
            stringer.endArray();
        }
    }
}
