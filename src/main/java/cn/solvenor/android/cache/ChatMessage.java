/*
 * Maps a chat message to and from a JSON object with one-letter keys, such as "m" for messageId
 * and "r" for receiver. readJson first lets the JsonBean base read its keys. It then fills the
 * scalar fields through the inherited getters and builds receiver, group and detail by passing
 * each nested object to a fresh UserInfo, MediaItem or ReceiptInfo. writeJson uses the same keys
 * in the same order.
 */
package cn.solvenor.android.cache;

import cn.solvenor.android.model.parcel.JsonBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class ChatMessage extends JsonBean {
	
	public Long messageId;
	public Integer type;
	public UserInfo receiver;
	public MediaItem group;
	public ReceiptInfo detail;
	public String key;
	public String icon;
	public String content;
	public String url;
	public Long expireTime;
	public Integer status;
	public Boolean isRead;
	public Long amount;
	
	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		this.messageId = getLong(json, "m");
		this.type = getInteger(json, "t");

		// A nested object is built only when its key is present; if "r" is absent, receiver keeps
		// whatever value it held before the call.
		if(json.has("r")) {
			JSONObject object = json.getJSONObject("r");
			if(object != null) {
				UserInfo m = new UserInfo();
				m.readJson(object);
				this.receiver = m;
			}
		}

		if(json.has("g")) {
			JSONObject object = json.getJSONObject("g");
			if(object != null) {
				MediaItem m = new MediaItem();
				m.readJson(object);
				this.group = m;
			}
		}

		if(json.has("d")) {
			JSONObject object = json.getJSONObject("d");
			if(object != null) {
				ReceiptInfo m = new ReceiptInfo();
				m.readJson(object);
				this.detail = m;
			}
		}
		this.key = getString(json, "k");
		this.icon = getString(json, "i");
		this.content = getString(json, "c");
		this.url = getString(json, "u");
		// expireTime is read straight from the JSONObject, so a present "e" whose value cannot be
		// read as a long throws JSONException.
		if(json.has("e")) {
			this.expireTime = json.getLong("e");
		}
		this.status = getInteger(json, "s");
		this.isRead = getBoolean(json, "l");
		this.amount = getLong(json, "a");

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "m", this.messageId);
		putValue(json, "t", this.type);

		// Each nested writeJson emits only keys, so the caller opens and closes the object around
		// it; a null child writes no key at all.
		if(this.receiver != null) {
			json.key("r");
			json.object();
			this.receiver.writeJson(json);
			json.endObject();
		}
		if(this.group != null) {
			json.key("g");
			json.object();
			this.group.writeJson(json);
			json.endObject();
		}
		if(this.detail != null) {
			json.key("d");
			json.object();
			this.detail.writeJson(json);
			json.endObject();
		}
		putValue(json, "k", this.key);
		putValue(json, "i", this.icon);
		putValue(json, "c", this.content);
		putValue(json, "u", this.url);
		putValue(json, "e", this.expireTime);
		putValue(json, "s", this.status);
		putValue(json, "l", this.isRead);
		putValue(json, "a", this.amount);

	}
	
}
