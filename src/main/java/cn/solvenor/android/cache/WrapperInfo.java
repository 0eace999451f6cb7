/*
 * Wraps a single PlaylistEntry under key p, after the BaseEntity fields. readJson reads it into a
 * new instance, and writeJson writes it back as a nested object.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class WrapperInfo extends BaseEntity {

    public PlaylistEntry payload;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        // A missing p leaves payload unchanged, and a null payload means p is left out on write.
        if (root.has("p")) {
            JSONObject json = root.getJSONObject("p");
            if (json != null) {
                PlaylistEntry obj = new PlaylistEntry();
                obj.readJson(json);
                payload = obj;
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        if (payload != null) {
            stringer.key("p");
            stringer.object();
            payload.writeJson(stringer);
            stringer.endObject();
        }
    }
}
