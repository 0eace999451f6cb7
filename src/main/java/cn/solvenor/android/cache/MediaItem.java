/*
 * Describes a media entry: group id, path, name, version, md5 value, image and download urls,
 * category, length and play count. Each is stored under a short key, such as "pc" for playCount.
 * ChatMessage, PlaylistEntry and the media list types read it from nested objects. writeJson emits
 * the keys in the same order readJson consumes them.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MediaItem extends BaseEntity {
	
	public Long groupId;
	public String path;
	public String name;
	public Integer version;
	public String md5;
	public String imageUrl;
	public String downloadUrl;
	public Integer category;
	public Long length;
	public Integer playCount;
	
	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.groupId = getLong(json, "g");
		this.path = getString(json, "p");
		this.name = getString(json, "n");
		this.version = getInteger(json, "v");
		this.md5 = getString(json, "m");
		this.imageUrl = getString(json, "i");
		this.downloadUrl = getString(json, "d");
		this.category = getInteger(json, "c");
		// length is read directly with json.getLong only when "l" exists, so an absent key leaves
		// it unchanged; a value that cannot be read as a long throws JSONException.
		if(json.has("l")) {
			this.length = json.getLong("l");
		}
		this.playCount = getInteger(json, "pc");

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "g", this.groupId);
		putValue(json, "p", this.path);
		putValue(json, "n", this.name);
		putValue(json, "v", this.version);
		putValue(json, "m", this.md5);
		putValue(json, "i", this.imageUrl);
		putValue(json, "d", this.downloadUrl);
		putValue(json, "c", this.category);
		putValue(json, "l", this.length);
		putValue(json, "pc", this.playCount);

	}

}
