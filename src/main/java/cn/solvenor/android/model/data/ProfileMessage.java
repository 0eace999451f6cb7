package cn.solvenor.android.model.data;

import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ProfileMessage extends BaseMessage {

    public UserInfo value;
    public Integer status;
    public MediaItem error;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        status = JsonBean.getInteger(root, "");
        if (root.has("")) {
            JSONObject json = root.getJSONObject("");
            if (json != null) {
                UserInfo obj = new UserInfo();
                obj.readJson(json);
                value = obj;
            }
        }
        if (root.has("")) {
            JSONObject json = root.getJSONObject("");
            if (json != null) {
                MediaItem obj = new MediaItem();
                obj.readJson(json);
                error = obj;
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "", status);
        if (value != null) {
            stringer.key("");
            stringer.object();
            value.writeJson(stringer);
            stringer.endObject();
        }
        if (error != null) {
            stringer.key("");
            stringer.object();
            error.writeJson(stringer);
            stringer.endObject();
        }
    }
}
