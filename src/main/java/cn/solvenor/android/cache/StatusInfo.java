/*
 * Adds a duration under key du to the TimedRecord fields. Its methods are final, so ReviewInfo and
 * SettingInfo cannot add keys of their own.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class StatusInfo extends TimedRecord {

    public Long duration;

    @Override
    public final void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        duration = JsonBean.getLong(root, "du");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "du", duration);
    }
}
