/*
 * Static helpers shared by the screens: distance math and distance text, passing JSON beans
 * through intent extras, keyboard and touch animations, and starting share, SMS and friend-list
 * screens. putJsonExtra and getJsonExtra form a pair: one serializes a bean into the "jsonip"
 * extra and the other rebuilds it from there. Several helpers read app-wide state from
 * SolvenorApp, SessionManager and AppInfo. The keyboard helpers swallow any exception.
 */
package cn.solvenor.android.util;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.activity.FriendListActivity;
import cn.solvenor.android.assist.SlideAnimation;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.DataWrapper;
import cn.solvenor.android.cache.GeoLocation;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.model.data.ProfileMessage;
import cn.solvenor.android.model.parcel.JsonBean;

public final class CommonUtils {
	private static float unsetValue = -1;

	/**
	 * Haversine great-circle distance in meters. Latitudes and the longitude difference are
	 * converted from degrees to radians, and the central angle is scaled by a radius of 6378137 m.
	 * Both locations need non-null latitude and longitude.
	 */
	public static double calculateDistance(GeoLocation myconfig, GeoLocation target) {
		double r = 6378137.0D;
		double d1 = myconfig.latitude.doubleValue() * Math.PI / 180.0D;
		double d2 = target.latitude.doubleValue() * Math.PI / 180.0D;
		double d3 = (myconfig.longitude.doubleValue() - target.longitude.doubleValue()) * Math.PI / 180.0D;
		double d = 2.0D
				* Math.asin(Math.sqrt(Math.pow(Math.sin((d1 - d2) / 2.0D), 2.0D) + Math.cos(d1) * Math.cos(d2)
						* Math.pow(Math.sin(d3 / 2.0D), 2.0D))) * r;
		d = Math.round(d * 10000) / 10000;
		return d;
	}

	public static int getDefaultRadius() {
		// Radius in meters that formatDistance uses when no distance is given.
		return 10000;
	}

	public static ProgressDialog createProgressDialog(Context context, int messageIdRes) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgress(0);
		progressDialog.setMessage(context.getString(messageIdRes));
		progressDialog.setIndeterminate(false);
		// Not cancelable, so back cannot dismiss it; the caller has to dismiss it.
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	public static <T extends JsonBean> T getJsonExtra(Intent intent, Class<T> cls) {
		// Same key that putJsonExtra writes.
		String jsonString = intent.getStringExtra("jsonip");
		if (jsonString != null) {
			try {
				// cls needs a public no-arg constructor; any failure here or in parsing returns
				// null instead of throwing.
				T jsonBean = cls.newInstance();
				jsonBean.fromJsonString(jsonString);
				return jsonBean;
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Get a file path from a Uri, using the _data column of the content provider, or the uri itself when no
	 * cursor is returned.
	 * 
	 * @param uri
	 *            The Uri to query.
	 */
	public static String getFilePathFromUri(Uri uri) {
		if (uri == null)
			return null;
		String filepath = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			ContentResolver resolver = SolvenorApp.getInstance().getContentResolver();
			Cursor cursor = resolver.query(uri, proj, null, null, null);
			if (cursor != null) {
				// An empty cursor gives a null path.
				int index = cursor.getColumnIndex(proj[0]);
				if (index != -1 && cursor.moveToFirst()) {
					filepath = cursor.getString(index);
				}
				cursor.close();
			} else {
				filepath = uri.toString();
				if (filepath.startsWith("file://")) {
					filepath = filepath.replace("file://", "");
				}
			}
		} catch (Exception e) {
			// Any failure in the query or cursor gives a null path.
			filepath = null;
		}
		return filepath;
	}

	/**
	 * Format distance with rounding rules.
	 * 
	 * @return Formatted string to display.
	 */
	public static String formatDistance(DataWrapper status) {
		// distance parameter
		int distance;
		if (status.dataType != null) {
			distance = status.dataType.intValue();
		} else {
			distance = getDefaultRadius();
		}
		// Rounds up to the next 100 m: 250 gives 200 plus 100, so 300 and "300米内". Values from 0
		// to 100 end up as 100.
		int dis = distance / 100 * 100;
		int remainder = distance % 100;
		if (remainder != 0) {
			dis += 100;
		}
		if (dis <= 100) {
			dis = 100;
		}
		String s;
		if (dis < 1000) {
			// meter represent.
			s = dis + "米内";
		} else {
			// kilometer represent.
			int kilometer = dis / 1000;
			// Whole kilometers 6 and 7 are shown as 8, so 6500 m gives "8公里内". From 9 km on,
			// including the 10000 m default, the fallback label is returned.
			if (kilometer > 5 && kilometer < 8) {
				kilometer = 8;
			}
			if (kilometer <= 8) {
				s = kilometer + "公里内";
			} else {
				// more than 8 kilometers.
				s = "来自火星";
			}
		}
		return s;
	}

	public static void sleep(long millis) {
		try {
			// An interrupt ends the sleep early and is not rethrown.
			Thread.sleep(millis);
		} catch (InterruptedException ignore) {
		}
	}

	public static void animateTouch(Context activity, View view, MotionEvent event) {
		int type = event.getAction();
		// A press plays one animation and a release or cancel plays the other; setFillAfter keeps
		// each end state. Move events leave the view as it is.
		if (type == MotionEvent.ACTION_DOWN) {
			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.outerdraw);
			anim.setFillAfter(true);
			view.startAnimation(anim);
		} else {
			if (type == MotionEvent.ACTION_UP || type == MotionEvent.ACTION_CANCEL) {
				Animation anim = AnimationUtils.loadAnimation(activity, R.anim.innerdraw);
				anim.setFillAfter(true);
				view.startAnimation(anim);
			}
		}
	}

	public static void startFriendList(Context activity, MediaItem item) {
		// initialize the message.
		ProfileMessage message = new ProfileMessage();
		// friend list.
		message.code = 3;
		// The selected item and the current user are packed into one message, passed as the JSON
		// extra to the friend-list screen.
		message.summary = item;
		message.detail = SessionManager.getUserInfo();
		Intent friendList = new Intent(activity, FriendListActivity.class);
		putJsonExtra(friendList, message);
		activity.startActivity(friendList);
	}

	public static void sendSms(Context activity, String smsBody) {
		// The uri names no recipient, so one is picked in the SMS app; the body is set only when
		// given.
		Uri smsToUri = Uri.parse("smsto:"); // the destination uri.
		Intent sendIt = new Intent(Intent.ACTION_SENDTO, smsToUri);
		// set intent extra.
		if (smsBody != null) {
			sendIt.putExtra("sms_body", smsBody);
		}
		activity.startActivity(sendIt);
	}

	public static void shareText(Context activity, String title, String text) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		if (StringUtils.isNotBlank(null)) {
			share.putExtra(Intent.EXTRA_SUBJECT, (String) null);
		}
		share.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser is titled with title so the user picks the target app.
		activity.startActivity(Intent.createChooser(share, title));
	}

