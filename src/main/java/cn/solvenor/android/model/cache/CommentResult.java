/*
 * Reads and writes a comment result as JSON. Besides the base fields, key "d" holds a nested
 * PlaylistEntry object.
 */
package cn.solvenor.android.model.cache;

import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 评论结果
public final class CommentResult extends JsonBean {
    // 动态
    public PlaylistEntry dynamic;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // A missing "d" key leaves dynamic as it was.
        if (jsonObject.has("d")) {
            JSONObject jsonField1 = jsonObject.getJSONObject("d");
            if (jsonField1 != null) {
                PlaylistEntry value = new PlaylistEntry();
                value.readJson(jsonField1);
                this.dynamic = value;
            }
        }
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        // A null dynamic writes no "d" key at all, so a result without one round-trips without
        // one.
        if (this.dynamic != null) {
            jsonStringer.key("d");
            jsonStringer.object();
            this.dynamic.writeJson(jsonStringer);
            jsonStringer.endObject();
        }
    }
}
