/*
 * Extends ItemSummary with an amount under "a"; ItemList and ItemListResponse hold arrays of
 * these.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 项目成员
public final class ItemEntry extends ItemSummary {
    // 数量
    public Integer amount;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // Read after ItemSummary's keys from the same object, so "a" must stay distinct from them.
        this.amount = getInteger(jsonObject, "a");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "a", this.amount);
    }
}
