/*
 * Adds offset, count, uid, pageSize and pageIndex under keys o, c, u, ps and pi on top of
 * StatusBase. Read and write are overridable and call the superclass first, so subclass keys come
 * after these in the output.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TimedRecord extends StatusBase {

    public Integer offset;
    public Integer count;
    public Long uid;
    public Integer pageSize;
    public Integer pageIndex;

    @Override
    public void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        // Each getter returns null for a missing key and putValue skips nulls, so unset fields
        // never appear in the written JSON.
        offset = JsonBean.getInteger(root, "o");
        count = JsonBean.getInteger(root, "c");
        uid = JsonBean.getLong(root, "u");
        pageSize = JsonBean.getInteger(root, "ps");
        pageIndex = JsonBean.getInteger(root, "pi");
    }

    @Override
    public void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "o", offset);
        JsonBean.putValue(stringer, "c", count);
        JsonBean.putValue(stringer, "u", uid);
        JsonBean.putValue(stringer, "ps", pageSize);
        JsonBean.putValue(stringer, "pi", pageIndex);
    }
}
