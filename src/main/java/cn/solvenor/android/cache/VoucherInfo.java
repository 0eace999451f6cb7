/*
 * Extends UserInfo with an amount, quantity, score string and kind, read under a, q, sc and k
 * after the UserInfo fields. GoodsList creates one of these for each element of its d array.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class VoucherInfo extends UserInfo {

    public Long amount;
    public Integer quantity;
    public String score;
    public Integer kind;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        // When a is absent, amount keeps its previous value, which is null on a new instance.
        // Other fields are reset to null through the helpers.
        if (root.has("a")) {
            amount = root.getLong("a");
        }
        quantity = JsonBean.getInteger(root, "q");
        score = JsonBean.getString(root, "sc");
        kind = JsonBean.getInteger(root, "k");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "a", amount);
        JsonBean.putValue(stringer, "q", quantity);
        JsonBean.putValue(stringer, "sc", score);
        JsonBean.putValue(stringer, "k", kind);
    }
}
