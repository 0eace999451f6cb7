/*
 * Shows a user card: an avatar, a nickname, a follow icon, and grids for the user's games, follows
 * and fans. bindData stores DeliveryInfo.primary as userInfo, sets the icon from whether this is
 * the current user or an already-followed user, and routes each SkuInfo to a grid by maxCount 1, 2
 * or 3. A tap on the icon opens friend search, sends a follow or unfollow request, or asks the
 * user to log in. FollowCallback and UnfollowCallback then update userInfo.level, the icon and the
 * fans grid, and close the progress dialog shown before the request.
 */
package cn.solvenor.android.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.FriendSearchActivity;
import cn.solvenor.android.activity.GameListActivity;
import cn.solvenor.android.assist.LoginHandler;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.DeliveryInfo;
import cn.solvenor.android.cache.EmptyResponse;
import cn.solvenor.android.cache.HeartbeatResponse;
import cn.solvenor.android.cache.SkuInfo;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.model.data.AccountMessage;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.view.grid.ImageGridSection;
import cn.solvenor.android.weibo.ItemClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;

//用户信息视图
public final class UserCardView extends LinearLayout implements View.OnClickListener {

    /**
     * Shared with FollowCallback, UnfollowCallback and LoginCallbackForUserView, which read it or
     * change its level. Level 2 means the current user follows this user.
     */
    UserInfo userInfo;
    private Context context;
    private View contentView;

    // 列表第一段元素 : 用户游戏
    private ImageGridSection gameGrid;
    // 列表第二段元素 : 关注
    private ImageGridSection followerGrid;
    // 三级段元素 : 粉丝
    ImageGridSection fansGrid;
    //固定区域
    private ImageView avatarView;
    private TextView nameText;
    private TextView countText;
    //用户信息
    private View footerView;
    /**
     * Package-visible so the follow callbacks can swap its image and listener.
     */
    ImageView actionIcon;
    TextView actionText;
    /**
     * Holds only the most recent dialog. dismissProgress clears it so a second call does nothing.
     */
    private ProgressDialog progressDialog;

    public UserCardView(Context context) {
        super(context);
        this.context = context;
        View line = LayoutInflater.from(context).inflate(R.layout.game_card, null);

        contentView = line.findViewById(R.id.game_content);

        SmartImageGridView gridView = (SmartImageGridView) contentView.findViewById(R.id.gridView1);
        TextView gridTitle = (TextView) contentView.findViewById(R.id.textView1);
        // The numbers 1, 2 and 3 match the maxCount values bindData uses to pick each grid.
        gameGrid = new ImageGridSection(this.context, gridView, gridTitle, 1);

        gridView = (SmartImageGridView) contentView.findViewById(R.id.gridView2);
        gridTitle = (TextView) contentView.findViewById(R.id.textView2);
        followerGrid = new ImageGridSection(this.context, gridView, gridTitle, 2);

        gridView = (SmartImageGridView) contentView.findViewById(R.id.gridView3);
        gridTitle = (TextView) contentView.findViewById(R.id.textView3);
        fansGrid = new ImageGridSection(this.context, gridView, gridTitle, 3);

        avatarView = (ImageView) line.findViewById(R.id.heat_icon);
        nameText = (TextView) line.findViewById(R.id.title);
        countText = (TextView) line.findViewById(R.id.subtitle);
        footerView = line.findViewById(R.id.cell_header);
        actionIcon = (ImageView) line.findViewById(R.id.like_icon);
        actionText = (TextView) line.findViewById(R.id.like_text);

        // The text is labelled and clickable from the start but stays hidden until bindData or
        // FollowCallback shows it.
        actionText.setText(R.string.friend_follow);
        actionText.setOnClickListener(this);

        ViewUtils.hideAll(countText, actionIcon, actionText, contentView);
        ViewUtils.makeInvisible(footerView);
        //删除多余操作
        ViewUtils.hide(line.findViewById(R.id.action_more));

        addView(line);
    }

    private void showProgress(int messageRes) {
        progressDialog = CommonUtils.createProgressDialog(context, messageRes);
        progressDialog.show();
    }

