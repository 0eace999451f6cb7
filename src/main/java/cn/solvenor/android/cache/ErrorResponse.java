/*
 * Converts an error or status reply to and from JSON: a code, a message, an untyped data value and
 * a more-data flag. On read, data holds whatever org.json value sits under "d". On write, data may
 * be a JsonBean, an array of JsonBean, or any value JSONStringer can emit.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 错误响应
public class ErrorResponse extends JsonBean {
    // 错误编号
    public Integer errorCode;

    // 消息文本
    public String message;

    // 发送数据
    public Object data;

    // 是否有更多内容
    public Boolean hasMore;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        this.errorCode = getInteger(jsonObject, "e");
        this.message = getString(jsonObject, "m");
        // A JSON null under "d" still passes has() and arrives as JSONObject.NULL, not as Java
        // null, so it is kept and later written back.
        if (jsonObject.has("d")) {
            this.data = jsonObject.get("d");
        }
        this.hasMore = getBoolean(jsonObject, "h");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "e", this.errorCode);
        putValue(jsonStringer, "m", this.message);
        if (this.data != null) {
            jsonStringer.key("d");
            // Reading never yields a JsonBean, so a parsed value always reaches the final value()
            // branch. The two bean branches only serve data that was set in code.
            if (this.data instanceof JsonBean) {
                jsonStringer.object();
                ((JsonBean) this.data).writeJson(jsonStringer);
                jsonStringer.endObject();
            } else if (this.data instanceof JsonBean[]) {
                jsonStringer.array();
                for (JsonBean jsonField1 : ((JsonBean[]) this.data)) {
                    jsonStringer.object();
                    jsonField1.writeJson(jsonStringer);
                    jsonStringer.endObject();
                }
                jsonStringer.endArray();
            } else {
                jsonStringer.value(this.data);
            }
        }
        putValue(jsonStringer, "h", this.hasMore);
    }
}