	public static void putJsonExtra(Intent intent, JsonBean jsonable) {
		intent.putExtra("jsonip", jsonable.toJsonString("UTF-8"));
	}

	public static void hideKeyboard(View activityView) {
		try {
			// Failures, including a null view, are ignored.
			InputMethodManager imm = (InputMethodManager) SolvenorApp.getService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activityView.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	public static void setGenderIcon(ImageView genderIcon, Integer gender) {
		// parameter detect.
		if (gender != null) {
			ViewUtils.show(genderIcon);
			if (gender.intValue() == 1) {
				genderIcon.setImageResource(R.drawable.male);
			} else if (gender.intValue() == 2) {
				genderIcon.setImageResource(R.drawable.female);
			} else {
				ViewUtils.hide(genderIcon);
			}
		} else {
			ViewUtils.hide(genderIcon);
		}
	}

	public static boolean isCurrentUser(UserInfo user) {
		// False when either the user or the session uid is null.
		return user != null && SessionManager.getUserUid() != null && SessionManager.getUserUid().equals(user.userId);
	}

	public static boolean hasValidLocation(GeoLocation location) {
		// A latitude of exactly 0 counts as no location; longitude is not checked.
		return location != null && location.latitude != null && location.latitude.doubleValue() != 0;
	}

	public static String getFallbackText() {
		String text = AppSettings.getInstallChannel();
		// Uses the bundled share text when the install channel is blank.
		if (!StringUtils.isNotBlank(text)) {
			text = SolvenorApp.getInstance().getString(R.string.fallback_share_text);
		}
		return text;
	}

	public static void showKeyboard(View view) {
		try {
			view.requestFocus();
			InputMethodManager imm = (InputMethodManager) SolvenorApp.getService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		} catch (Exception e) {
		}
	}

	public static int measureHeight(View target) {
		// Both specs are UNSPECIFIED, so the result is the view's own desired height with no
		// parent limits.
		target.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return target.getMeasuredHeight();
	}

	public static String buildChannelParams() {
		StringBuilder builder = new StringBuilder().append("channel").append("=").append(AppInfo.getChannel()).append("&")
				.append("deviceuid").append("=");
		SessionManager session = SessionManager.getInstance();
		// Produces "channel=<channel>&deviceuid=<uid>"; without a session, the uid part reads
		// "null".
		return builder.append(session != null ? session.deviceUid : null).toString();
	}

	public static void slideIn(View view) {
		Animation slideAnimation = new SlideAnimation(view, SlideAnimation.FROM_BOTTOM);
		// A 330 ms slide from the bottom.
		slideAnimation.setDuration(330);
		view.startAnimation(slideAnimation);
	}

	public static void slideOut(View view) {
		Animation slideAnimation = new SlideAnimation(view, 1);
		slideAnimation.setDuration(330);
		// Same 330 ms duration as slideIn.
		view.startAnimation(slideAnimation);
	}
}
