/*
 * Extends ExpiryInfo with one version number under key v, read and written after the inherited
 * fields. A missing v leaves version null, and a null version is not written.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class CountInfo extends ExpiryInfo {

	public Integer version;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        version = JsonBean.getInteger(root, "v");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "v", version);
    }
}
