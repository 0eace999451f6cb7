package cn.solvenor.android;

/**
 * Drawable IDs use type byte 0x02, with 254 entries from 0x00 to 0xfd. Each resource type has its
 * own type byte, so action_item_btn (0x7f020000) and the animation disappear (0x7f040000) share
 * entry index 0 yet never compare equal.
 */
public final class R$drawable {
        /**
         * As static final int constants, these can serve as case labels in a switch over resource
         * IDs.
         */
        public static final int action_item_btn = 0x7f020000;
        /**
         * action_item_pressed breaks the sequence. Its entry 0xfd comes after welcome at 0xfc, so
         * it is the highest drawable index even though it is listed second.
         */
        public static final int action_item_pressed = 0x7f0200fd;
        /**
         * From here on, entries rise by one per field in name order. Each index is one less than
         * the field's position. For example, arrow_down is at position 1 with index 0x00 plus one,
         * i.e. 0x01, and welcome is at position 253 with index 0xfc, which is 252.
         */
        public static final int arrow_down = 0x7f020001;
        public static final int arrow_up = 0x7f020002;
        public static final int attachment_background = 0x7f020003;
        public static final int attachment_bg = 0x7f020004;
        public static final int avatar_bg = 0x7f020005;
        public static final int bg_profile_default = 0x7f020006;
        public static final int bg_tips = 0x7f020007;
        public static final int bkg_avatar = 0x7f020008;
        public static final int bkg_grid_header = 0x7f020009;
        public static final int bkg_grid_header_drawable = 0x7f02000a;
        public static final int bkg_grid_header_sel = 0x7f02000b;
        public static final int block_item_bg = 0x7f02000c;
        public static final int block_item_bg_normal = 0x7f02000d;
        public static final int block_item_bg_pressed = 0x7f02000e;
        /**
         * btn_back, btn_back_normal and btn_back_pressed take three consecutive indices: 0x0f,
         * 0x10 and 0x11. The same run of a base name, then _normal, then _pressed repeats for many
         * btn_, icon_ and gray_button names below.
         */
        public static final int btn_back = 0x7f02000f;
        public static final int btn_back_normal = 0x7f020010;
        public static final int btn_back_pressed = 0x7f020011;
        public static final int btn_blue_bg = 0x7f020012;
        public static final int btn_blue_bg_normal = 0x7f020013;
        public static final int btn_blue_bg_pressed = 0x7f020014;
        public static final int btn_friend = 0x7f020015;
        public static final int btn_friend_normal = 0x7f020016;
        public static final int btn_friend_pressed = 0x7f020017;
        public static final int btn_gray_bg = 0x7f020018;
        public static final int btn_gray_bg_normal = 0x7f020019;
        public static final int btn_gray_bg_pressed = 0x7f02001a;
        public static final int btn_home = 0x7f02001b;
        public static final int btn_home_normal = 0x7f02001c;
        public static final int btn_home_pressed = 0x7f02001d;
        public static final int btn_message = 0x7f02001e;
        public static final int btn_message_normal = 0x7f02001f;
        public static final int btn_message_pressed = 0x7f020020;
        public static final int btn_play_with = 0x7f020021;
        public static final int btn_play_with_normal = 0x7f020022;
        public static final int btn_play_with_pressed = 0x7f020023;
        /**
         * btn_qq, btn_qq_normal and btn_qq_pressed are 0x24, 0x25 and 0x26. btn_search_friend at
         * 0x2d has no _normal or _pressed companions.
         */
        public static final int btn_qq = 0x7f020024;
        public static final int btn_qq_normal = 0x7f020025;
        public static final int btn_qq_pressed = 0x7f020026;
        public static final int btn_red_bg = 0x7f020027;
        public static final int btn_red_bg_normal = 0x7f020028;
        public static final int btn_red_bg_pressed = 0x7f020029;
        public static final int btn_remove = 0x7f02002a;
        public static final int btn_remove_normal = 0x7f02002b;
        public static final int btn_remove_pressed = 0x7f02002c;
        public static final int btn_search_friend = 0x7f02002d;
        public static final int btn_setting = 0x7f02002e;
        public static final int btn_setting_normal = 0x7f02002f;
        public static final int btn_setting_pressed = 0x7f020030;
        public static final int btn_share = 0x7f020031;
        public static final int btn_share_normal = 0x7f020032;
        public static final int btn_share_pressed = 0x7f020033;
        public static final int btn_weibo = 0x7f020034;
        public static final int btn_weibo_normal = 0x7f020035;
        public static final int btn_weibo_pressed = 0x7f020036;
        public static final int comment_bg = 0x7f020037;
        public static final int commentbox_bg = 0x7f020038;
        public static final int commentbox_bg_normal = 0x7f020039;
        public static final int commentbox_bg_pressed = 0x7f02003a;
        public static final int default_game_icon = 0x7f02003b;
        public static final int default_ptr_flip = 0x7f02003c;
        public static final int default_ptr_rotate = 0x7f02003d;
        public static final int gray_button = 0x7f02003e;
        public static final int gray_button_normal = 0x7f02003f;
        public static final int gray_button_pressed = 0x7f020040;
        /**
         * icon_add_focus and its two states are 0x41 through 0x43. icon_remove_focus and its
         * states are 0x5e through 0x60. They are separate IDs, so code toggling between them must
         * pick one constant or the other.
         */
        public static final int icon_add_focus = 0x7f020041;
        public static final int icon_add_focus_normal = 0x7f020042;
        public static final int icon_add_focus_pressed = 0x7f020043;
        public static final int icon_around = 0x7f020044;
        public static final int icon_cancel_select = 0x7f020045;
        public static final int icon_comment = 0x7f020046;
        public static final int icon_download = 0x7f020047;
        public static final int icon_download_normal = 0x7f020048;
        public static final int icon_download_pressed = 0x7f020049;
        public static final int icon_female = 0x7f02004a;
        public static final int icon_find_friend = 0x7f02004b;
        public static final int icon_find_friend_normal = 0x7f02004c;
        public static final int icon_find_friend_pressed = 0x7f02004d;
        public static final int icon_game_detail = 0x7f02004e;
        public static final int icon_game_play_with = 0x7f02004f;
        public static final int icon_game_remove = 0x7f020050;
        public static final int icon_game_start = 0x7f020051;
        public static final int icon_has_message = 0x7f020052;
        public static final int icon_location = 0x7f020053;
        public static final int icon_location_big = 0x7f020054;
        public static final int icon_male = 0x7f020055;
        public static final int icon_match = 0x7f020056;
        public static final int icon_menu_logo = 0x7f020057;
        public static final int icon_my_friend = 0x7f020058;
        public static final int icon_my_game = 0x7f020059;
        public static final int icon_open = 0x7f02005a;
        public static final int icon_open_normal = 0x7f02005b;
        public static final int icon_open_pressed = 0x7f02005c;
        public static final int icon_re_select = 0x7f02005d;
        public static final int icon_remove_focus = 0x7f02005e;
        public static final int icon_remove_focus_normal = 0x7f02005f;
        public static final int icon_remove_focus_pressed = 0x7f020060;
        public static final int icon_score_exchange = 0x7f020061;
        public static final int icon_select_game = 0x7f020062;
        public static final int icon_select_normal = 0x7f020063;
        public static final int icon_select_selected = 0x7f020064;
        public static final int icon_square = 0x7f020065;
        public static final int icon_time = 0x7f020066;
        public static final int icon_winner = 0x7f020067;
        public static final int indicator_arrow = 0x7f020068;
        public static final int indicator_bg_bottom = 0x7f020069;
        public static final int indicator_bg_top = 0x7f02006a;
        /**
         * item_bg is 0x6b, but item_bg_normal (0x72) and item_bg_pressed (0x73) come after the
         * _bottom group (0x6c–0x6e) and the _middle group (0x6f–0x71). A base name and its plain
         * states are therefore not always adjacent.
         */
        public static final int item_bg = 0x7f02006b;
        public static final int item_bg_bottom = 0x7f02006c;
        public static final int item_bg_bottom_normal = 0x7f02006d;
        public static final int item_bg_bottom_pressed = 0x7f02006e;
        public static final int item_bg_middle = 0x7f02006f;
        public static final int item_bg_middle_normal = 0x7f020070;
        public static final int item_bg_middle_pressed = 0x7f020071;
        public static final int item_bg_normal = 0x7f020072;
        public static final int item_bg_pressed = 0x7f020073;
        public static final int item_bg_top = 0x7f020074;
        public static final int item_bg_top_normal = 0x7f020075;
        public static final int item_bg_top_pressed = 0x7f020076;
        /**
         * logo, logo_pure and logo_pure_100 are three distinct IDs, 0x77 through 0x79.
         */
        public static final int logo = 0x7f020077;
        public static final int logo_pure = 0x7f020078;
        public static final int logo_pure_100 = 0x7f020079;
        public static final int main_menu_item_divider = 0x7f02007a;
        public static final int main_menu_layout_bg = 0x7f02007b;
        public static final int menu_divider = 0x7f02007c;
        public static final int menu_item = 0x7f02007d;
        public static final int menu_item_normal = 0x7f02007e;
        public static final int menu_item_pressed = 0x7f02007f;
        public static final int play_with_new = 0x7f020080;
        public static final int play_with_new_normal = 0x7f020081;
        public static final int play_with_new_pressed = 0x7f020082;
        public static final int popup = 0x7f020083;
        public static final int search_titlebar_bg = 0x7f020084;
        public static final int searchbox_bg = 0x7f020085;
        /**
         * setting_button_off (0x86) and setting_button_on (0x87) have no shared base entry here. A
         * caller choosing by state must name one of the two fields directly.
         */
        public static final int setting_button_off = 0x7f020086;
        public static final int setting_button_on = 0x7f020087;
        public static final int shadow = 0x7f020088;
        public static final int slidingmenu_shadow = 0x7f020089;
        public static final int top_banner_bg = 0x7f02008a;
        public static final int top_banner_height = 0x7f02008b;
        /**
         * Names with the umeng_ prefix fill one contiguous block from 0x8c through 0xfb, 112
         * entries lying between top_banner_height and welcome.
         */
        public static final int umeng_block_item_bg = 0x7f02008c;
        public static final int umeng_block_item_bg_normal = 0x7f02008d;
        public static final int umeng_block_item_bg_pressed = 0x7f02008e;
        /**
         * umeng_btn_play_with (0x8f–0x91) matches btn_play_with (0x21–0x23) by name but is a
         * different set of IDs. Swapping one for the other changes the image referenced.
         */
        public static final int umeng_btn_play_with = 0x7f02008f;
        public static final int umeng_btn_play_with_normal = 0x7f020090;
        public static final int umeng_btn_play_with_pressed = 0x7f020091;
        public static final int umeng_common_gradient_green = 0x7f020092;
        public static final int umeng_common_gradient_orange = 0x7f020093;
        public static final int umeng_common_gradient_red = 0x7f020094;
        public static final int umeng_default_game_icon = 0x7f020095;
        /**
         * The umeng_xp_ad_action_ names come in five triples of base, _clicked and _selector,
         * spanning 0x96 through 0xa4. Here the state suffix is _clicked, not _pressed.
         */
        public static final int umeng_xp_ad_action_bg = 0x7f020096;
        public static final int umeng_xp_ad_action_bg_clicked = 0x7f020097;
        public static final int umeng_xp_ad_action_bg_selector = 0x7f020098;
        public static final int umeng_xp_ad_action_browse = 0x7f020099;
        public static final int umeng_xp_ad_action_browse_clicked = 0x7f02009a;
        public static final int umeng_xp_ad_action_browse_selector = 0x7f02009b;
        public static final int umeng_xp_ad_action_download = 0x7f02009c;
        public static final int umeng_xp_ad_action_download_clicked = 0x7f02009d;
        public static final int umeng_xp_ad_action_download_selector = 0x7f02009e;
        public static final int umeng_xp_ad_action_open = 0x7f02009f;
        public static final int umeng_xp_ad_action_open_clicked = 0x7f0200a0;
        public static final int umeng_xp_ad_action_open_selector = 0x7f0200a1;
        public static final int umeng_xp_ad_action_phone = 0x7f0200a2;
        public static final int umeng_xp_ad_action_phone_clicked = 0x7f0200a3;
        public static final int umeng_xp_ad_action_phone_selector = 0x7f0200a4;
        public static final int umeng_xp_back = 0x7f0200a5;
        /**
         * umeng_xp_back_button uses yet another scheme, _normal and _selected (0xa6–0xa8). Use
         * each name exactly as listed rather than composing it from a base plus a guessed suffix.
         */
        public static final int umeng_xp_back_button = 0x7f0200a6;
        public static final int umeng_xp_back_button_normal = 0x7f0200a7;
        public static final int umeng_xp_back_button_selected = 0x7f0200a8;
        public static final int umeng_xp_back_click = 0x7f0200a9;
        public static final int umeng_xp_banner_grey = 0x7f0200aa;
        public static final int umeng_xp_btn_gradient_dark_grey = 0x7f0200ab;
        public static final int umeng_xp_btn_gradient_grey = 0x7f0200ac;
        public static final int umeng_xp_button_cancel = 0x7f0200ad;
        public static final int umeng_xp_button_cancel_click = 0x7f0200ae;
        public static final int umeng_xp_button_cancel_selector = 0x7f0200af;
        public static final int umeng_xp_button_download = 0x7f0200b0;
        public static final int umeng_xp_button_download_click = 0x7f0200b1;
        public static final int umeng_xp_button_download_selector = 0x7f0200b2;
        public static final int umeng_xp_container_banner_background_selector = 0x7f0200b3;
        public static final int umeng_xp_darkbg = 0x7f0200b4;
        public static final int umeng_xp_detail = 0x7f0200b5;
        public static final int umeng_xp_detail365 = 0x7f0200b6;
        public static final int umeng_xp_detail_bg = 0x7f0200b7;
        public static final int umeng_xp_download_dialog_bg = 0x7f0200b8;
        public static final int umeng_xp_download_dialog_close = 0x7f0200b9;
        public static final int umeng_xp_download_dialog_close_clicked = 0x7f0200ba;
        public static final int umeng_xp_download_dialog_close_selector = 0x7f0200bb;
        public static final int umeng_xp_download_gradient_grey = 0x7f0200bc;
        public static final int umeng_xp_gradient_grey = 0x7f0200bd;
        public static final int umeng_xp_gradient_grey1 = 0x7f0200be;
        public static final int umeng_xp_gradient_grey2 = 0x7f0200bf;
        public static final int umeng_xp_greenbg_selector = 0x7f0200c0;
        public static final int umeng_xp_handler_rc = 0x7f0200c1;
        public static final int umeng_xp_highlight_banner_background_selector = 0x7f0200c2;
        public static final int umeng_xp_highlight_banner_bg = 0x7f0200c3;
        public static final int umeng_xp_highlight_footview_dashed_line = 0x7f0200c4;
        public static final int umeng_xp_highlight_footview_loading = 0x7f0200c5;
        public static final int umeng_xp_highlight_item_bg = 0x7f0200c6;
        public static final int umeng_xp_highlight_item_bg_clicked = 0x7f0200c7;
        public static final int umeng_xp_highlight_item_bg_selector = 0x7f0200c8;
        public static final int umeng_xp_horizontal_divider = 0x7f0200c9;
        public static final int umeng_xp_icon_background = 0x7f0200ca;
        public static final int umeng_xp_icon_background_clicked = 0x7f0200cb;
        public static final int umeng_xp_icon_background_selector = 0x7f0200cc;
        public static final int umeng_xp_kaijuan_bg = 0x7f0200cd;
        public static final int umeng_xp_large_gallery_failed = 0x7f0200ce;
        public static final int umeng_xp_large_gallery_item_bg = 0x7f0200cf;
        public static final int umeng_xp_link_radius_shape = 0x7f0200d0;
        public static final int umeng_xp_list_item_text_selector = 0x7f0200d1;
        public static final int umeng_xp_loading = 0x7f0200d2;
        public static final int umeng_xp_loading_seek = 0x7f0200d3;
        public static final int umeng_xp_more_bottom = 0x7f0200d4;
        public static final int umeng_xp_more_top = 0x7f0200d5;
        public static final int umeng_xp_new_tip = 0x7f0200d6;
        public static final int umeng_xp_new_tip_bg = 0x7f0200d7;
        public static final int umeng_xp_new_tip_button = 0x7f0200d8;
        public static final int umeng_xp_normal_banner_background_selector = 0x7f0200d9;
        public static final int umeng_xp_point_normal = 0x7f0200da;
        public static final int umeng_xp_point_selected = 0x7f0200db;
        public static final int umeng_xp_progressbar = 0x7f0200dc;
        public static final int umeng_xp_radius_shape = 0x7f0200dd;
        public static final int umeng_xp_recommend_titile_bg = 0x7f0200de;
        public static final int umeng_xp_recoright = 0x7f0200df;
        public static final int umeng_xp_seek = 0x7f0200e0;
        public static final int umeng_xp_seek_bg = 0x7f0200e1;
        public static final int umeng_xp_selector_back = 0x7f0200e2;
        public static final int umeng_xp_selector_cancel = 0x7f0200e3;
        public static final int umeng_xp_selector_download = 0x7f0200e4;
        public static final int umeng_xp_shadow_bg = 0x7f0200e5;
        public static final int umeng_xp_shape_conner_blackish_green = 0x7f0200e6;
        public static final int umeng_xp_shape_conner_green = 0x7f0200e7;
        public static final int umeng_xp_shape_gradient_blue = 0x7f0200e8;
        public static final int umeng_xp_shape_gradient_blue_container = 0x7f0200e9;
        public static final int umeng_xp_shape_gradient_blue_v2 = 0x7f0200ea;
        public static final int umeng_xp_shape_gradient_gray_stroke = 0x7f0200eb;
        /**
         * grey_0 through grey_5 are 0xec through 0xf1, but grey_7 follows at 0xf2 with no grey_6.
         * Adding the numeric suffix to 0xec therefore does not give the index of grey_7.
         */
        public static final int umeng_xp_shape_gradient_grey_0 = 0x7f0200ec;
        public static final int umeng_xp_shape_gradient_grey_1 = 0x7f0200ed;
        public static final int umeng_xp_shape_gradient_grey_2 = 0x7f0200ee;
        public static final int umeng_xp_shape_gradient_grey_3 = 0x7f0200ef;
        public static final int umeng_xp_shape_gradient_grey_4 = 0x7f0200f0;
        public static final int umeng_xp_shape_gradient_grey_5 = 0x7f0200f1;
        public static final int umeng_xp_shape_gradient_grey_7 = 0x7f0200f2;
        public static final int umeng_xp_shape_gradient_grey_list = 0x7f0200f3;
        public static final int umeng_xp_shape_grey = 0x7f0200f4;
        public static final int umeng_xp_standalone_bg = 0x7f0200f5;
        public static final int umeng_xp_strock_bg_1 = 0x7f0200f6;
        public static final int umeng_xp_vertical_divider = 0x7f0200f7;
        public static final int umeng_xp_x_button = 0x7f0200f8;
        public static final int umeng_xp_x_button_clicked = 0x7f0200f9;
        public static final int umeng_xp_x_button_selector = 0x7f0200fa;
        public static final int umeng_xp_zhanwei = 0x7f0200fb;
        /**
         * welcome is entry 0xfc, one below action_item_pressed at 0xfd.
         */
        public static final int welcome = 0x7f0200fc;
    }
