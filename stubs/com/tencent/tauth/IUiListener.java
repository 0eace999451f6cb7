// Stands in for the QQ open SDK's com.tencent.tauth.IUiListener: how a login answers.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	void onComplete(JSONObject response);

	void onError(UiError error);

	void onCancel();
}
