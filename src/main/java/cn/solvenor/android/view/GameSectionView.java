/*
 * Shows a game card: a cover image, name and subtitle, plus up to three image grids for related
 * items, screenshots and players. The constructor inflates the shared game_card layout and hides
 * the content and action controls. bindData later fills the header from OrderInfo.header and
 * routes each SkuInfo to a grid by its maxCount (4, 5 or 6). onClick reads the gameInfo stored by
 * bindData. A tap on the text opens the friend list, or a login dialog when no complete session
 * exists. A tap on the icon launches, downloads or opens the market page for the game.
 */
package cn.solvenor.android.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.assist.LoginHandler;
import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.OrderInfo;
import cn.solvenor.android.cache.SkuInfo;
import cn.solvenor.android.cache.SkuOption;
import cn.solvenor.android.model.data.TagListMessage;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.view.grid.ImageGridSection;
import cn.solvenor.android.weibo.ItemClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//游戏详情的视图
public final class GameSectionView extends LinearLayout implements View.OnClickListener {

    /**
     * Package-visible so LoginCallbackForGameView can open the friend list with it after login.
     */
    Context context;
    /**
     * Set only by bindData. Both onClick and LoginCallbackForGameView read whatever game is bound
     * at the time of the click or callback.
     */
    MediaItem gameInfo;
    private View contentView;

    // 列表第一段元素 : 相关推荐
    private ImageGridSection relatedGrid;
    // 列表第二段元素 : 游戏截图
    private ImageGridSection screenshotGrid;
    // 三级段元素 : 游戏玩家
    private ImageGridSection playerGrid;

    //固定区域
    private ImageView coverImage;
    private TextView titleView;
    private TextView subtitleText;

    //游戏信息
    private View footerView;
    private ImageView favoriteIcon;
    private TextView favoriteText;

    /**
     * Only builds and hides the views. Nothing shows until bindData is called.
     */
    public GameSectionView(Context context){
        super(context);

        this.context = context;
        // Inflated without a parent and then added with addView at the end.
        View line = LayoutInflater.from(context).inflate(R.layout.game_card, null);

        contentView = line.findViewById(R.id.game_content);

        SmartImageGridView gridView = (SmartImageGridView) contentView.findViewById(R.id.gridView1);
        TextView gridTitle = (TextView) contentView.findViewById(R.id.textView1);
        // The numbers 4, 5 and 6 given to the three sections match the maxCount values bindData
        // uses to pick each grid.
        relatedGrid = new ImageGridSection(this.context, gridView, gridTitle, 4);

        gridView = (SmartImageGridView) contentView.findViewById(R.id.gridView2);
        gridTitle = (TextView) contentView.findViewById(R.id.textView2);
        screenshotGrid = new ImageGridSection(this.context, gridView, gridTitle, 5);

        gridView = (SmartImageGridView) contentView.findViewById(R.id.gridView3);
        gridTitle = (TextView) contentView.findViewById(R.id.textView3);
        playerGrid = new ImageGridSection(this.context, gridView, gridTitle, 6);

        coverImage = (ImageView) line.findViewById(R.id.heat_icon);
        titleView = (TextView) line.findViewById(R.id.title);
        subtitleText = (TextView) line.findViewById(R.id.subtitle);
        footerView = line.findViewById(R.id.cell_header);
        favoriteIcon = (ImageView) line.findViewById(R.id.like_icon);
        favoriteText = (TextView) line.findViewById(R.id.like_text);

        // The action controls and grid area stay hidden until bindData has data for them.
        ViewUtils.hideAll(favoriteIcon, favoriteText, contentView);
        // The footer is made invisible here rather than hidden, and bindData shows it again.
        ViewUtils.makeInvisible(footerView);

        //删除多余操作
        line.findViewById(R.id.action_text).setBackgroundDrawable(null);
        ViewUtils.hide(line.findViewById(R.id.action_more));

        //去除内间距
        coverImage.setPadding(0, 0, 0, 0);
        addView(line);
    }

    /**
     * 更新收藏图标
     */
    public final void updateFavoriteIcon() {
        // The icon shows whether the game is already on the device. The same check in onClick
        // decides between launching and downloading.
        if (AppInfo.hasLocalGame(gameInfo)) {
            favoriteIcon.setImageResource(R.drawable.ic_fav_hover);
        } else {
            favoriteIcon.setImageResource(R.drawable.icon_detail_like_normal);
        }

        // The click listener is attached only here, so the icon does nothing until this method has
        // run.
        favoriteIcon.setOnClickListener(this);
        ViewUtils.show(favoriteIcon);
    }

