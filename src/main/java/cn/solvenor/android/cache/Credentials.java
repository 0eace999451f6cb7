/*
 * Adds login credentials (user name, password, user type and an auth token) to the StatusBase JSON
 * mapping under two-letter keys.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 证书
public class Credentials extends StatusBase {
    // 用户名
    public String userName;

    // 密码
    public String password;

    // 用户类型
    public Integer userType;

    // 访问令牌
    public String authToken;

    /**
     * These methods are not final, so subclasses may extend the mapping. An override must call
     * super.readJson to keep these four fields and StatusBase's.
     */
    @Override
    public void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        this.userName = getString(jsonObject, "un");
        this.password = getString(jsonObject, "pw");
        this.userType = getInteger(jsonObject, "ut");
        this.authToken = getString(jsonObject, "at");
    }

    @Override
    public void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "un", this.userName);
        putValue(jsonStringer, "pw", this.password);
        putValue(jsonStringer, "ut", this.userType);
        putValue(jsonStringer, "at", this.authToken);
    }
}
