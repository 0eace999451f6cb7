/*
 * Maps an integer code under c, a UserInfo under d and a MediaItem under s, after the BaseMessage
 * fields. Each nested object gets a new instance that reads itself. writeJson writes code first,
 * then d and s as nested objects.
 */
package cn.solvenor.android.model.data;

import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ProfileMessage extends BaseMessage {

    public UserInfo detail;
    public Integer code;
    public MediaItem summary;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        code = JsonBean.getInteger(root, "c");
        // An absent d or s leaves its field unchanged, which is null on a new instance. A value
        // there that is not an object makes getJSONObject throw.
        if (root.has("d")) {
            JSONObject json = root.getJSONObject("d");
            if (json != null) {
                UserInfo obj = new UserInfo();
                obj.readJson(json);
                detail = obj;
            }
        }
        if (root.has("s")) {
            JSONObject json = root.getJSONObject("s");
            if (json != null) {
                MediaItem obj = new MediaItem();
                obj.readJson(json);
                summary = obj;
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "c", code);
        // Nested parts are written only when non-null, so missing parts stay missing on output.
        if (detail != null) {
            stringer.key("d");
            stringer.object();
            detail.writeJson(stringer);
            stringer.endObject();
        }
        if (summary != null) {
            stringer.key("s");
            stringer.object();
            summary.writeJson(stringer);
            stringer.endObject();
        }
    }
}
