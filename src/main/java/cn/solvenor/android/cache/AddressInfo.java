package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class AddressInfo extends JsonBean {

    public Integer level;
    public String cityname;
    public String path;
    public Integer status;
    public String text;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        level = JsonBean.getInteger(root, "");
        cityname = JsonBean.getString(root, "");
        path = JsonBean.getString(root, "");
        status = JsonBean.getInteger(root, "");
        text = JsonBean.getString(root, "");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "", level);
        JsonBean.putValue(stringer, "", cityname);
        JsonBean.putValue(stringer, "", path);
        JsonBean.putValue(stringer, "", status);
        JsonBean.putValue(stringer, "", text);
    }
}
