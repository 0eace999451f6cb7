/*
 * Adds a group number under "gi" to the StatusBase JSON mapping. The methods are final, so
 * subclasses cannot change this mapping.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 分组引用
public class GroupRef extends StatusBase {
    // 分组编号
    public Long groupId;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        this.groupId = getLong(jsonObject, "gi");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        // Written after StatusBase's own pairs, in the same order they are read.
        putValue(jsonStringer, "gi", this.groupId);
    }
}
