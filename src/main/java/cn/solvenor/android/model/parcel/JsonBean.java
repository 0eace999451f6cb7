/*
 * Base for the JSON-mapped types, which override readJson and writeJson, call super first, and use
 * the static getters and putValue to map one nullable field per key. toJsonString wraps writeJson
 * in an outer object. fromJsonString parses text and hands it to readJson.
 */
package cn.solvenor.android.model.parcel;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonBean {

	public final String toJsonString(String charset) {

        String result = null;
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.object();
            writeJson(stringer);
            stringer.endObject();
            String istr = stringer.toString();
            // The text is encoded with the given charset and decoded again with the platform
            // default charset. An unknown charset or any write error is printed, and null is
            // returned.
            result = new String(istr.getBytes(charset));
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        
        return result;
        
    }

    public void writeJson(JSONStringer stringer) throws JSONException {
    }

    public static void putValue(JSONStringer stringer, String key, Object value) throws JSONException {

        // Skipping nulls means an unset field writes no key at all, and the getters below read
        // that missing key back as null.
        if (value == null)
            return;
        stringer.key(key);
        stringer.value(value);
    }

    public static String getString(JSONObject root, String key) throws JSONException {

        return root.has(key) ? root.getString(key) : null;
    }

    public static Integer getInteger(JSONObject root, String key) throws JSONException {

        return root.has(key) ? root.getInt(key) : null;
    }

    public static Double getDouble(JSONObject root, String key) throws JSONException {

        return root.has(key) ? root.getDouble(key) : null;
    }

    public static Long getLong(JSONObject root, String key) throws JSONException {

        return root.has(key) ? root.getLong(key) : null;
    }

    public static Boolean getBoolean(JSONObject root, String key) throws JSONException {

        return root.has(key) ? root.getBoolean(key) : null;
    }

    public final void fromJsonString(String param) {

		if (param != null) {
			try {
				// A null string is ignored. A parse or read failure is printed, not thrown, and
				// fields set before the failure keep their new values.
				readJson(new JSONObject(param));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

    public void readJson(JSONObject root) throws JSONException {
    }
}
