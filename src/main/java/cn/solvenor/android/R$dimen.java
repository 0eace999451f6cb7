package cn.solvenor.android;

/**
 * Dimension IDs use type byte 0x09, with twelve entries from 0x00 to 0x0b. indicator_right_padding
 * holds entry 0 and ProfileGridBoxSide holds the last one, 0x0b.
 */
public final class R$dimen {
        public static final int ProfileGridBoxSide = 0x7f09000b;
        public static final int ProfileNamePadding = 0x7f09000a;
        public static final int action_font_size = 0x7f090009;
        public static final int header_footer_left_right_padding = 0x7f090003;
        public static final int header_footer_top_bottom_padding = 0x7f090004;
        public static final int indicator_corner_radius = 0x7f090001;
        public static final int indicator_internal_padding = 0x7f090002;
        public static final int indicator_right_padding = 0x7f090000;
        public static final int nickname_font_size = 0x7f090008;
        public static final int slidingmenu_offset = 0x7f090005;
        public static final int slidingmenu_shadow_width = 0x7f090007;
        public static final int slidingmenu_width = 0x7f090006;
    }
