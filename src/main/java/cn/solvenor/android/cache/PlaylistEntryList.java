/*
 * Wraps an array of PlaylistEntry objects under "pl". It builds one PlaylistEntry per element and
 * writes each between object() and endObject().
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class PlaylistEntryList extends BaseEntity {
	
	public PlaylistEntry[] entries;

	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		// entries
		if(json.has("pl")) {
			JSONArray array = json.getJSONArray("pl");
			if(array != null) {
				// Reading "pl": [] gives a zero-length entries array, so writing it again produces
				// "pl": []. A missing key leaves entries unchanged, and a null entries is not
				// written.
				int count = array.length();
				if(count > 0) {
					this.entries = new PlaylistEntry[count];
					for(int i = 0;  i < count; ++i) {
						JSONObject entry = array.getJSONObject(i);
						if(entry != null) {
							PlaylistEntry m = new PlaylistEntry();
							m.readJson(entry);
							this.entries[i] = m;
						}
					}
				} else {
					this.entries = new PlaylistEntry[0];
				}
			}
		}

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		// entries
		if(this.entries != null) {
			json.key("pl");
			json.array();
			for(PlaylistEntry entry : this.entries) {
				json.object();
				entry.writeJson(json);
				json.endObject();
			}
			json.endArray();
		}

	}
	
}
