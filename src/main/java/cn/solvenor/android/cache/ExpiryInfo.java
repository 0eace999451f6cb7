package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ExpiryInfo extends TimedRecord {

	public Long ttl;

	@Override
    public void readJson(JSONObject root) throws JSONException {

        super.readJson(root);

        ttl = JsonBean.getLong(root, "");
    }

    @Override
    public void writeJson(JSONStringer stringer) throws JSONException {

        super.writeJson(stringer);

        JsonBean.putValue(stringer, "", ttl);
    }
}
