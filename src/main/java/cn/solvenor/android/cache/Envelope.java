/*
 * Wraps one ChatRecord under key "d" as a nested JSON object. It has the same shape as
 * DataEnvelope but carries a chat payload.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 信封
public class Envelope extends BaseEntity {
    // 聊天记录
    public ChatRecord chat;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // chat is assigned only when "d" is present. Otherwise it keeps its prior value, which is
        // null on a new instance.
        if (jsonObject.has("d")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("d");
            if (jsonField1 != null) {
                ChatRecord value = new ChatRecord();
                value.readJson(jsonField1);
                this.chat = value;
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        // Omits "d" when chat is null, instead of writing a JSON null.
        if (this.chat != null) {
            jsonStringer.key("d");
            jsonStringer.object();
            this.chat.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
    }
}
