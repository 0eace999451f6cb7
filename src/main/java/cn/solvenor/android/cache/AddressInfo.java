/*
 * Maps an address-style result between JSON and five nullable fields. Each field is read with a
 * JsonBean helper under a short key and written back under that same key.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class AddressInfo extends JsonBean {

    public Integer code;
    public String cityname;
    public String reason;
    public Integer status;
    public String message;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        // The superclass reads first. A key missing from root leaves its field null, and writeJson
        // omits null fields, so an absent key stays absent after a round trip.
        super.readJson(root);

        code = JsonBean.getInteger(root, "c");
        cityname = JsonBean.getString(root, "cn");
        reason = JsonBean.getString(root, "r");
        status = JsonBean.getInteger(root, "s");
        message = JsonBean.getString(root, "m");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "c", code);
        JsonBean.putValue(stringer, "cn", cityname);
        JsonBean.putValue(stringer, "r", reason);
        JsonBean.putValue(stringer, "s", status);
        JsonBean.putValue(stringer, "m", message);
    }
}
