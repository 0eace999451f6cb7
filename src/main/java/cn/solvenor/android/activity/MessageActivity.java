/*
 * Wires the message centre screen to a MessageSelectionAdapter. Messages load through a
 * MessageLoadTask at start and on a pull from the top, and MESSAGE_CHANGED broadcasts go to
 * MessageChangedReceiver. The edit button toggles edit mode, whose bar shows a delete count and a
 * select-all box. The adapter's selection callback keeps both in step and leaves edit mode once
 * the list is empty.
 */
package cn.solvenor.android.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvenor.android.NotificationHelper;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.activity.base.BaseActivity;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.RefreshListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * Message centre: the messages kept in local_message, newest first. In edit mode rows are marked
 * for deletion; otherwise a tap opens the message.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener
{
	RefreshListView refreshList;
	
	MessageSelectionAdapter adapter;
	
	private EmptyView emptyView;
	
	private View editButton;
	
	private View editBar;
	
	private TextView selectAllButton;
	
	private TextView deleteButton;
	
	/**
	 * Hands a MessageLoadTask holding this activity to SolvenorApp.submitTask instead of querying
	 * the store here.
	 */
	final void reloadMessages()
	{
		SolvenorApp.submitTask(new MessageLoadTask(this));
	}
	
	/**
	 * An empty list hides the edit button, so edit mode cannot be entered with nothing to mark.
	 */
	final void updateEmptyState()
	{
		if (adapter.isEmpty())
		{
			ViewUtils.hide(editButton);
			emptyView.showMessageRes(R.string.message_empty);
		}
		else
		{
			ViewUtils.show(editButton);
			emptyView.hide();
		}
	}
	
	final void updateDeleteCount(int count)
	{
		// The count fills the format argument of message_delete_count, so 3 marked rows show that
		// text with 3.
		deleteButton.setText(getString(R.string.message_delete_count, count));
	}
	
	final void updateSelectAllIcon()
	{
		// isAllSelected is false for an empty list, so the box shows unchecked when there is
		// nothing to select.
		int icon = adapter.isAllSelected() ? R.drawable.checkbox_selected : R.drawable.checkbox_unselected;
		selectAllButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
	}
	
	final void exitEditMode()
	{
		// setSelectionMode(false) clears every mark and zeroes the count without calling back, so
		// the delete text and icon are left as they are until edit mode is entered again.
		adapter.setSelectionMode(false);
		ViewUtils.hide(editBar);
		updateEmptyState();
	}
	
	@Override
	public void onClick(View view)
	{
		final int id = view.getId();
		if (id == R.id.back)
		{
			finish();
		}
		else if (id == R.id.message_edit)
		{
			// The same button enters and leaves edit mode.
			if (adapter.isSelectionMode())
			{
				exitEditMode();
			}
			else
			{
				adapter.setSelectionMode(true);
				ViewUtils.show(editBar);
				// Entering starts with no marks, so the count reads 0 and the box is unchecked.
				updateDeleteCount(0);
				updateSelectAllIcon();
			}
		}
		else if (id == R.id.message_select_all)
		{
			// The adapter's selectAll and clearSelection call onSelectedCountChanged, which
			// refreshes the count and icon here.
			if (adapter.isAllSelected())
			{
				adapter.clearSelection();
			}
			else
			{
				adapter.selectAll();
			}
		}
		else if (id == R.id.message_delete)
		{
			// The count returns to 0 through the callback, which also leaves edit mode if nothing
			// is left.
			adapter.deleteSelected();
		}
		else if (id == R.id.message_cancel)
		{
			exitEditMode();
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
		reloadMessages();
	}
	
	@Override
	protected final BroadcastReceiver createReceiver()
	{
		return new MessageChangedReceiver(this);
	}
	
	@Override
	protected final IntentFilter createIntentFilter()
	{
		return new IntentFilter("cn.solvenor.android.action.MESSAGE_CHANGED");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.createWithLayout(savedInstanceState, R.layout.activity_message);
		
		// Every message is shown here, so the notification and its running count are cleared.
		NotificationHelper.getInstance().cancelNotifications();
		
		editButton = findViewById(R.id.message_edit);
		editBar = findViewById(R.id.message_edit_bar);
		selectAllButton = (TextView) findViewById(R.id.message_select_all);
		deleteButton = (TextView) findViewById(R.id.message_delete);
		emptyView = (EmptyView) findViewById(R.id.message_empty);
		ViewUtils.setClickListeners(this, findViewById(R.id.back), editButton, selectAllButton, deleteButton, findViewById(R.id.message_cancel));
		
		// The activity is passed both as the adapter's owner and as its Context.
		adapter = new MessageSelectionAdapter(this, this);
		refreshList = (RefreshListView) findViewById(R.id.message_list);
		// Pulling from the top reloads the whole list through onRefresh.
		refreshList.setDefaultMode(Mode.PULL_FROM_START);
		refreshList.setOnRefreshListener(this);
		refreshList.setAdapter(adapter);
		refreshList.setOnItemClickListener(adapter);
		((ListView) refreshList.getRefreshableView()).setOnItemLongClickListener(adapter);
		
		reloadMessages();
	}
}
