package cn.solvenor.android;

/**
 * View ids for this app's layouts, one int per id name. Each value packs three parts: the top byte
 * 0x7F is the app package, the next byte 0x08 is the id type, and the low 16 bits are the entry
 * index. For example, 2131230720 = 0x7F080000 is entry 0, and 2131230989 = 0x7F08010D is entry
 * 269. The fields are static final compile-time constants, so javac copies the numbers into every
 * class that reads them. A changed value takes effect there only after those classes are
 * recompiled. The numbers must match the compiled resource table, or findViewById returns null or
 * some other view. Field order here has no meaning, because lookups go by value.
 */
public final class R$id {
    /**
     * The name keeps its mixed case and trailing digits. Resource names become field names
     * unchanged, so renaming the id in XML renames this field and every reference to it.
     */
    public static final int HorizontalScrollView01 = 2131230987;
    public static final int already_join_text = 2131230881;
    /**
     * around_layout also names a layout in R$layout. The two are different resource types with
     * different numbers, so this value does not resolve when passed where a layout is expected.
     */
    public static final int around_layout = 2131230853;
    public static final int arrow_down = 2131230891;
    public static final int arrow_up = 2131230890;
    public static final int attachment_button = 2131230791;
    public static final int attachment_image = 2131230755;
    public static final int avatar_image = 2131230773;
    public static final int banner_container = 2131230753;
    public static final int banner_image = 2131230754;
    public static final int banner_left_button = 2131230903;
    public static final int banner_middle_button = 2131230905;
    public static final int banner_right_button = 2131230906;
    public static final int banner_title = 2131230908;
    public static final int bottom_layout = 2131230800;
    public static final int button_share = 2131230844;
    public static final int check_version = 2131230740;
    public static final int comment_mask = 2131230793;
    public static final int comment_view = 2131230742;
    public static final int content_edit = 2131230790;
    public static final int content_frame = 2131230794;
    public static final int delete_apk_checkbox = 2131230769;
    public static final int delete_apk_setting = 2131230768;
    public static final int distance = 2131230777;
    /**
     * dlCon (0x7F0800E3) and umeng_xp_dlCon (0x7F0800EF) are separate entries. A view tagged with
     * one is not found by looking up the other.
     */
    public static final int dlCon = 2131230947;
    public static final int edit_search = 2131230748;
    public static final int empty_button_layout = 2131230806;
    public static final int empty_image = 2131230804;
    public static final int empty_layout = 2131230803;
    public static final int empty_text = 2131230805;
    public static final int empty_view = 2131230746;
    public static final int failed_view = 2131230786;
    public static final int first_prize_avatar_image = 2131230872;
    public static final int first_prize_layout = 2131230871;
    public static final int first_prize_text = 2131230873;
    public static final int flip = 2131230728;
    public static final int friend_layout = 2131230854;
    public static final int game_area = 2131230779;
    public static final int game_grid = 2131230815;
    public static final int game_icon = 2131230780;
    public static final int game_icon1 = 2131230813;
    public static final int game_icon2 = 2131230814;
    public static final int game_intro = 2131230862;
    public static final int game_layout = 2131230855;
    public static final int game_match_time = 2131230866;
    public static final int game_name = 2131230782;
    public static final int game_statis = 2131230785;
    public static final int game_statis_layout = 2131230784;
    public static final int gender_icon = 2131230774;
    public static final int grid1 = 2131230830;
    public static final int grid1_container = 2131230829;
    public static final int grid1_header = 2131230831;
    public static final int grid2 = 2131230833;
    public static final int grid2_container = 2131230832;
    public static final int grid2_header = 2131230834;
    public static final int grid3 = 2131230836;
    public static final int grid3_container = 2131230835;
    public static final int grid3_header = 2131230837;
    public static final int grid_container_layout = 2131230827;
    /**
     * grid_view (entry 30), gridview (entry 9) and grid1 to grid3 are unrelated ids despite their
     * similar names. Picking the wrong one finds no view or a different one.
     */
    public static final int grid_view = 2131230750;
    public static final int grids = 2131230828;
    public static final int gridview = 2131230729;
    public static final int handle_button = 2131230810;
    public static final int has_message_flag = 2131230907;
    public static final int header_layout = 2131230818;
    public static final int horizontalScrolView_list_id = 2131230988;
    public static final int icon = 2131230795;
    public static final int icon_frame = 2131230824;
    public static final int image = 2131230839;
    public static final int image_view = 2131230838;
    public static final int imageview = 2131230902;
    public static final int install_checkbox = 2131230767;
    public static final int install_setting = 2131230766;
    public static final int iv_icon = 2131230737;
    public static final int join_layout = 2131230880;
    public static final int join_text = 2131230882;
    public static final int last_played_time = 2131230812;
    public static final int left = 2131230732;
    public static final int left_empty_button = 2131230807;
    public static final int left_handle_image_button = 2131230822;
    public static final int list_view = 2131230898;
    public static final int load_failed_text = 2131230787;
    public static final int loading = 2131230840;
    public static final int loading_layout = 2131230809;
    public static final int loading_text = 2131230842;
    public static final int loading_view = 2131230897;
    public static final int login_area = 2131230846;
    public static final int login_qq = 2131230847;
    public static final int login_weibo = 2131230848;
    public static final int logout_text = 2131230770;
    public static final int lookers_text = 2131230883;
    public static final int main_frame = 2131230752;
    public static final int margin = 2131230734;
    public static final int match_layout = 2131230852;
    public static final int match_prize = 2131230864;
    public static final int match_rule = 2131230868;
    public static final int match_title = 2131230861;
    public static final int menu_avatar = 2131230845;
    public static final int menu_banner = 2131230859;
    public static final int menu_bottom = 2131230843;
    public static final int menu_frame = 2131230885;
    public static final int menu_nickname = 2131230850;
    public static final int menu_settings = 2131230860;
    public static final int menu_signature = 2131230851;
    public static final int name = 2131230820;
    public static final int name_frame = 2131230819;
    public static final int nickname = 2131230776;
    public static final int nickname_area = 2131230849;
    public static final int noti_setting = 2131230760;
    public static final int noti_setting_checkbox = 2131230761;
    public static final int noti_sound_setting = 2131230764;
    public static final int noti_sound_setting_checkbox = 2131230765;
    public static final int noti_tips_setting = 2131230762;
    public static final int noti_tips_setting_checkbox = 2131230763;
    public static final int pager = 2131230756;
    public static final int phone_number = 2131230841;
    public static final int play_with = 2131230781;
    public static final int player_unit = 2131230886;
    public static final int prize_label = 2131230863;
    public static final int progress_bar = 2131230771;
    public static final int progress_text = 2131230797;
    public static final int pull_refresh_grid = 2131230751;
    public static final int pull_to_refresh_image = 2131230893;
    public static final int pull_to_refresh_progress = 2131230894;
    public static final int pull_to_refresh_sub_text = 2131230896;
    public static final int pull_to_refresh_text = 2131230895;
    public static final int random_text = 2131230789;
    public static final int refresh_list = 2131230743;
    public static final int refresh_text = 2131230788;
    public static final int remove_area = 2131230757;
    public static final int remove_text = 2131230759;
    public static final int reply_count = 2131230802;
    public static final int right = 2131230733;
    public static final int right_area = 2131230904;
    public static final int right_empty_button = 2131230808;
    public static final int right_handle_button = 2131230823;
    public static final int rule_label = 2131230867;
    public static final int scroller = 2131230888;
    public static final int scrollview = 2131230731;
    public static final int search_button = 2131230749;
    public static final int search_layout = 2131230747;
    public static final int second_prize_avatar_image = 2131230875;
    public static final int second_prize_layout = 2131230874;
    public static final int second_prize_text = 2131230876;
    public static final int select_all = 2131230758;
    public static final int select_image = 2131230887;
    public static final int select_layout = 2131230856;
    public static final int selected_view = 2131230736;
    public static final int send_button = 2131230792;
    public static final int send_text = 2131230745;
    public static final int share_text = 2131230884;
    public static final int signature = 2131230811;
    public static final int slidingmenumain = 2131230899;
    public static final int spacer = 2131230817;
    public static final int square_layout = 2131230858;
    public static final int stars = 2131230826;
    public static final int stars_container = 2131230825;
    public static final int textview = 2131230901;
    public static final int third_prize_avatar_image = 2131230878;
    public static final int third_prize_layout = 2131230877;
    public static final int third_prize_text = 2131230879;
    public static final int time = 2131230801;
    public static final int time_label = 2131230865;
    public static final int title = 2131230796;
    public static final int title_text = 2131230816;
    public static final int top_banner_layout = 2131230741;
    public static final int tracks = 2131230889;
    public static final int tv_title = 2131230738;
    /**
     * Names are case-sensitive, and each prefix is part of the name. umeng_common_title and title
     * are different ids with different values.
     */
    public static final int umeng_common_app = 2131230909;
    public static final int umeng_common_appIcon = 2131230910;
    public static final int umeng_common_description = 2131230917;
    public static final int umeng_common_notification = 2131230915;
    public static final int umeng_common_notification_controller = 2131230912;
    public static final int umeng_common_progress_text = 2131230911;
    public static final int umeng_common_rich_notification_cancel = 2131230914;
    public static final int umeng_common_rich_notification_continue = 2131230913;
    public static final int umeng_common_title = 2131230916;
    public static final int umeng_xp_ScrollView = 2131230945;
    public static final int umeng_xp_actionBar = 2131230926;
    public static final int umeng_xp_ad_action_btn = 2131230952;
    public static final int umeng_xp_appIcon0 = 2131230922;
    public static final int umeng_xp_appname = 2131230943;
    public static final int umeng_xp_back = 2131230933;
    public static final int umeng_xp_banner = 2131230940;
    public static final int umeng_xp_banner_bg = 2131230921;
    public static final int umeng_xp_banner_more_txt = 2131230956;
    public static final int umeng_xp_bottom = 2131230932;
    public static final int umeng_xp_button = 2131230964;
    public static final int umeng_xp_cancel = 2131230927;
    public static final int umeng_xp_content = 2131230955;
    public static final int umeng_xp_content0 = 2131230939;
    public static final int umeng_xp_des = 2131230954;
    public static final int umeng_xp_des0 = 2131230946;
    public static final int umeng_xp_descript = 2131230966;
    public static final int umeng_xp_detail0 = 2131230941;
    public static final int umeng_xp_dev = 2131230944;
    public static final int umeng_xp_display_first = 2131230920;
    public static final int umeng_xp_display_second = 2131230924;
    public static final int umeng_xp_display_switch = 2131230919;
    public static final int umeng_xp_dlCon = 2131230959;
    public static final int umeng_xp_download = 2131230942;
    public static final int umeng_xp_download_popup_title = 2131230963;
    public static final int umeng_xp_flipper = 2131230923;
    public static final int umeng_xp_float_dialog_close = 2131230970;
    public static final int umeng_xp_float_dialog_content = 2131230969;
    public static final int umeng_xp_float_dialog_root = 2131230968;
    public static final int umeng_xp_gallery = 2131230974;
    public static final int umeng_xp_gallery_entity = 2131230979;
    public static final int umeng_xp_gallery_errorpage = 2131230982;
    public static final int umeng_xp_gallery_page_pointer = 2131230975;
    public static final int umeng_xp_gallery_pointer = 2131230980;
    public static final int umeng_xp_gallery_progress = 2131230981;
    public static final int umeng_xp_handler_grid_item_icon = 2131230976;
    public static final int umeng_xp_handler_grid_item_tv = 2131230977;
    public static final int umeng_xp_icon = 2131230950;
    public static final int umeng_xp_icon_area = 2131230949;
    public static final int umeng_xp_imagev = 2131230967;
    public static final int umeng_xp_large_gallery_item_imv = 2131230983;
    public static final int umeng_xp_large_gallery_item_progressbar = 2131230984;
    public static final int umeng_xp_list = 2131230972;
    public static final int umeng_xp_loading = 2131230930;
    public static final int umeng_xp_loading_progress = 2131230931;
    public static final int umeng_xp_loading_view = 2131230929;
    public static final int umeng_xp_message = 2131230958;
    public static final int umeng_xp_more = 2131230934;
    public static final int umeng_xp_name = 2131230953;
    public static final int umeng_xp_name0 = 2131230937;
    public static final int umeng_xp_new_tip = 2131230951;
    public static final int umeng_xp_ok = 2131230962;
    public static final int umeng_xp_open_type = 2131230978;
    public static final int umeng_xp_panelHeight = 2131230957;
    public static final int umeng_xp_pb = 2131230948;
    public static final int umeng_xp_photo = 2131230960;
    public static final int umeng_xp_recom = 2131230986;
    public static final int umeng_xp_rootId = 2131230971;
    public static final int umeng_xp_scroll_view_item_id = 2131230985;
    public static final int umeng_xp_size = 2131230961;
    public static final int umeng_xp_size0 = 2131230938;
    public static final int umeng_xp_template_content = 2131230973;
    public static final int umeng_xp_title = 2131230965;
    public static final int umeng_xp_titleContainer = 2131230936;
    public static final int umeng_xp_web_main = 2131230925;
    public static final int umeng_xp_webview = 2131230989;
    public static final int user_area = 2131230772;
    public static final int user_layout = 2131230775;
    public static final int version = 2131230821;
    public static final int version_info = 2131230739;
    public static final int version_name = 2131230783;
    /**
     * webView (0x7F0800D0) and webview (0x7F08000A) differ only in case and are two distinct ids.
     * Looking up the wrong one yields null or some other view.
     */
    public static final int webView = 2131230928;
    public static final int webview = 2131230730;
    public static final int winner_image = 2131230799;
    public static final int winner_label = 2131230870;
    public static final int winner_layout = 2131230869;
    public static final int winner_tip = 2131230798;
    /**
     * The fields from here on belong to the same id type but are out of alphabetical order. Their
     * values still follow the 0x7F08xxxx scheme, and disabled holds the lowest one, entry 0.
     */
    public static final int action = 2131230778;
    public static final int both = 2131230723;
    public static final int content = 2131230744;
    public static final int disabled = 2131230720;
    public static final int divider = 2131230935;
    public static final int fl_inner = 2131230892;
    public static final int fullscreen = 2131230735;
    public static final int manualOnly = 2131230724;
    public static final int progressBar1 = 2131230900;
    public static final int pullDownFromTop = 2131230725;
    public static final int pullFromEnd = 2131230722;
    public static final int pullFromStart = 2131230721;
    public static final int pullUpFromBottom = 2131230726;
    public static final int rotate = 2131230727;
    public static final int score_layout = 2131230857;
    public static final int umeng_common_progress_bar = 2131230918;
}
