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

        timestamp = JsonBean.getLong(root, "");
        name = JsonBean.getString(root, "");
        level = JsonBean.getInteger(root, "");
        if (root.has("")) {
            payload = Base64.decode(root.getString(""));
        }
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "", timestamp);
        JsonBean.putValue(stringer, "", name);
        JsonBean.putValue(stringer, "", level);
        if (payload != null) {
            JsonBean.putValue(stringer, "", Base64.encode(payload));
        }
    }
}
