/*
 * Adds an id under i and a content string under co to the TimedRecord fields. Each field is null
 * when its key is missing and is left out of the output when null.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class PointInfo extends TimedRecord {

    public Long id;
    public String content;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        id = JsonBean.getLong(root, "i");
        content = JsonBean.getString(root, "co");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "i", id);
        JsonBean.putValue(stringer, "co", content);
    }
}
