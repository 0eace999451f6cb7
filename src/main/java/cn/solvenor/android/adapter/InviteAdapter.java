/*
 * Lists game invitations and drives joining one. Tapping accept calls showInviteDialog, which
 * either defers to login or starts the game download and opens a name and phone form whose confirm
 * button goes to PhoneBindClickListener. When login interrupts the flow, the invitation's uid is
 * kept in pendingId. resumePendingInvite, called after login, looks that uid up in the current
 * list and reopens the form. handleClick routes taps by view id, and each view's tag must hold the
 * type its branch casts to.
 */
package cn.solvenor.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.adapter.base.ReportingAdapter;
import cn.solvenor.android.assist.LoginHandler;
import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.SessionResponse;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists game invitations and handles accepting and sharing them.
 */
public final class InviteAdapter extends ReportingAdapter {
    /**
     * Uid of the invitation whose form was deferred for login; null when nothing is waiting.
     */
    Long pendingId;
    private List items = new ArrayList();
    private LoginHandler loginHandler;

    public InviteAdapter(Context context, LoginHandler loginHandler) {
        super(context);
        this.loginHandler = loginHandler;
    }

    /**
     * Shows the login dialog if the user has not logged in; otherwise starts
     * downloading the game if needed and shows the name and phone dialog.
     */
    private void showInviteDialog(SessionResponse ticket) {
        if (ticket == null) {
            return;
        }
        MediaItem info = ticket.gameInfo;
        if (info == null) {
            return;
        }

        // Without a complete session the form is not shown. Remembering the uid lets
        // resumePendingInvite return to this same invitation instead of making the user tap again.
        if (!SessionManager.hasCompleteSession()) {
            pendingId = ticket.uid;
            loginHandler.showLoginDialog();
            return;
        } else {
            pendingId = null;
        }

        // handle invitation, check game status first.
        if (!AppInfo.hasLocalGame(info)) {
            // The toast is shown only for a fresh download, but startDownload is called either
            // way, so tapping accept again during a download still passes through it.
            if (!DownloadManager.getInstance().isDownloading(info)) {
                // User should see this message when starting downloading.
                SolvenorApp.showToastResource(R.string.msg_download_start);
            }
            DownloadManager.getInstance().startDownload(info);
        }

        // The form is shown whether the game is installed, newly downloading or already
        // downloading.
        View parent = inflateLayout(R.layout.dialog_invite);
        final EditText nameInput = (EditText) parent.findViewById(R.id.txt_invite_username);
        final EditText phoneInput = (EditText) parent.findViewById(R.id.txt_phone_number);
        // ask for a name and a phone number
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.dialog_title_phone_bind)
                .setView(parent)
                .setPositiveButton(R.string.btn_confirm_ok, new PhoneBindClickListener(this, nameInput, phoneInput, ticket))
                .setNegativeButton(R.string.btn_confirm_cancel, new ConfirmClickListener(this))
                .setOnCancelListener(new CancelListener(this));
        builder.create().show();
    }

    @Override
    public View bindView(int position, View convertView) {
        EventViewHolder holder;
        if (convertView == null) {
            convertView = inflateLayout(R.layout.list_item_game_invite);
            holder = new EventViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (EventViewHolder) convertView.getTag();
        }
        holder.bind((SessionResponse) items.get(position));
        return convertView;
    }

    /**
     * Resume last operation when user has logged in.
     */
    public void resumePendingInvite() {
        if (pendingId != null) {
            // Matching is by uid against the current list, so an invitation that a replacing
            // setData removed in the meantime is dropped without a form.
            for (SessionResponse item : (List<SessionResponse>) items) {
                if (pendingId.equals(item.uid)) {
                    showInviteDialog(item);
                    break;
                }
            }

            // Cleared after the search, whether or not a match was found.
            pendingId = null;
        }
    }

    /**
     * Handles clicks on user avatars, game icons, the accept button and the
     * share button.
     */
    public void handleClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.first_card || viewId == R.id.second_card
                || viewId == R.id.third_card) {
            UserInfo info = (UserInfo) v.getTag();
            if (info != null) {
                openUserDetail(info);
            }
        } else if (viewId == R.id.logo_view || viewId == R.id.comment_button) {
            MediaItem gameInfo = (MediaItem) v.getTag();
            if (gameInfo != null) {
                openGameDetail(gameInfo);
            }
        } else if (viewId == R.id.like_button) {
            SessionResponse response = (SessionResponse) v.getTag();
            if (response != null) {
                showInviteDialog(response);
            }
        } else if (viewId == R.id.more_button) {
            SessionResponse response = (SessionResponse) v.getTag();
            if (response == null) {
                return;
            }
            // A non-blank origin is shared as given. Otherwise the text is assembled from the game
            // name, account, platform and a download string, then passed through Html.fromHtml so
            // only plain text is shared.
            if (StringUtils.isBlank(response.origin)) {
                StringBuilder builder = new StringBuilder();
                builder.append("玩事儿正在举行");
                MediaItem gameInfo = response.gameInfo;
                if (gameInfo != null && StringUtils.isNotBlank(gameInfo.name)) {
                    builder.append(gameInfo.name);
                }
                builder.append("“").append(response.account).append("”").append(response.platform)
                        .append("，赶紧来参加啊～下载地址").append(context.getString(R.string.download_from_qq));
                CommonUtils.shareText(context, "告诉朋友", Html.fromHtml(builder.toString()).toString());
            } else {
                CommonUtils.shareText(context, "告诉朋友", response.origin);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void setData(SessionResponse[] response, boolean replaceAll) {
        // With replaceAll false, the new entries are appended after the existing ones, as for a
        // further page. A null array adds nothing but still refreshes, so setData(null, true)
        // empties the list.
        if (replaceAll) {
            items.clear();
        }
        if (response != null) {
            for (SessionResponse info : response) {
                items.add(info);
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

}
