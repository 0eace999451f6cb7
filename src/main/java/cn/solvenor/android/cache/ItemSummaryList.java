/*
 * Wraps an array of ItemSummary objects under the key "p". On read, each element goes into a new
 * ItemSummary; on write, each one becomes its own object inside a JSON array.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ItemSummaryList extends BaseEntity {
	
	public ItemSummary[] items;

	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		// items
		if(json.has("p")) {
			JSONArray array = json.getJSONArray("p");
			if(array != null) {
				// With count 0 the field becomes a zero-length array, not null, so an input of
				// "p": [] writes back as "p": []. A missing "p" leaves items as it was.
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
			json.key("p");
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
