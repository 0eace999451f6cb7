/*
 * Adds a user id under key ui to the TimedRecord fields. Its methods are not final, so CountInfo
 * chains its own key after this one.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ExpiryInfo extends TimedRecord {

	public Long userId;

	@Override
    public void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        userId = JsonBean.getLong(root, "ui");
    }

    @Override
    public void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "ui", userId);
    }
}
