package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class VoucherInfo extends UserInfo {

    public Long amount;
    public Integer quantity;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        if (root.has("")) {
            amount = root.getLong("");
        }
        quantity = JsonBean.getInteger(root, "");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "", amount);
        JsonBean.putValue(stringer, "", quantity);
    }
}
