package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TimedRecord extends StatusBase {

    public Integer kind;
    public Integer count;
    public Long updatedAt;

    @Override
    public void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        kind = JsonBean.getInteger(root, "");
        count = JsonBean.getInteger(root, "");
        updatedAt = JsonBean.getLong(root, "");
    }

    @Override
    public void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "", kind);
        JsonBean.putValue(stringer, "", count);
        JsonBean.putValue(stringer, "", updatedAt);
    }
}
