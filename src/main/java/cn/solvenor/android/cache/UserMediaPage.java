/*
 * Combines a user's own UserInfo keys with an array of MediaItem objects under "pg". super handles
 * the user keys first, then the page reads or writes the items.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class UserMediaPage extends UserInfo {
	
	public MediaItem[] items;

	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		// items
		if(json.has("pg")) {
			JSONArray array = json.getJSONArray("pg");
			if(array != null) {
				// With count 0, items becomes an empty array and is written back as "pg": []; a
				// missing "pg" leaves items unchanged.
				int count = array.length();
				if(count > 0) {
					this.items = new MediaItem[count];
					for(int i = 0;  i < count; ++i) {
						JSONObject item = array.getJSONObject(i);
						if(item != null) {
							MediaItem m = new MediaItem();
							m.readJson(item);
							this.items[i] = m;
						}
					}
				} else {
					this.items = new MediaItem[0];
				}
			}
		}

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		// items
		if(this.items != null) {
			json.key("pg");
			json.array();
			for(MediaItem item : this.items) {
				json.object();
				item.writeJson(json);
				json.endObject();
			}
			json.endArray();
		}

	}
	
}
