package cn.solvenor.android;

/**
 * Each value packs the package byte 0x7f, then the type byte 0x04 for animations, then a 16-bit
 * entry index. disappear is entry 0x00 and umeng_xp_zoom_out is entry 0x27, so the class holds 40
 * contiguous entries, 0x00 through 0x27.
 */
public final class R$anim {
        /**
         * These are compile-time constants, so their values are copied into every class that reads
         * them. A changed ID only reaches callers that are recompiled against it.
         */
        public static final int disappear = 0x7f040000;
        public static final int grow = 0x7f040001;
        public static final int grow_from_bottom = 0x7f040002;
        public static final int grow_from_bottomleft_to_topright = 0x7f040003;
        public static final int grow_from_bottomright_to_topleft = 0x7f040004;
        public static final int grow_from_top = 0x7f040005;
        public static final int grow_from_topleft_to_bottomright = 0x7f040006;
        public static final int grow_from_topright_to_bottomleft = 0x7f040007;
        public static final int pump_bottom = 0x7f040008;
        public static final int pump_top = 0x7f040009;
        public static final int push_up_in = 0x7f04000a;
        public static final int rail = 0x7f04000b;
        public static final int shrink = 0x7f04000c;
        public static final int shrink_from_bottom = 0x7f04000d;
        public static final int shrink_from_bottomleft_to_topright = 0x7f04000e;
        public static final int shrink_from_bottomright_to_topleft = 0x7f04000f;
        public static final int shrink_from_top = 0x7f040010;
        public static final int shrink_from_topleft_to_bottomright = 0x7f040011;
        public static final int shrink_from_topright_to_bottomleft = 0x7f040012;
        public static final int slide_in_from_bottom = 0x7f040013;
        public static final int slide_in_from_top = 0x7f040014;
        public static final int slide_out_to_bottom = 0x7f040015;
        public static final int slide_out_to_top = 0x7f040016;
        /**
         * The umeng_xp_ names take the upper run of indices, 0x17 through 0x27. Refer to them by
         * field name rather than by hex literal, so callers follow the field.
         */
        public static final int umeng_xp_fade_in = 0x7f040017;
        public static final int umeng_xp_fade_out = 0x7f040018;
        public static final int umeng_xp_large_gallery_in = 0x7f040019;
        public static final int umeng_xp_progressbar = 0x7f04001a;
        public static final int umeng_xp_push_down_out = 0x7f04001b;
        public static final int umeng_xp_push_up_in = 0x7f04001c;
        public static final int umeng_xp_push_up_out = 0x7f04001d;
        public static final int umeng_xp_slide_in_from_bottom = 0x7f04001e;
        public static final int umeng_xp_slide_in_from_left = 0x7f04001f;
        public static final int umeng_xp_slide_in_from_right = 0x7f040020;
        public static final int umeng_xp_slide_in_from_top = 0x7f040021;
        public static final int umeng_xp_slide_out_from_bottom = 0x7f040022;
        public static final int umeng_xp_slide_out_from_left = 0x7f040023;
        public static final int umeng_xp_slide_out_from_right = 0x7f040024;
        public static final int umeng_xp_slide_out_from_top = 0x7f040025;
        public static final int umeng_xp_zoom_in = 0x7f040026;
        public static final int umeng_xp_zoom_out = 0x7f040027;
    }
