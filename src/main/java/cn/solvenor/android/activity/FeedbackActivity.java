/*
 * Takes free-text feedback and posts it to the server once it passes three checks. On a submit
 * click, the trimmed text must not be blank, must pass the different-characters check, and must
 * come at least minSubmitInterval after lastSubmitTime. It is then sent as a TokenInfo carrying
 * the user's uid, a success toast is shown and the screen closes.
 */
package cn.solvenor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.BannerActivity;
import cn.solvenor.android.cache.TokenInfo;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends BannerActivity
{
	private EditText contentInput;
	
	private long lastSubmitTime = 0;
	
	/**
	 * Ten seconds in milliseconds: 10 × 1000 = 10000.
	 */
	private long minSubmitInterval = 10 * 1000;
	
	@Override
	public final void onButtonClick(View view)
	{
		if (view.getId() == R.id.submit)
		{
			String content = contentInput.getText().toString().trim();
			
			if (StringUtils.isBlank(content))
			{
				SolvenorApp.showToastResource(R.string.cannot_be_empty);
			}
			else if (!StringUtils.hasDifferentChars(content))
			{
				SolvenorApp.showToastResource(R.string.feedback_content_need_detail);
			}
			else
			{
				long currentTime = System.currentTimeMillis();
				// Example: with lastSubmitTime still 0, any current clock time is far more than
				// 10000 ms past it, so this check passes.
				if (currentTime - lastSubmitTime < minSubmitInterval)
				{
					SolvenorApp.showToastResource(R.string.feedback_send_too_frequently);
				}
				else
				{
					TokenInfo request = new TokenInfo();
					request.uid = SessionManager.getUserUid();
					request.cookie = content;
					
					// Posted without a callback: success is reported at once and the activity
					// finishes without waiting for the server's reply.
					ApiClient.post(request);
					
					SolvenorApp.showToastResource(R.string.feedback_send_success);
					finish();
				}
			}
		}
		else
		{
			super.onButtonClick(view);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.createWithTitleRes(savedInstanceState, R.layout.activity_feedback, R.string.feedback_title);
		hideMessageButton();
		
		contentInput = (EditText) findViewById(R.id.contentInput);
		
		ViewUtils.setClickListeners(this, findViewById(R.id.submit));
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
