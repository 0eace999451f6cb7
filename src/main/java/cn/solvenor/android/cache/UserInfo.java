/*
 * Holds a user's id, nickname, remark, gender, state, signature and level under the keys "u", "n",
 * "r", "g", "t", "s" and "l". Its methods are not final, so UserMediaPage can extend them.
 * ChatMessage, PlaylistEntry and UserInfoList read nested users through a new instance.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class UserInfo extends BaseEntity {
	
	public Long userId;
	public String nickname;
	public String remark;
	public Integer gender;
	public Integer state;
	public String signature;
	public Integer level;
	
	@Override
	public void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.userId = getLong(json, "u");
		this.nickname = getString(json, "n");
		this.remark = getString(json, "r");
		this.gender = getInteger(json, "g");
		this.state = getInteger(json, "t");
		this.signature = getString(json, "s");
		this.level = getInteger(json, "l");

	}

	@Override
	public void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "u", this.userId);
		putValue(json, "n", this.nickname);
		putValue(json, "r", this.remark);
		putValue(json, "g", this.gender);
		putValue(json, "t", this.state);
		putValue(json, "s", this.signature);
		putValue(json, "l", this.level);

	}

}
