/*
 * Represents one playlist entry: a duration, a UserInfo under "us", a MediaItem under "gm", a
 * date-time value, content, a creation time, a row count and album strings under "al". Nested
 * objects are handed to new UserInfo and MediaItem instances, while albums are copied element by
 * element as plain strings. Read and write use the same two-letter keys, and both methods can be
 * overridden.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class PlaylistEntry extends BaseEntity {
	
	public Long duration;
	public UserInfo user;
	public MediaItem group;
	public Integer dateTime;
	public String content;
	public Long createTime;
	public Integer rowCount;
	public String[] albums;
	
	@Override
	public void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.duration = getLong(json, "du");

		if(json.has("us")) {
			JSONObject object = json.getJSONObject("us");
			if(object != null) {
				UserInfo m = new UserInfo();
				m.readJson(object);
				this.user = m;
			}
		}

		if(json.has("gm")) {
			JSONObject object = json.getJSONObject("gm");
			if(object != null) {
				MediaItem m = new MediaItem();
				m.readJson(object);
				this.group = m;
			}
		}
		this.dateTime = getInteger(json, "dt");
		this.content = getString(json, "co");
		// createTime is set only when "ct" is present; json.getLong throws JSONException if that
		// value cannot be read as a long.
		if(json.has("ct")) {
			this.createTime = json.getLong("ct");
		}
		this.rowCount = getInteger(json, "rc");

		// albums
		if(json.has("al")) {
			JSONArray array = json.getJSONArray("al");
			if(array != null) {
				int count = array.length();
				if(count > 0) {
					this.albums = new String[count];
					for(int i = 0;  i < count; ++i) {
						this.albums[i] = array.getString(i);
					}
				} else {
					this.albums = new String[0];
				}
			}
		}

	}

	@Override
	public void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "du", this.duration);

		if(this.user != null) {
			json.key("us");
			json.object();
			this.user.writeJson(json);
			json.endObject();
		}
		if(this.group != null) {
			json.key("gm");
			json.object();
			this.group.writeJson(json);
			json.endObject();
		}
		putValue(json, "dt", this.dateTime);
		putValue(json, "co", this.content);
		putValue(json, "ct", this.createTime);
		putValue(json, "rc", this.rowCount);

		// albums
		if(this.albums != null) {
			json.key("al");
			json.array();
			for(String value : this.albums) {
				json.value(value);
			}
			json.endArray();
		}

	}
	
}
