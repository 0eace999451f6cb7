package cn.solvenor.android.model.data;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TextMessage extends BaseMessage {

    public String text;
    public String hint;
    public Boolean dirty;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        text = JsonBean.getString(root, "");
        hint = JsonBean.getString(root, "");
        dirty = JsonBean.getBoolean(root, "");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "", text);
        JsonBean.putValue(stringer, "", hint);
        JsonBean.putValue(stringer, "", dirty);
    }
}
