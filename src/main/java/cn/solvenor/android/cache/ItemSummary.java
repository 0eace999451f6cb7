/*
 * Describes an item by id, name, path, version and type, stored under "g", "n", "p", "v" and "t"
 * after the BaseEntity keys. Its methods can be overridden, and ItemSummaryList and StatusItemList
 * build one instance per array element.
 */
package cn.solvenor.android.cache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ItemSummary extends BaseEntity {
	
	public Long id;
	public String name;
	public String path;
	public Integer version;
	public Integer type;
	
	@Override
	public void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.id = getLong(json, "g");
		this.name = getString(json, "n");
		this.path = getString(json, "p");
		this.version = getInteger(json, "v");
		this.type = getInteger(json, "t");

	}

	@Override
	public void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "g", this.id);
		putValue(json, "n", this.name);
		putValue(json, "p", this.path);
		putValue(json, "v", this.version);
		putValue(json, "t", this.type);

	}
	
}
