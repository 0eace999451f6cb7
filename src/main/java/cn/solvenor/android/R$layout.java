package cn.solvenor.android;

/**
 * Layout resource ids, used with setContentView or LayoutInflater.inflate. These values use type
 * byte 0x03. 2130903040 = 0x7F030000 is entry 0, and the indexes run without gaps, in the order
 * listed, up to 2130903126 = 0x7F030056, entry 86, making 87 layouts. As with R$id, the values are
 * inlined into callers at compile time and must match the compiled resource table. Inflating an id
 * of another type throws Resources.NotFoundException.
 */
public final class R$layout {
    public static final int action_item_horizontal = 2130903040;
    public static final int action_item_vertical = 2130903041;
    public static final int activity_about = 2130903042;
    public static final int activity_dynamic = 2130903043;
    public static final int activity_feedback = 2130903044;
    public static final int activity_friend_list = 2130903045;
    public static final int activity_friend_search = 2130903046;
    public static final int activity_game = 2130903047;
    public static final int activity_game_list = 2130903048;
    public static final int activity_game_player = 2130903049;
    public static final int activity_game_share = 2130903050;
    public static final int activity_image_pager = 2130903051;
    public static final int activity_message = 2130903052;
    public static final int activity_setting = 2130903053;
    public static final int activity_user = 2130903054;
    public static final int activity_webview = 2130903055;
    public static final int activity_welcome = 2130903056;
    public static final int around_item = 2130903057;
    public static final int around_layout = 2130903058;
    public static final int comment_layout = 2130903059;
    public static final int content_frame = 2130903060;
    /**
     * download_notification_layout and umeng_common_download_notification (2130903096) are
     * separate layouts. Editing one leaves the other unchanged.
     */
    public static final int download_notification_layout = 2130903061;
    public static final int dynamic_item = 2130903062;
    public static final int dynamic_reply_item = 2130903063;
    public static final int empty_view = 2130903064;
    public static final int friend_layout = 2130903065;
    public static final int friend_list_item = 2130903066;
    public static final int game_item = 2130903067;
    public static final int game_layout = 2130903068;
    public static final int game_list_item = 2130903069;
    public static final int game_player_item = 2130903070;
    public static final int homepage_header = 2130903071;
    public static final int horiz_separator = 2130903072;
    public static final int item_grid_image = 2130903073;
    public static final int item_pager_image = 2130903074;
    public static final int join_dialog_layout = 2130903075;
    public static final int loading_view = 2130903076;
    public static final int main_menu_item_divider = 2130903077;
    public static final int main_menu_layout = 2130903078;
    public static final int match_item = 2130903079;
    public static final int match_layout = 2130903080;
    public static final int menu_frame = 2130903081;
    public static final int message_item = 2130903082;
    public static final int popup_horizontal = 2130903083;
    public static final int popup_vertical = 2130903084;
    public static final int pull_to_refresh_header_horizontal = 2130903085;
    public static final int pull_to_refresh_header_vertical = 2130903086;
    public static final int refresh_list_loading_view = 2130903087;
    public static final int score_layout = 2130903088;
    public static final int select_layout = 2130903089;
    /**
     * slidingmenumain also appears in R$id with a different value. The layout id and the view id
     * are not interchangeable.
     */
    public static final int slidingmenumain = 2130903090;
    public static final int smart_image_view_item = 2130903091;
    public static final int square_layout = 2130903092;
    public static final int toast_tips_loading = 2130903093;
    public static final int toast_tips_message = 2130903094;
    public static final int top_banner_layout = 2130903095;
    public static final int umeng_common_download_notification = 2130903096;
    public static final int umeng_xp_banner = 2130903097;
    public static final int umeng_xp_clould_dialog = 2130903098;
    public static final int umeng_xp_component_back_bottom = 2130903099;
    public static final int umeng_xp_component_back_top = 2130903100;
    public static final int umeng_xp_component_flipper_content = 2130903101;
    public static final int umeng_xp_component_focus_banner = 2130903102;
    public static final int umeng_xp_component_foucused_app = 2130903103;
    public static final int umeng_xp_container_banner = 2130903104;
    public static final int umeng_xp_container_banner_more = 2130903105;
    public static final int umeng_xp_download_dialog = 2130903106;
    public static final int umeng_xp_download_dialog_landscape = 2130903107;
    public static final int umeng_xp_fimageview_landscape = 2130903108;
    public static final int umeng_xp_fimageview_portrait = 2130903109;
    public static final int umeng_xp_floatdialog_content = 2130903110;
    public static final int umeng_xp_full_screen_focus = 2130903111;
    public static final int umeng_xp_full_screen_list = 2130903112;
    public static final int umeng_xp_full_screen_list_layout = 2130903113;
    public static final int umeng_xp_handler_gallery = 2130903114;
    public static final int umeng_xp_handler_grid_item = 2130903115;
    public static final int umeng_xp_handler_template = 2130903116;
    public static final int umeng_xp_highlight_banner = 2130903117;
    public static final int umeng_xp_highlight_banner_more = 2130903118;
    public static final int umeng_xp_large_gallery = 2130903119;
    public static final int umeng_xp_large_gallery_item = 2130903120;
    public static final int umeng_xp_normal_banner = 2130903121;
    public static final int umeng_xp_partners_banner = 2130903122;
    public static final int umeng_xp_partners_banner_grid_item = 2130903123;
    public static final int umeng_xp_recom_header = 2130903124;
    public static final int umeng_xp_scroll_view_list = 2130903125;
    public static final int umeng_xp_webview_landing_page = 2130903126;
}
