/*
 * Comment input bar that collects text and an optional picked image and hands both to a
 * PairCallback on send. The host must call setActivity before images can be picked or the login
 * dialog shown, and must pass activity results to onImageResult, which fills the image slot and
 * forwards them to the LoginHandler. A send needs non-blank text and at least minInterval since
 * the last reset, which FriendActionCallback calls after a successful post.
 */
package cn.solvenor.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.popup.PopupItem;
import app.popup.QuickActionPopup;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.assist.LoginHandler;
import cn.solvenor.android.assist.UserChangeListener;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.DiskImageLoader;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.util.ViewUtils;

public class CommentView extends LinearLayout implements View.OnClickListener, UserChangeListener {

	public CommentView(Context context) {
		super(context);
		init(context);
	}

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.comment_view, null);
		input = (EditText) root.findViewById(R.id.input);
		loginButton = root.findViewById(R.id.login_button);

		// The login button gets this click listener only when the session is incomplete at
		// creation; otherwise it starts hidden.
		if (!SessionManager.hasCompleteSession()) {
			ViewUtils.show(loginButton);
			loginButton.setOnClickListener(this);
		} else {
			ViewUtils.hide(loginButton);
		}

		imageView = (ImageView) root.findViewById(R.id.image);
		sendButton = root.findViewById(R.id.send);
		View[] views = new View[] { imageView, sendButton };
		ViewUtils.setClickListeners(this, views);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(root, params);
	}

	/**
	 * Does nothing until setActivity has supplied an activity; the picker's result returns with
	 * request code 9241, which onImageResult checks.
	 */
	final void pickImage() {
		if (activity != null) {
			SolvenorApp.showToastResource(R.string.comment_pick_image);
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 9241);
		}
	}

	/**
	 * With imagePath null, the next image tap opens the picker instead of the popup, and send
	 * passes null as the image.
	 */
	final void clearImage() {
		imagePath = null;
		imageView.setImageDrawable(null);
	}

	public final void setHintText(int resId) {
		input.setHint(resId);
	}

	/**
	 * Takes an image only for request code 9241 with RESULT_OK and non-null data; a Uri that
	 * yields no file path leaves imagePath null and shows the failure toast.
	 */
	public final void onImageResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 9241 && resultCode == Activity.RESULT_OK && data != null) {
			imagePath = CommonUtils.getFilePathFromUri(data.getData());

			if (imagePath == null) {
				SolvenorApp.showToastResource(R.string.comment_image_failure);
			} else {
				Drawable drawable = DiskImageLoader.loadDrawable(imagePath);
				imageView.setImageDrawable(drawable);
			}
		}

		// Every result, the image pick included, also goes to the login handler, which exists only
		// if setActivity ran without a complete session.
		if (loginHandler != null) {
			loginHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	public final void setActivity(Activity activity) {
		this.activity = activity;

		// The handler is created only while the session is incomplete; if the session is already
		// complete, login button clicks just hide the button.
		if (!SessionManager.hasCompleteSession()) {
			loginHandler = new LoginHandler(activity, this);
		}
	}

	public final void setListener(PairCallback listener) {
		this.listener = listener;
	}

	public final void reset() {
		input.getText().clear();
		CommonUtils.hideKeyboard(input);
		clearImage();
		// The timestamp starts the minInterval wait checked on send; before any reset lastSendTime
		// is 0, so the first send is not held back by the interval.
		lastSendTime = System.currentTimeMillis();
	}

	/**
	 * After a user change, hides the login button and opens the keyboard on the input.
	 */
	@Override
	public final void onUserChanged() {
		ViewUtils.hide(loginButton);
		CommonUtils.showKeyboard(input);
	}

	public final void show() {
		setVisibility(View.VISIBLE);
	}

	public final void hide() {
		imageView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// Any exception thrown while handling a click is caught and ignored here.
		try {
			int viewId = view.getId();

			if (viewId == R.id.image) {
				// With no image chosen a tap opens the picker; with one, a popup anchored to the
				// image offers item 1 to remove it and item 2 to pick again.
				if (imagePath == null) {
					pickImage();
				} else {
					QuickActionPopup popup = new QuickActionPopup(activity, 1);
					Drawable image = getResources().getDrawable(R.drawable.qa_delete);
					PopupItem item = new PopupItem(1, "删除", image);
					popup.addItem(item);
					image = getResources().getDrawable(R.drawable.qa_image);
					item = new PopupItem(2, "重选", image);
					popup.addItem(item);
					popup.useFadeAnimation();
					popup.setListener(new CommentMenuListener(this));
					popup.show(imageView);
				}
			} else if (viewId == R.id.send) {
				if (listener != null) {
					boolean validate = true;
					content = input.getText().toString().trim();

					if (StringUtils.isBlank(content)) {
						SolvenorApp.showToastResource(R.string.comment_input);
						validate = false;
					} else if (System.currentTimeMillis() - lastSendTime < minInterval) {
						SolvenorApp.showToastResource(R.string.match_frequently);
						validate = false;
					}

					if (validate) {
						listener.onResult(content, imagePath);
					}
				}
			} else if (viewId == R.id.login_button) {
				if (!SessionManager.hasCompleteSession()) {
					if (loginHandler != null) {
						loginHandler.showLoginDialog();
					}
				} else {
					ViewUtils.hide(loginButton);
				}
			}
		} catch (Exception ex) {
		}
	}

	private Activity activity;
	private LoginHandler loginHandler;
	private EditText input;
	private ImageView imageView;
	private View loginButton;
	private View sendButton;
	private String content;
	private String imagePath;
	private PairCallback listener;
	private long lastSendTime = 0;
	private long minInterval = 10000;
}
