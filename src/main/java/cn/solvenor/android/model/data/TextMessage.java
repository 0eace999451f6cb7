/*
 * Carries body and title strings and a visible flag under keys b, t and v. Each is null when its
 * key is missing, and writeJson omits null fields, so absent keys stay absent after a round trip.
 */
package cn.solvenor.android.model.data;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TextMessage extends BaseMessage {

    public String body;
    public String title;
    public Boolean visible;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        body = JsonBean.getString(root, "b");
        title = JsonBean.getString(root, "t");
        visible = JsonBean.getBoolean(root, "v");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "b", body);
        JsonBean.putValue(stringer, "t", title);
        JsonBean.putValue(stringer, "v", visible);
    }
}
