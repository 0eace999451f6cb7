/*
 * Adds a point id, point name and day count to the StatusBase mapping under the one-letter keys
 * "g", "p" and "d".
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 积分信息
public final class PointInfo2 extends StatusBase {
    // 积分编号
    public Long pointId;

    // 积分名称
    public String pointName;

    // 日数
    public Integer dayCount;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // ProductInfo uses the same "g" and "p" letters for different fields. Keys carry meaning
        // only within each class's own readJson and writeJson.
        this.pointId = getLong(jsonObject, "g");
        this.pointName = getString(jsonObject, "p");
        this.dayCount = getInteger(jsonObject, "d");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "g", this.pointId);
        putValue(jsonStringer, "p", this.pointName);
        putValue(jsonStringer, "d", this.dayCount);
    }
}
