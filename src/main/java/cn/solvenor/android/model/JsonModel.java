/*
 * Adds typed access on top of ErrorResponse's data, errorCode and hasMore fields, turning a
 * JSONObject payload into a JsonBean subclass.
 */
package cn.solvenor.android.model;

import cn.solvenor.android.cache.ErrorResponse;
import cn.solvenor.android.model.parcel.JsonBean;

import org.json.JSONObject;

public final class JsonModel extends ErrorResponse {
    public final <T extends JsonBean> T instantiate(Class<T> cls) {
    	// Any payload that is not a JSONObject, including null, yields null.
    	JSONObject json = (data != null && data instanceof JSONObject)? (JSONObject)data: null;

    	if (json != null) {
	    	try {
	    		// Needs an accessible no-argument constructor; any failure while creating or
	    		// filling the bean is printed, and null is returned.
	    		T bean = cls.newInstance();

	    		bean.readJson(json);

	    		return bean;
	    	}
	        catch (Exception e) {
	        	e.printStackTrace();
	        }
    	}

        return null;
    }

    public final boolean isSuccess() {    	
    	// A missing error code counts as success, as does 0.
    	return errorCode == null || errorCode.intValue() == 0;
    }
    
    public final boolean hasMore() {
    	return hasMore != null && hasMore.booleanValue();
    }
}
