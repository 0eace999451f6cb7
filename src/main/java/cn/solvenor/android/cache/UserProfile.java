/*
 * Extends StatusBase with a sequence number under sq and token and signature strings under tk and
 * sg, read after the inherited fields. Missing keys leave nulls, and null fields are not written.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class UserProfile extends StatusBase {

    public Long sequence;
    public String token;
    public String signature;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        sequence = JsonBean.getLong(root, "sq");
        token = JsonBean.getString(root, "tk");
        signature = JsonBean.getString(root, "sg");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "sq", sequence);
        JsonBean.putValue(stringer, "tk", token);
        JsonBean.putValue(stringer, "sg", signature);
    }
}
