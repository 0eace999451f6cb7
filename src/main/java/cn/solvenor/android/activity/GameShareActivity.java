package cn.solvenor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.activity.base.BaseActivity;
import cn.solvenor.android.cache.RecordDetail;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.model.parcel.JsonBean;
import cn.solvenor.android.util.CommonUtils;

/**
 * Shares a word on the game just played as a post on that game.
 */
public class GameShareActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * The last game's package name and its uid, filled by GameShareLoadTask.
	 */
	String lastPackage;
	
	Long sourceId;
	
	private EditText contentEdit;
	
	static void putJsonExtra(Intent intent, JsonBean bean)
	{
		CommonUtils.putJsonExtra(intent, bean);
	}
	
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.share_submit)
		{
			// Sent like a game comment, but level 1 marks a shared session: the game in
			// timestamp, the words in name.
			RecordDetail request = new RecordDetail();
			request.level = 1;
			request.name = contentEdit.getText().toString();
			request.timestamp = sourceId;
			
			showProgress(R.string.game_share_sending);
			ApiClient.send(request, new GameShareSubmitCallback(this));
		}
		else
		{
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.createWithLayout(savedInstanceState, R.layout.activity_game_share);
		
		contentEdit = (EditText) findViewById(R.id.share_content);
		findViewById(R.id.share_submit).setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
		
		SolvenorApp.submitTask(new GameShareLoadTask(this));
	}
}
