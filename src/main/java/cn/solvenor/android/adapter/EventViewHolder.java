/*
 * Holds the child views of one event row and fills them from a SessionResponse in bind. Each
 * tappable view gets the owning InviteAdapter as its click listener, with the related data object
 * as the view's tag. Optional text fields are shown or hidden by blankness and the three user
 * cards by nullness. The status line shows either the item's HTML message or a time range plus a
 * state label. When item.type is null and a start or end time exists, bind derives the type from
 * the server time and writes it back into the item, and that type then decides whether the footer
 * shows.
 */
package cn.solvenor.android.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.R;
import cn.solvenor.android.cache.SessionResponse;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.util.TimeUtils;
import cn.solvenor.android.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class EventViewHolder {
	final/* synthetic */InviteAdapter adapter;

	/**
	 * All lookups happen once here. The card avatars are looked up inside their cards and the
	 * buttons inside the footer, so a layout without those containers makes the nested
	 * findViewById calls throw NullPointerException.
	 */
	public EventViewHolder(final InviteAdapter adapter,
			View view) {
		this.adapter = adapter;
		avatarImage = (ImageView) view.findViewById(R.id.logo_view);
		titleText = (TextView) view.findViewById(R.id.header);
		subtitleText = (TextView) view.findViewById(R.id.subheader);
		detailText = (TextView) view.findViewById(R.id.detail);
		timeText = (TextView) view.findViewById(R.id.timespan);
		extraText = (TextView) view.findViewById(R.id.extra);
		statusText = (TextView) view.findViewById(R.id.status);
		extraRow = view.findViewById(R.id.extra_row);

		firstCard = view.findViewById(R.id.first_card);
		secondCard = view.findViewById(R.id.second_card);
		thirdCard = view.findViewById(R.id.third_card);
		firstCardImage = (ImageView) firstCard.findViewById(R.id.first_card_avatar);
		secondCardImage = (ImageView) secondCard.findViewById(R.id.second_card_avatar);
		thirdCardImage = (ImageView) thirdCard.findViewById(R.id.third_card_avatar);

		footer = view.findViewById(R.id.footer);

		likeButton = (TextView) footer.findViewById(R.id.like_button);
		commentButton = (TextView) footer.findViewById(R.id.comment_button);
		moreButton = (TextView) footer.findViewById(R.id.more_button);
		dislikeButton = footer.findViewById(R.id.ignore_button);
	}

	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM/dd HH:mm");

	/**
	 * Returns an empty string for a null timestamp. Example: 03/05 08:07 becomes 3/05 08:07, then
	 * 3/5 08:07, then 3/5 8:07. Minutes keep their zero, because only "/0" and " 0" are replaced.
	 */
	private String formatDate(final Long timestamp) {
		if (timestamp != null) {
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timestamp);
			final String formatted = dateFormat.format(calendar.getTime());
			// drop leading zeros of month, day and hour
			return (formatted.startsWith("0") ? formatted.substring(1)
					: formatted).replace("/0", "/").replace(" 0", " ");
		}
		return "";
	}

	public ImageView avatarImage;
	public TextView titleText;
	public TextView timeText;
	public TextView subtitleText;
	public TextView detailText;
	public TextView statusText;
	public TextView extraText;
	public View extraRow;

	public View firstCard;
	public ImageView firstCardImage;
	public View secondCard;
	public ImageView secondCardImage;
	public View thirdCard;
	public ImageView thirdCardImage;

	public View footer;
	public View dislikeButton;
	public TextView likeButton;
	public TextView commentButton;
	public TextView moreButton;

	/**
	 * Every optional view is set both ways, shown or hidden and tagged or cleared, so nothing from
	 * an earlier bind of the same holder is left behind.
	 */
	public final void bind(final SessionResponse item) {
		String logoUrl = null;

		if (item.gameInfo != null) {
			logoUrl = item.gameInfo.imageUrl;
			ViewUtils.show(timeText);
			ViewUtils.setTextSafe(timeText, item.gameInfo.name);
		} else {
			ViewUtils.hide(timeText);
		}

		adapter.displayImageWithPlaceholder(avatarImage, logoUrl);
		adapter.attachTouchListener(avatarImage);

		// Tag and listener are cleared together when there is no game, so a tap cannot carry an
		// earlier item's game.
		if (item.gameInfo != null) {
			avatarImage.setTag(item.gameInfo);
			avatarImage.setOnClickListener(adapter);
		} else {
			avatarImage.setTag(null);
			avatarImage.setOnClickListener(null);
		}

		if (StringUtils.isNotBlank(item.account)) {
			ViewUtils.show(titleText);
			this.titleText.setText(Html.fromHtml(item.account));
		} else {
			ViewUtils.hide(titleText);
		}

		if (StringUtils.isNotBlank(item.imei)) {
			ViewUtils.show(subtitleText);
			this.subtitleText.setText(Html.fromHtml(item.imei));
		} else {
			ViewUtils.hide(subtitleText);
		}

		if (StringUtils.isNotBlank(item.platform)) {
			ViewUtils.show(detailText);
			this.detailText.setText(Html.fromHtml(item.platform));
		} else {
			ViewUtils.hide(detailText);
		}

		if (StringUtils.isNotBlank(item.region)) {
			ViewUtils.show(extraText);
			this.extraText.setText(Html.fromHtml(item.region));
		} else {
			ViewUtils.hide(extraText);
		}

		// The card row is hidden only when all three users are null; each card is then shown or
		// hidden on its own.
		if (item.firstUser == null && item.currentUser == null
				&& item.heroUser == null) {
			ViewUtils.hide(extraRow);
		} else {
			ViewUtils.show(extraRow);
		}

		if (item.firstUser != null) {
			ViewUtils.show(firstCard);
			adapter.displayImage(firstCardImage, item.firstUser.remark);
			adapter.attachTouchListener(firstCard);
			firstCard.setTag(item.firstUser);
			firstCard.setOnClickListener(adapter);
		} else {
			ViewUtils.hide(firstCard);
		}

		if (item.currentUser != null) {
			ViewUtils.show(secondCard);
			adapter.displayImage(secondCardImage, item.currentUser.remark);
			adapter.attachTouchListener(secondCard);
			secondCard.setTag(item.currentUser);
			secondCard.setOnClickListener(adapter);
		} else {
			ViewUtils.hide(secondCard);
		}

		if (item.heroUser != null) {
			ViewUtils.show(thirdCard);
			adapter.displayImage(thirdCardImage, item.heroUser.remark);
			adapter.attachTouchListener(thirdCard);
			thirdCard.setTag(item.heroUser);
			thirdCard.setOnClickListener(adapter);
		} else {
			ViewUtils.hide(thirdCard);
		}

		// A non-blank message replaces the whole time-and-state text, and in that case item.type
		// is not derived here.
		if (StringUtils.isNotBlank(item.message)) {
			this.statusText.setText(Html.fromHtml(item.message));
		} else {
			// Time part: with both times it reads "start - end"; with only a start it adds the
			// start suffix; with only an end it adds the deadline suffix; with neither it stays
			// empty.
			StringBuilder timespan = new StringBuilder();

			if (item.startTime != null) {
				timespan.append(formatDate(item.startTime));

				if (item.endTime != null) {
					timespan.append(" - ");
					timespan.append(formatDate(item.endTime));
				} else {
					timespan.append("开始");
				}
			} else if (item.endTime != null) {
				timespan.append(formatDate(item.endTime));
				timespan.append("截止");
			}

			// The derived type is stored in the item, so later binds of the same item reuse it
			// instead of reading the clock again. With neither time set, the type stays null.
			if (item.type == null) {
				long currentTime = TimeUtils.getServerTime();

				if (item.startTime != null) {
					// Example with start 100 and end 200: server time 150 gives 3, 50 gives 2 and
					// 250 gives 4. A time equal to either bound counts as running.
					if (item.endTime != null) {
						if (currentTime >= item.startTime
								&& currentTime <= item.endTime)
							item.type = 3; // running
						else if (currentTime < item.startTime)
							item.type = 2; // pending
						else
							item.type = 4; // expired
					} else {
						if (currentTime >= item.startTime)
							item.type = 3; // running
						else
							item.type = 2; // pending
					}
				} else if (item.endTime != null) {
					// With only an end time, a server time equal to the end already counts as
					// expired, unlike the two-bound case above.
					if (currentTime < item.endTime)
						item.type = 3; // running
					else
						item.type = 4; // expired
				}
			}

			StringBuilder status = new StringBuilder();
			final Integer dataType = item.type;

			// Any non-null type other than 2 or 3 gets the ended label. A null type adds no label,
			// leaving only the time part.
			if (dataType != null) {
				if (dataType == 2) {
					status.append("<font color='#67a5fc'>即将开始</font>");
				} else if (dataType == 3) {
					status.append("<font color='#f75b35'>进行中</font>");
				} else {
					status.append("<font color='#666666'>已结束</font>");
				}
			}

			String extra = status.toString();

			if (StringUtils.isNotBlank(extra)) {
				timespan.append(" ").append(extra);
			}

			statusText.setText(Html.fromHtml(timespan.toString()));
		}

		// The footer shows for types 2 and 3 and any value outside 1, 4 and 5. A null type hides
		// it, including a type left undetermined because a message was present.
		if (item.type == null || item.type == 1 || item.type == 4
				|| item.type == 5) {
			ViewUtils.hide(footer);
		} else {
			ViewUtils.show(footer);
		}

		if (item.jobCount != null && item.jobCount == 2) {
			ViewUtils.hide(likeButton);
			ViewUtils.show(dislikeButton);
		} else {
			ViewUtils.show(likeButton);
			ViewUtils.hide(dislikeButton);
		}

		if (item.gameInfo != null) {
			commentButton.setTag(item.gameInfo);
			commentButton.setOnClickListener(adapter);
			ViewUtils.show(commentButton);
		} else {
			ViewUtils.hide(commentButton);
		}

		// The like and more buttons carry the whole SessionResponse, while the avatar and comment
		// button carry only the game.
		likeButton.setTag(item);
		likeButton.setOnClickListener(adapter);

		moreButton.setTag(item);
		moreButton.setOnClickListener(adapter);
	}
}
