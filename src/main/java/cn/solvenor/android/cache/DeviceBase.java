/*
 * Adds a device number under "di" to the StatusBase mapping. The class is non-final, so Notice and
 * DeviceRecord inherit it.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 设备基类
public class DeviceBase extends StatusBase {
    // 设备编号
    public Long deviceId;

    @Override
    public void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        this.deviceId = getLong(jsonObject, "di");
    }

    @Override
    public void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        // Written after StatusBase's pairs, matching the read order.
        putValue(jsonStringer, "di", this.deviceId);
    }
}
