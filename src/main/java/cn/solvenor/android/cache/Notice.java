/*
 * Adds message content, a count and an offset to the DeviceBase mapping, so a notice carries "di"
 * plus "c", "n" and "o".
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 信息
public final class Notice extends DeviceBase {
    // 内容
    public String content;

    /**
     * count is stored under "n" and offset under "o", keys that must stay in step between readJson
     * and writeJson.
     */
    public Integer count;
    public Integer offset;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        this.content = getString(jsonObject, "c");
        this.count = getInteger(jsonObject, "n");
        this.offset = getInteger(jsonObject, "o");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "c", this.content);
        putValue(jsonStringer, "n", this.count);
        putValue(jsonStringer, "o", this.offset);
    }
}
