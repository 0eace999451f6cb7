/*
 * Holds device and endpoint details as six flat JSON fields under one-letter keys; AppConfig
 * stores one of these, nested under "s".
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 应用信息
public final class AppInfo extends JsonBean {
    // 设备标识
    public String deviceId;

    // 地址
    public String url;

    // 分组名称
    public String group;

    // 型号
    public String model;

    // 类型
    public String type;

    // 超时时间
    public Integer timeout;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // Each letter read here must match the one writeJson uses, because these two methods are
        // the only mapping between fields and JSON; changing one side alone breaks round trips.
        this.deviceId = getString(jsonObject, "d");
        this.url = getString(jsonObject, "u");
        this.group = getString(jsonObject, "g");
        this.model = getString(jsonObject, "m");
        this.type = getString(jsonObject, "y");
        this.timeout = getInteger(jsonObject, "t");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        // Output key order follows these calls, for example "d", "u", "g", "m", "y", then "t".
        putValue(jsonStringer, "d", this.deviceId);
        putValue(jsonStringer, "u", this.url);
        putValue(jsonStringer, "g", this.group);
        putValue(jsonStringer, "m", this.model);
        putValue(jsonStringer, "y", this.type);
        putValue(jsonStringer, "t", this.timeout);
    }
}
