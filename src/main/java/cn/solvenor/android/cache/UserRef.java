package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 用户引用
public class UserRef extends StatusBase {
    // 用户编号
    public Long userId;

    /**
     * "ui" is the same key that UserSummary uses for userId. Superclass keys are read first from
     * the same object.
     */
    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        this.userId = getLong(jsonObject, "ui");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "ui", this.userId);
    }
}
