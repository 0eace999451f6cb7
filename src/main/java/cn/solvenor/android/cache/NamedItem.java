/*
 * Extends TimedRecord with a single name under "n".
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

// 命名项目
public final class NamedItem extends TimedRecord {
    // 名称
    public String name;

    @Override
    public final void readJson(JSONObject jsonObject) throws JSONException {
        super.readJson(jsonObject);

        // Whatever TimedRecord reads comes first from this same object, so "n" must not be one of
        // its keys.
        this.name = getString(jsonObject, "n");
    }

    @Override
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        super.writeJson(jsonStringer);

        putValue(jsonStringer, "n", this.name);
    }
}
