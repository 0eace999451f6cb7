/*
 * Extends TimedRecord with a duration under "tm", a result type under "rt" and a last dynamic uid
 * under "ld"; TimedRecord2 inherits this mapping unchanged.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 计时结果
public class TimedResult extends TimedRecord {
    // 时间长度
    public Long timeMillis;

    // 结果类型
    public Integer resultType;

    public Long lastDynamicUid;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // timeMillis is read with a raw getLong behind has(). An absent "tm" keeps the prior
        // value, and a value that cannot be read as a long throws JSONException.
        if (jsonObject.has("tm")) {
            this.timeMillis = jsonObject.getLong("tm");
        }
        this.resultType = getInteger(jsonObject, "rt");
        this.lastDynamicUid = getLong(jsonObject, "ld");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "tm", this.timeMillis);
        putValue(jsonStringer, "rt", this.resultType);
        putValue(jsonStringer, "ld", this.lastDynamicUid);
    }
}
