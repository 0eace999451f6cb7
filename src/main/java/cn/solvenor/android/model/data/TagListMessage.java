/*
 * Holds a list of strings under key l and a total under t. The strings are read one by one with
 * getString and written back as plain array values rather than nested objects, followed by the
 * total.
 */
package cn.solvenor.android.model.data;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TagListMessage extends BaseMessage {

    public String[] list;
    public Integer total;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        // A missing l leaves list unchanged. An empty array gives a zero-length list, so l is
        // still written as [].
        if (root.has("l")) {
            JSONArray jsonList = root.getJSONArray("l");
            if (jsonList != null) {
                int count = jsonList.length();
                if (count > 0) {
                    list = new String[count];
                    for (int i = 0; i < count; i++) {
                        list[i] = jsonList.getString(i);
                    }
                } else {
                    list = new String[0];
                }
            }
        }
        // Read after the list, total is null when t is absent.
        total = JsonBean.getInteger(root, "t");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        if (list != null) {
            stringer.key("l");
            stringer.array();
            for (String obj : list) {
                stringer.value(obj);
            }
            stringer.endArray();
        }
        JsonBean.putValue(stringer, "t", total);
    }
}
