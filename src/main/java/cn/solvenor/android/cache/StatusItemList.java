/*
 * Adds an array of ItemSummary objects under "g" to the StatusBase "st" value. Each element is
 * read into a new ItemSummary and written as its own object.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class StatusItemList extends StatusBase {
	
	public ItemSummary[] items;

	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		// items
		if(json.has("g")) {
			JSONArray array = json.getJSONArray("g");
			if(array != null) {
				// An empty "g" array becomes a zero-length items array and is written back as "g":
				// []. An absent key leaves items unchanged, and a null items omits "g".
				int count = array.length();
				if(count > 0) {
					this.items = new ItemSummary[count];
					for(int i = 0;  i < count; ++i) {
						JSONObject item = array.getJSONObject(i);
						if(item != null) {
							ItemSummary m = new ItemSummary();
							m.readJson(item);
							this.items[i] = m;
						}
					}
				} else {
					this.items = new ItemSummary[0];
				}
			}
		}

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		// items
		if(this.items != null) {
			json.key("g");
			json.array();
			for(ItemSummary item : this.items) {
				json.object();
				item.writeJson(json);
				json.endObject();
			}
			json.endArray();
		}

	}
	
}
