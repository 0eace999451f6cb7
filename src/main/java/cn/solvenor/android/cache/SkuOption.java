package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class SkuOption extends JsonBean {

    public Long weight;
    public String value;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        weight = JsonBean.getLong(root, "");
        value = JsonBean.getString(root, "");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "", weight);
        JsonBean.putValue(stringer, "", value);
    }
}
