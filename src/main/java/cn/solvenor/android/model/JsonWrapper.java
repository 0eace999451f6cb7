/*
 * Reads a JSONObject without throwing: getters return null when the key is missing, the value has
 * the wrong type, or the source text failed to parse.
 */
package cn.solvenor.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonWrapper {
	private JSONObject json;

    /**
     * Invalid JSON is printed and leaves json null, so every getter then returns null and toString
     * returns an empty string.
     */
    public JsonWrapper(String sJson) {
    	try {
    		json = new JSONObject(sJson);
    	}
    	catch (JSONException e) {
		   e.printStackTrace();
    	}
    }

    public JsonWrapper(JSONObject json1) {
       this.json = json1;
    }

    private JSONObject getChildObject(String objectName) {
    	JSONObject returnVal = null;

		if (json != null) {
			try {
				// has() is checked first so a missing key gives null without an exception; a
				// present key holding a non-object still throws, and that is printed.
				if (json.has(objectName))
					returnVal = json.getJSONObject(objectName);
			}
			catch (JSONException e) {
               e.printStackTrace();
			}
		}

		return returnVal;
	}

    public final JsonWrapper getChild(String objectName) {
		JsonWrapper returnVal = null;

		if (json != null) {
			JSONObject json1 = getChildObject(objectName);

			if (json1 != null)
				returnVal = new JsonWrapper(json1);
		}

		return returnVal;
    }

    public final Integer getInt(String name) {
        Integer i = null; //default is null

        if (json != null) {
            try {
                if (json.has(name)) {
                    // getInt converts numeric strings and truncates doubles, so "12" and 12.7 both
                    // give 12; other values throw and leave null.
                    i = Integer.valueOf(json.getInt(name));
                }
            } catch (JSONException e) {
            	e.printStackTrace();
            }
        }

        return i;
    }

    public final String getString(String name) {
        String val = null; //default is null

        if (json != null) {
            try {
                if (json.has(name)) {
                    // getString returns non-string values such as numbers as their text instead of
                    // failing.
                    val = json.getString(name);
                }
            } catch (JSONException e) {
            	e.printStackTrace();
            }
        }

        return val;
    }

    @Override
    public final String toString() {
    	return json != null? json.toString(): "";
    }
}
