/*
 * Carries one batch of chat data: a time, an optional AppConfig under "setting", a type and an
 * array of ChatMessage objects under "messages". On read, each message is built by a new
 * ChatMessage. On write, each one is placed between object() and endObject() calls inside a JSON
 * array, using the same keys on both sides.
 */
package cn.solvenor.android.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class ChatSync extends BaseEntity {
	
	public Long time;
	public AppConfig setting;
	public Integer type;
	public ChatMessage[] messages;

	@Override
	public final void readJson(final JSONObject json) throws JSONException {
		super.readJson(json);

		if(json.has("time")) {
			this.time = json.getLong("time");
		}

		if(json.has("setting")) {
			JSONObject object = json.getJSONObject("setting");
			if(object != null) {
				AppConfig m = new AppConfig();
				m.readJson(object);
				this.setting = m;
			}
		}
		this.type = getInteger(json, "type");

		// messages
		if(json.has("messages")) {
			JSONArray array = json.getJSONArray("messages");
			if(array != null) {
				// An empty array gives a zero-length messages array rather than null, so writing
				// it back emits "messages": []. An absent key leaves messages untouched, and a
				// null messages is not written.
				int count = array.length();
				if(count > 0) {
					this.messages = new ChatMessage[count];
					for(int i = 0;  i < count; ++i) {
						JSONObject item = array.getJSONObject(i);
						if(item != null) {
							ChatMessage m = new ChatMessage();
							m.readJson(item);
							this.messages[i] = m;
						}
					}
				} else {
					this.messages = new ChatMessage[0];
				}
			}
		}

	}

	@Override
	public final void writeJson(final JSONStringer json) throws JSONException {
		super.writeJson(json);

		putValue(json, "time", this.time);

		if(this.setting != null) {
			json.key("setting");
			json.object();
			this.setting.writeJson(json);
			json.endObject();
		}
		putValue(json, "type", this.type);

		// messages
		if(this.messages != null) {
			json.key("messages");
			json.array();
			for(ChatMessage message : this.messages) {
				json.object();
				message.writeJson(json);
				json.endObject();
			}
			json.endArray();
		}

	}

}
