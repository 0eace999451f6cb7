package cn.solvenor.android;

/**
 * Color IDs use type byte 0x0b. normal_color is entry 0x00 and game_match_finished is entry 0x09;
 * eleven entries run from 0x00 to 0x0a.
 */
public final class R$color {
        public static final int app_bg_color = 0x7f0b0002;
        public static final int game_match_finished = 0x7f0b0009;
        public static final int game_match_ongoing = 0x7f0b0007;
        public static final int game_match_preparing = 0x7f0b0008;
        public static final int game_match_removed = 0x7f0b000a;
        /**
         * The four player title colors hold consecutive entries, 0x7f0b0003 through 0x7f0b0006.
         */
        public static final int game_player_title_1 = 0x7f0b0003;
        public static final int game_player_title_2 = 0x7f0b0004;
        public static final int game_player_title_3 = 0x7f0b0005;
        public static final int game_player_title_4 = 0x7f0b0006;
        public static final int nickname_color = 0x7f0b0001;
        public static final int normal_color = 0x7f0b0000;
    }
