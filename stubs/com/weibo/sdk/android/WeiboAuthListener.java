// Stands in for the Weibo Android SDK's com.weibo.sdk.android.WeiboAuthListener: how an authorization answers.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onCancel();
}
