/*
 * Wraps an array of UserInfo objects under "ul". It creates a UserInfo per element on read, and on
 * write it opens and closes an object around each user's keys.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class UserInfoList extends BaseEntity {
	
	public UserInfo[] users;

	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		// users
		if(json.has("ul")) {
			JSONArray array = json.getJSONArray("ul");
			if(array != null) {
				// A zero-length "ul" array yields an empty users array rather than null, so the
				// key round-trips as "ul": [].
				int count = array.length();
				if(count > 0) {
					this.users = new UserInfo[count];
					for(int i = 0;  i < count; ++i) {
						JSONObject item = array.getJSONObject(i);
						if(item != null) {
							UserInfo m = new UserInfo();
							m.readJson(item);
							this.users[i] = m;
						}
					}
				} else {
					this.users = new UserInfo[0];
				}
			}
		}

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		// users
		if(this.users != null) {
			json.key("ul");
			json.array();
			for(UserInfo user : this.users) {
				json.object();
				user.writeJson(json);
				json.endObject();
			}
			json.endArray();
		}

	}

}
