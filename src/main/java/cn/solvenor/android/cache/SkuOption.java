/*
 * Pairs a long weight under w with a label under l, one per element of SkuInfo's o array. Each
 * field is null when its key is missing and is omitted when null.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class SkuOption extends JsonBean {

    public Long weight;
    public String label;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        weight = JsonBean.getLong(root, "w");
        label = JsonBean.getString(root, "l");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "w", weight);
        JsonBean.putValue(stringer, "l", label);
    }
}
