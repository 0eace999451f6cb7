/*
 * Adds a user number under "u" and a cookie string under "c" to the StatusBase mapping.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 令牌信息
public final class TokenInfo extends StatusBase {
    // 用户编号
    public Long uid;

    // Cookie字符串
    public String cookie;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // Both keys are read from the same flat object that StatusBase reads first, so they must
        // not collide with its keys.
        this.uid = getLong(jsonObject, "u");
        this.cookie = getString(jsonObject, "c");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "u", this.uid);
        putValue(jsonStringer, "c", this.cookie);
    }
}