    /**
     * 根据数据更新视图
     * @param lineInfo 游戏数据
     */
    public final void bindData(OrderInfo lineInfo) {
        ViewUtils.show(contentView);
        ViewUtils.show(footerView);

        // Replaces any game from an earlier bind. If the header is null, the header controls are
        // hidden but the grids are still filled.
        gameInfo = lineInfo.header;

        if (gameInfo != null) {
            ViewUtils.setTextSafe(titleView, gameInfo.name);
            ViewUtils.setTextSafe(subtitleText, gameInfo.md5);
            ImageLoader.getInstance().displayImage(gameInfo.imageUrl, coverImage);

            updateFavoriteIcon();

            // The text gets the cancel_text label, and onClick treats a tap on it as "view related
            // players".
            favoriteText.setText(R.string.cancel_text);
            favoriteText.setOnClickListener(this);
            ViewUtils.show(favoriteText);
        } else {
            ViewUtils.hideAll(favoriteIcon, favoriteText);
        }

        // Each section's maxCount picks the grid it fills. For example, maxCount 5 goes to
        // screenshotGrid, while null or unknown values such as 7 are skipped.
        SkuInfo[] sections = lineInfo.skus;
        if (sections != null) {
            for (SkuInfo sectionInfo : sections) {
                Integer maxCount = sectionInfo.maxCount;
                if (maxCount == null) {
                    continue;
                }

                ImageGridSection section = null;
                if (maxCount.intValue() == 4) {    //相关推荐
                    section = relatedGrid;
                } else if (maxCount.intValue() == 5) {    //游戏截图
                    section = screenshotGrid;
                } else if (maxCount.intValue() == 6) { //游戏玩家
                    section = playerGrid;
                } else {
                    continue;
                }

                // The server's unit text wins. Otherwise a default is used; for the players grid,
                // minCount 12 gives "12个玩家", and null or 0 gives "游戏玩家".
                String title = "";
                if (sectionInfo.unit != null) {
                    title = sectionInfo.unit;
                } else {
                    if (maxCount.intValue() == 4) {
                        title = "相关推荐";
                    } else if (maxCount.intValue() == 5) {
                        title = "游戏截图";
                    } else if (maxCount.intValue() == 6) {
                        if (sectionInfo.minCount != null && sectionInfo.minCount != 0) {
                            title = sectionInfo.minCount + "个玩家";
                        } else {
                            title = "游戏玩家";
                        }
                    }
                }
                section.setTitle(title);

                // Screenshots are bound with a TagListMessage of the option labels instead of the
                // game itself.
                if (maxCount.intValue() == 5 ) {

                    if (sectionInfo.opts != null && sectionInfo.opts.length > 0) {
                        List<String> labels = new ArrayList<String>(sectionInfo.opts.length);
                        for (SkuOption optionInfo : sectionInfo.opts) {
                            // Options with a null label are skipped. If none remain, the grid is
                            // not bound, but setItems below still runs.
                            if (optionInfo.label != null) {
                                labels.add(optionInfo.label);
                            }
                        }

                        if (labels.size() > 0) {
                            TagListMessage message = new TagListMessage();
                            message.list = labels.toArray(new String[0]);
                            message.total = 0;

                            ItemClickListener listener = new ItemClickListener(context, maxCount);
                            section.bind(listener, message);
                        }
                    }
                } else {
                    ItemClickListener listener = new ItemClickListener(context, maxCount);
                    // The related and player grids are bound to gameInfo, which may be null when
                    // the header was missing.
                    section.bind(listener, gameInfo);
                }
                // Called for every matched section, including when opts is null.
                section.setItems(sectionInfo.opts);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Any exception thrown while handling the click is caught and dropped, so a bad tap never
        // reaches the caller.
        try {
            int action = v.getId();
            if (action == R.id.like_text) { //查看相关玩家
                // With a complete session the friend list opens at once. Otherwise a login dialog
                // is needed, which requires an Activity context.
                if (SessionManager.hasCompleteSession()) {
                    CommonUtils.startFriendList(context, gameInfo);
                } else if (context != null && context instanceof Activity) {
                    //弹出登录框
                    Activity activity = (Activity) context;
                    // After a user change, the listener opens the same friend list for the game
                    // bound at that moment.
                    final LoginHandler loginHandler = new LoginHandler(activity, new LoginCallbackForGameView(this));
                    loginHandler.showLoginDialog();

                } else {
                    // Shown when there is no session and the context cannot host a login dialog.
                    SolvenorApp.showToastResource(R.string.login_failure);
                }
            } else if (action == R.id.like_icon) {	//启动或下载
                // The order matters: an installed game is launched, a game with a download URL is
                // downloaded, and anything else goes to the market page using gameInfo.path.
                if (AppInfo.hasLocalGame(gameInfo)) {
                    AppInfo.launchGame(context, gameInfo);
                } else if (gameInfo.downloadUrl != null) {	//进行下载
                    DownloadManager.getInstance().startDownload(gameInfo);
                } else {        //跳转到市场
                    AppInfo.openMarket(context, gameInfo.path);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
