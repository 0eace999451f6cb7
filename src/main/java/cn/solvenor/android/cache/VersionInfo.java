/*
 * Adds an app version code, package name and channel to the StatusBase mapping under "v", "p" and
 * "c".
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 版本信息
public final class VersionInfo extends StatusBase {
    // 版本号
    public Integer versionCode;

    // 软件包
    public String packageName;

    // 渠道
    public String channel;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // No range is checked on versionCode here; any integer under "v" is stored as read.
        this.versionCode = getInteger(jsonObject, "v");
        this.packageName = getString(jsonObject, "p");
        this.channel = getString(jsonObject, "c");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        // Written in the same order as read, after StatusBase's own pairs.
        putValue(jsonStringer, "v", this.versionCode);
        putValue(jsonStringer, "p", this.packageName);
        putValue(jsonStringer, "c", this.channel);
    }
}
