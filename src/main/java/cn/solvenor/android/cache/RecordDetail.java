/*
 * Extends StatusBase with a timestamp, name, level and binary payload, read after the inherited
 * fields under keys t, n, l and p, and written back under those same keys.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.Base64;
import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class RecordDetail extends StatusBase {

    public Long timestamp;
    public String name;
    public Integer level;
    public byte[] payload;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        timestamp = JsonBean.getLong(root, "t");
        name = JsonBean.getString(root, "n");
        level = JsonBean.getInteger(root, "l");
        // The payload travels as a Base64 string. It is decoded here when p is present and encoded
        // on write only when non-null. A missing p leaves payload as it was.
        if (root.has("p")) {
            payload = Base64.decode(root.getString("p"));
        }
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "t", timestamp);
        JsonBean.putValue(stringer, "n", name);
        JsonBean.putValue(stringer, "l", level);
        if (payload != null) {
            JsonBean.putValue(stringer, "p", Base64.encode(payload));
        }
    }
}
