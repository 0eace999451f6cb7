/*
 * Converts an app configuration record to and from a compact JSON object with one-letter keys. The
 * record holds scalar flags, times, a brief text and one nested AppInfo under "s". readJson and
 * writeJson use the same key for each field, so a written object reads back into the same fields.
 * Superclass logic runs first in both directions, on the same flat object.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 应用配置
public final class AppConfig extends JsonBean {
    // 是否启用
    public Boolean enabled;

    // 更新时间
    public Long modifiedTime;

    // 是否准备好
    public Boolean ready;

    // 摘要文本
    public String brief;

    // 是否支付
    public Boolean paid;

    // 共享信息
    public AppInfo shareInfo;

    // 是否解锁
    public Boolean unlocked;

    // 等待时间
    public Long waitTime;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        this.enabled = getBoolean(jsonObject, "c");
        this.modifiedTime = getLong(jsonObject, "m");
        this.ready = getBoolean(jsonObject, "r");
        this.brief = getString(jsonObject, "b");
        this.paid = getBoolean(jsonObject, "p");
        // shareInfo is assigned only when "s" is present. Otherwise it keeps whatever it held
        // before, which is null on a fresh instance.
        if (jsonObject.has("s")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("s");
            if (jsonField1 != null) {
                AppInfo value = new AppInfo();
                value.readJson(jsonField1);
                this.shareInfo = value;
            }
        }
        this.unlocked = getBoolean(jsonObject, "u");
        this.waitTime = getLong(jsonObject, "w");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "c", this.enabled);
        putValue(jsonStringer, "m", this.modifiedTime);
        putValue(jsonStringer, "r", this.ready);
        putValue(jsonStringer, "b", this.brief);
        putValue(jsonStringer, "p", this.paid);
        // writeJson only adds pairs to an object the caller has already opened, so the nested
        // AppInfo must be wrapped in its own object()/endObject() here.
        if (this.shareInfo != null) {
            jsonStringer.key("s");
            jsonStringer.object();
            this.shareInfo.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
        putValue(jsonStringer, "u", this.unlocked);
        putValue(jsonStringer, "w", this.waitTime);
    }
}
