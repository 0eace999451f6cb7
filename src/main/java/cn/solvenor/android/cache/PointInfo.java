package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class PointInfo extends TimedRecord {

    public Long expiresAt;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        expiresAt = JsonBean.getLong(root, "");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "", expiresAt);
    }
}
