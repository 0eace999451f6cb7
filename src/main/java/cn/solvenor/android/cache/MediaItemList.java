/*
 * Wraps an array of MediaItem objects under "gl". It creates one MediaItem per element on read. On
 * write, it wraps each item in object() and endObject(), because MediaItem.writeJson emits only
 * keys.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MediaItemList extends BaseEntity {
	
	public MediaItem[] items;

	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		// items
		if(json.has("gl")) {
			JSONArray array = json.getJSONArray("gl");
			if(array != null) {
				// Zero elements yield an empty array instead of null. A missing "gl" leaves items
				// as it was, and a null items writes no "gl" key.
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
			json.key("gl");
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
