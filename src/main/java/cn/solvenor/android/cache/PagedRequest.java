/*
 * Maps a paging request's id, count and offset to one-letter JSON keys, after whatever BaseEntity
 * reads and writes.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 分页请求
public class PagedRequest extends BaseEntity {
    // 编号
    public Long id;

    // 数量
    public Integer count;

    // 偏移
    public Integer offset;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // Keys "i", "c" and "o" must match the ones writeJson uses, or a written request will not
        // read back into the same fields.
        this.id = getLong(jsonObject, "i");
        this.count = getInteger(jsonObject, "c");
        this.offset = getInteger(jsonObject, "o");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "i", this.id);
        putValue(jsonStringer, "c", this.count);
        putValue(jsonStringer, "o", this.offset);
    }
}
