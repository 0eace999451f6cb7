/*
 * Maps an integer code under c, a UserInfo under v and a MediaItem under e, after the BaseMessage
 * fields. Each nested object gets a new instance that reads itself. writeJson nests them back
 * under the same keys, with code first.
 */
package cn.solvenor.android.model.data;

import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class AccountMessage extends BaseMessage {

    public Integer code;
    public UserInfo value;
    public MediaItem error;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        code = JsonBean.getInteger(root, "c");
        // An absent v or e leaves its field unchanged, which is null on a new instance. A value
        // there that is not an object makes getJSONObject throw.
        if (root.has("v")) {
            JSONObject json = root.getJSONObject("v");
            if (json != null) {
                UserInfo obj = new UserInfo();
                obj.readJson(json);
                value = obj;
            }
        }
        if (root.has("e")) {
            JSONObject json = root.getJSONObject("e");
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

        JsonBean.putValue(stringer, "c", code);
        // Nested parts are written only when non-null, so a message without v or e is written
        // without those keys.
        if (value != null) {
            stringer.key("v");
            stringer.object();
            value.writeJson(stringer);
            stringer.endObject();
        }
        if (error != null) {
            stringer.key("e");
            stringer.object();
            error.writeJson(stringer);
            stringer.endObject();
        }
    }
}
