package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class OrderInfo extends BaseEntity {

    public MediaItem value;
    public String text;
    public SkuInfo[] skus;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        if (root.has("")) {
            JSONObject json = root.getJSONObject("");
            if (json != null) {
                MediaItem obj = new MediaItem();
                obj.readJson(json);
                value = obj;
            }
        }
        text = JsonBean.getString(root, "");
        if (root.has("")) {
            JSONArray jsonList = root.getJSONArray("");
            if (jsonList != null) {
                int count = jsonList.length();
                if (count > 0) {
                    skus = new SkuInfo[count];
                    for (int i = 0; i < count; i++) {
                        JSONObject json = jsonList.getJSONObject(i);
                        if (json != null) {
                            SkuInfo obj = new SkuInfo();
                            obj.readJson(json);
                            skus[i] = obj;
                        }
                    }
                } else {
                    skus = new SkuInfo[0];
                }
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
        JsonBean.putValue(stringer, "", text);
        if (skus != null) {
            stringer.key("");
            stringer.array();
            for (SkuInfo obj : skus) {
                stringer.object();
                obj.writeJson(stringer);
                stringer.endObject();
            }
            stringer.endArray();
        }
    }
}
