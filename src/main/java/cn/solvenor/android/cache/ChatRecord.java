/*
 * Converts one chat record to and from a JSON object: a send time, the sender's UserInfo nested
 * under "u", the text, and a record id. RecordList uses it as the element type of its "r" array,
 * and Envelope uses it as the payload under "d".
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 聊天记录
public final class ChatRecord extends BaseEntity {
    // 发送时间
    public Long sendTime;

    // 用户信息
    public UserInfo user;

    // 记录内容
    public String content;

    // 记录编号
    public Long recordId;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        this.sendTime = getLong(jsonObject, "d");
        if (jsonObject.has("u")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("u");
            if (jsonField1 != null) {
                UserInfo value = new UserInfo();
                value.readJson(jsonField1);
                this.user = value;
            }
        }
        this.content = getString(jsonObject, "c");
        // recordId is read with a raw getLong guarded by has(). An absent "t" leaves the field
        // unchanged, while a value that cannot be read as a long throws JSONException and stops
        // the rest of the read.
        if (jsonObject.has("t")) {
            this.recordId = jsonObject.getLong("t");
        }
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "d", this.sendTime);
        if (this.user != null) {
            jsonStringer.key("u");
            jsonStringer.object();
            this.user.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
        putValue(jsonStringer, "c", this.content);
        putValue(jsonStringer, "t", this.recordId);
    }
}