    /**
     * Called from the follow callbacks' onFinish. The null check makes repeated calls harmless.
     */
    protected final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void bindData(DeliveryInfo accountInfo) {
        ViewUtils.show(contentView);
        ViewUtils.show(footerView);

        // Replaces any user from an earlier bind. If it is null, the icon is left hidden but the
        // grids are still filled.
        userInfo = accountInfo.primary;

        if (userInfo != null) {
            ViewUtils.setTextSafe(nameText, userInfo.nickname);
            ImageLoader.getInstance().displayImage(userInfo.remark, avatarView);

            ViewUtils.hide(actionText);
            // There are three icon states. The current user gets a settings icon. A followed user
            // (level 2, with a complete session) gets the checked icon and the game-list text.
            // Everyone else gets the normal follow icon.
            if (CommonUtils.isCurrentUser(userInfo)) {
                actionIcon.setImageResource(R.drawable.ic_follow_setting);
            } else if (SessionManager.hasCompleteSession() && userInfo.level != null && userInfo.level.intValue() == 2) {
                actionIcon.setImageResource(R.drawable.ic_follow_toggle_checked);
                ViewUtils.show(actionText);
            } else {
                actionIcon.setImageResource(R.drawable.ic_follow_toggle_normal);
            }

            actionIcon.setOnClickListener(this);
            ViewUtils.show(actionIcon);
        }

        SkuInfo[] sections = accountInfo.skus;
        if (sections != null) {

            // A null maxCount, or one other than 1, 2 or 3, skips the section.
            for (SkuInfo sectionInfo : sections) {
                Integer maxCount = sectionInfo.maxCount;
                if (maxCount == null) {
                    continue;
                }

                ImageGridSection section = null;
                if (maxCount.intValue() == 1) {    //游戏
                    section = gameGrid;
                } else if (maxCount.intValue() == 2) {    //关注
                    section = followerGrid;
                } else if (maxCount.intValue() == 3) { //粉丝
                    section = fansGrid;
                } else {
                    continue;
                }

                // The server's unit text wins. Otherwise a non-zero minCount gives a count title,
                // such as 8 becoming "8个关注". A null or 0 value gives "我的…" on one's own card and
                // "Ta的…" on anyone else's.
                String title = "";
                if (sectionInfo.unit != null) {
                    title = sectionInfo.unit;
                } else {
                    boolean isSelf = CommonUtils.isCurrentUser(userInfo);
                    if (maxCount.intValue() == 1) {
                        if (sectionInfo.minCount != null && sectionInfo.minCount != 0) {
                            title = sectionInfo.minCount + "个游戏";
                        } else {
                            title = isSelf ? "我的游戏" : "Ta的游戏";
                        }
                    } else if (maxCount.intValue() == 2) {
                        if (sectionInfo.minCount != null && sectionInfo.minCount != 0) {
                            title = sectionInfo.minCount + "个关注";
                        } else {
                            title = isSelf ? "我的关注" : "Ta的关注";
                        }
                    } else if (maxCount.intValue() == 3) {
                        if (sectionInfo.minCount != null && sectionInfo.minCount != 0) {
                            title = sectionInfo.minCount + "个粉丝";
                        } else {
                            title = isSelf ? "我的粉丝" : "Ta的粉丝";
                        }
                    }
                }
                section.setTitle(title);
                // Stored even when null. The follow callbacks treat null as 0 when they adjust the
                // fans count.
                section.count = sectionInfo.minCount;

                ItemClickListener listener = new ItemClickListener(context, maxCount);
                // Every grid is bound to userInfo, which may be null when the primary user was
                // missing.
                section.bind(listener, userInfo);
                section.setItems(sectionInfo.opts);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        try {
            int action = v.getId();
            if (action == R.id.like_icon) {	//关注
                // Only a complete session can follow or unfollow. Without one, a login dialog is
                // offered when the context is an Activity, and otherwise nothing happens.
                if (SessionManager.hasCompleteSession()) {
                    // On one's own card the icon opens friend search instead of sending a follow
                    // request.
                    if (CommonUtils.isCurrentUser(userInfo)) {  //过滤掉本人
                        Intent intent = new Intent(context, FriendSearchActivity.class);
                        context.startActivity(intent);
                    } else if (userInfo.level != null && userInfo.level.intValue() == 2) {  // 取消关注
                        EmptyResponse request = new EmptyResponse();
                        request.userId = userInfo.userId;

                        // The dialog is shown before sending so the callback's onFinish has one to
                        // close.
                        showProgress(R.string.progress_cancel_following);
                        ApiClient.send(request, new UnfollowCallback(this));
                    } else {
                        HeartbeatResponse request = new HeartbeatResponse();
                        request.userId = userInfo.userId;

                        showProgress(R.string.progress_follow);
                        ApiClient.send(request, new FollowCallback(this));
                    }
                } else if (context != null && context instanceof Activity){
                    //弹出登录框
                    Activity activity = (Activity) context;
                    final LoginHandler loginHandler = new LoginHandler(activity, new LoginCallbackForUserView(this, activity));
                    loginHandler.showLoginDialog();
                }

            } else if (action == R.id.like_text) { //查看相关游戏
                // The game list opens only for a followed user with a complete session. The
                // AccountMessage code 1 goes with the user in the JSON extra.
                if (SessionManager.hasCompleteSession() && userInfo.level != null && userInfo.level.intValue() == 2) {
                    Intent intent = new Intent(context, GameListActivity.class);

                    AccountMessage accountMessage = new AccountMessage();
                    accountMessage.value = userInfo;
                    accountMessage.code = 1;
                    CommonUtils.putJsonExtra(intent, accountMessage);

                    context.startActivity(intent);
                }
            }

        } catch (Exception e) {
            // ignore
        }
    }
}
