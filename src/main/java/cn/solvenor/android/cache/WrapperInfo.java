package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class WrapperInfo extends BaseEntity {

    public PlaylistEntry value;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        if (root.has("")) {
            JSONObject json = root.getJSONObject("");
            if (json != null) {
                PlaylistEntry obj = new PlaylistEntry();
                obj.readJson(json);
                value = obj;
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        if (value != null) {
            stringer.key("");
            stringer.object();
            value.writeJson(stringer);
            stringer.endObject();
        }
    }
}
