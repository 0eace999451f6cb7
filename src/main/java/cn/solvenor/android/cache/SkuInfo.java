/*
 * Maps an array of SkuOption under o, plus a unit string and minCount and maxCount bounds.
 * readJson fills the options first, creating one SkuOption per array element, then reads the
 * scalar keys. writeJson emits them in the same order, each option as its own nested object.
 * DeliveryInfo and OrderInfo nest arrays of these under their s key.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class SkuInfo extends JsonBean {

    public SkuOption[] opts;
    public String unit;
    public Integer minCount;
    public Integer maxCount;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        // A missing o leaves opts unchanged. An o that is not an array makes getJSONArray throw.
        if (root.has("o")) {
            JSONArray jsonList = root.getJSONArray("o");
            if (jsonList != null) {
                int count = jsonList.length();
                if (count > 0) {
                    opts = new SkuOption[count];
                    for (int i = 0; i < count; i++) {
                        JSONObject json = jsonList.getJSONObject(i);
                        if (json != null) {
                            SkuOption obj = new SkuOption();
                            obj.readJson(json);
                            opts[i] = obj;
                        }
                    }
                } else {
                    // Zero elements give an empty array rather than null, so o is still written as
                    // [].
                    opts = new SkuOption[0];
                }
            }
        }
        unit = JsonBean.getString(root, "u");
        minCount = JsonBean.getInteger(root, "mi");
        maxCount = JsonBean.getInteger(root, "ma");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        if (opts != null) {
            stringer.key("o");
            stringer.array();
            for (SkuOption obj : opts) {
                stringer.object();
                obj.writeJson(stringer);
                stringer.endObject();
            }
            stringer.endArray();
        }
        // The scalar fields go through putValue, which drops nulls, so an absent mi or ma stays
        // absent on output.
        JsonBean.putValue(stringer, "u", unit);
        JsonBean.putValue(stringer, "mi", minCount);
        JsonBean.putValue(stringer, "ma", maxCount);
    }
}
