/*
 * Maps a nested UserInfo under p, a note string under n and an array of SkuInfo under s, after the
 * BaseEntity fields. readJson creates a new instance for each nested object and lets it read
 * itself. writeJson nests each one back as its own object, in the order p, n, s.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class DeliveryInfo extends BaseEntity {

    public UserInfo primary;
    public String note;
    public SkuInfo[] skus;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        // A missing p leaves primary unchanged. getJSONObject throws if p holds something other
        // than an object.
        if (root.has("p")) {
            JSONObject json = root.getJSONObject("p");
            if (json != null) {
                UserInfo obj = new UserInfo();
                obj.readJson(json);
                primary = obj;
            }
        }
        note = JsonBean.getString(root, "n");
        if (root.has("s")) {
            JSONArray jsonList = root.getJSONArray("s");
            if (jsonList != null) {
                int count = jsonList.length();
                if (count > 0) {
                    skus = new SkuInfo[count];
                    for (int i = 0; i < count; i++) {
                        JSONObject json = jsonList.getJSONObject(i);
                        if (json != null) {
                            SkuInfo obj = new SkuInfo();
                            obj.readJson(json);
                            skus[i] = obj;
                        }
                    }
                } else {
                    // Zero elements make skus an empty array rather than null, so writeJson still
                    // emits s as [].
                    skus = new SkuInfo[0];
                }
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        // Nested values are written only when non-null, so a key absent on input stays absent on
        // output.
        if (primary != null) {
            stringer.key("p");
            stringer.object();
            primary.writeJson(stringer);
            stringer.endObject();
        }
        JsonBean.putValue(stringer, "n", note);
        if (skus != null) {
            stringer.key("s");
            stringer.array();
            for (SkuInfo obj : skus) {
                stringer.object();
                obj.writeJson(stringer);
                stringer.endObject();
            }
            stringer.endArray();
        }
    }
}
