/*
 * Converts a session reply to and from JSON. It carries ids and account text, a nested MediaItem
 * under "g", start and end times, message, type and region. It also carries three separate
 * UserInfo objects under "f", "c" and "h", then origin and a job count. Each nested UserInfo is
 * created new and filled by its own readJson, so the three never share an instance. writeJson
 * emits keys in the same order readJson reads them and omits any nested object that is null.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 会话响应
public final class SessionResponse extends JsonBean {
    // 用户标识
    public Long uid;

    // 用户账号
    public String account;

    // 游戏信息
    public MediaItem gameInfo;

    // 设备号
    public String imei;

    // 平台标识
    public String platform;

    // 开始时间
    public Long startTime;

    // 结束时间
    public Long endTime;

    // 消息文本
    public String message;

    // 类型
    public Integer type;

    // 地区信息
    public String region;

    // 第一个用户
    public UserInfo firstUser;

    // 当前用户
    public UserInfo currentUser;

    // 英雄用户
    public UserInfo heroUser;

    // 来源
    public String origin;

    // 任务数量
    public Integer jobCount;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        this.uid = getLong(jsonObject, "u");
        this.account = getString(jsonObject, "a");
        // gameInfo is replaced only when "g" exists; on a reused instance, an absent key keeps the
        // previous MediaItem.
        if (jsonObject.has("g")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("g");
            if (jsonField1 != null) {
                MediaItem value = new MediaItem();
                value.readJson(jsonField1);
                this.gameInfo = value;
            }
        }
        this.imei = getString(jsonObject, "i");
        this.platform = getString(jsonObject, "p");
        // startTime and endTime are read with raw getLong behind has(). A missing key leaves the
        // field as it was, while a value that cannot be read as a long throws JSONException and
        // stops the rest of the read.
        if (jsonObject.has("s")) {
            this.startTime = jsonObject.getLong("s");
        }
        if (jsonObject.has("e")) {
            this.endTime = jsonObject.getLong("e");
        }
        this.message = getString(jsonObject, "m");
        this.type = getInteger(jsonObject, "t");
        this.region = getString(jsonObject, "r");
        // The three users sit under distinct keys. Swapping "f", "c" or "h" on one side only would
        // put users in the wrong field after a round trip.
        if (jsonObject.has("f")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("f");
            if (jsonField1 != null) {
                UserInfo value = new UserInfo();
                value.readJson(jsonField1);
                this.firstUser = value;
            }
        }
        if (jsonObject.has("c")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("c");
            if (jsonField1 != null) {
                UserInfo value = new UserInfo();
                value.readJson(jsonField1);
                this.currentUser = value;
            }
        }
        if (jsonObject.has("h")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("h");
            if (jsonField1 != null) {
                UserInfo value = new UserInfo();
                value.readJson(jsonField1);
                this.heroUser = value;
            }
        }
        this.origin = getString(jsonObject, "o");
        this.jobCount = getInteger(jsonObject, "j");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "u", this.uid);
        putValue(jsonStringer, "a", this.account);
        // A nested object needs its key, object(), the bean's own pairs, then endObject(). Without
        // endObject(), JSONStringer would stay inside the nested object, and the following pairs
        // would be written there.
        if (this.gameInfo != null) {
            jsonStringer.key("g");
            jsonStringer.object();
            this.gameInfo.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
        putValue(jsonStringer, "i", this.imei);
        putValue(jsonStringer, "p", this.platform);
        putValue(jsonStringer, "s", this.startTime);
        putValue(jsonStringer, "e", this.endTime);
        putValue(jsonStringer, "m", this.message);
        putValue(jsonStringer, "t", this.type);
        putValue(jsonStringer, "r", this.region);
        if (this.firstUser != null) {
            jsonStringer.key("f");
            jsonStringer.object();
            this.firstUser.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
        if (this.currentUser != null) {
            jsonStringer.key("c");
            jsonStringer.object();
            this.currentUser.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
        // A null heroUser writes no "h" at all, so a reader sees the key as absent rather than
        // null.
        if (this.heroUser != null) {
            jsonStringer.key("h");
            jsonStringer.object();
            this.heroUser.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
        putValue(jsonStringer, "o", this.origin);
        putValue(jsonStringer, "j", this.jobCount);
    }
}
