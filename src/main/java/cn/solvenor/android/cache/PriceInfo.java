/*
 * Adds two long values, createdAt under ca and lastUid under lu, to the TimedRecord fields.
 * Missing keys read as null, null fields are not written, and the final methods end the override
 * chain.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class PriceInfo extends TimedRecord {

    public Long createdAt;
    public Long lastUid;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        createdAt = JsonBean.getLong(root, "ca");
        lastUid = JsonBean.getLong(root, "lu");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "ca", createdAt);
        JsonBean.putValue(stringer, "lu", lastUid);
    }
}
