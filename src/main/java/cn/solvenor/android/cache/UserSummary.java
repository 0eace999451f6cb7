/*
 * Converts a user profile (id, nickname, gender, signature, avatar and icon addresses) to and from
 * flat JSON with two-letter keys, on the BaseEntity base.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 用户档案
public class UserSummary extends BaseEntity {
    // 用户编号
    public Long userId;

    // 昵称
    public String nickName;

    // 性别
    public Integer gender;

    // 签名
    public String signature;

    // 头像地址
    public String avatarUrl;

    // 图标地址
    public String iconUrl;

    /**
     * The method is final, so subclasses keep these six keys and cannot change how the profile is
     * read.
     */
    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // gender is an Integer code under "gd", and no range is checked on it here.
        this.userId = getLong(jsonObject, "ui");
        this.nickName = getString(jsonObject, "nn");
        this.gender = getInteger(jsonObject, "gd");
        this.signature = getString(jsonObject, "sg");
        this.avatarUrl = getString(jsonObject, "au");
        this.iconUrl = getString(jsonObject, "ic");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        // Pairs are emitted in the same order they are read, starting with "ui".
        putValue(jsonStringer, "ui", this.userId);
        putValue(jsonStringer, "nn", this.nickName);
        putValue(jsonStringer, "gd", this.gender);
        putValue(jsonStringer, "sg", this.signature);
        putValue(jsonStringer, "au", this.avatarUrl);
        putValue(jsonStringer, "ic", this.iconUrl);
    }
}
