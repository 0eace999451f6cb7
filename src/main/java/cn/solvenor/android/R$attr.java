package cn.solvenor.android;

/**
 * Attribute IDs use type byte 0x01, with entries 0x00 through 0x20, 33 values in all. Fields are
 * listed by name, not by index. For example, ptrRefreshableViewBackground is entry 0x00 while
 * behindOffset is entry 0x16.
 */
public final class R$attr {
        public static final int behindOffset = 0x7f010016;
        public static final int behindScrollScale = 0x7f010018;
        public static final int behindWidth = 0x7f010017;
        public static final int fadeDegree = 0x7f01001e;
        public static final int fadeEnabled = 0x7f01001d;
        /**
         * mode is entry 0x13. It falls between the last ptr entry, ptrDrawableBottom at 0x12, and
         * viewAbove at 0x14, so attributes with unrelated prefixes interleave in index order.
         */
        public static final int mode = 0x7f010013;
        public static final int ptrAdapterViewBackground = 0x7f010010;
        public static final int ptrAnimationStyle = 0x7f01000c;
        public static final int ptrDrawable = 0x7f010006;
        public static final int ptrDrawableBottom = 0x7f010012;
        public static final int ptrDrawableEnd = 0x7f010008;
        public static final int ptrDrawableStart = 0x7f010007;
        public static final int ptrDrawableTop = 0x7f010011;
        public static final int ptrHeaderBackground = 0x7f010001;
        public static final int ptrHeaderSubTextColor = 0x7f010003;
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        public static final int ptrHeaderTextColor = 0x7f010002;
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        public static final int ptrMode = 0x7f010004;
        public static final int ptrOverScroll = 0x7f010009;
        public static final int ptrRefreshableViewBackground = 0x7f010000;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        public static final int ptrShowIndicator = 0x7f010005;
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
        public static final int selectorDrawable = 0x7f010020;
        public static final int selectorEnabled = 0x7f01001f;
        public static final int shadowDrawable = 0x7f01001b;
        public static final int shadowWidth = 0x7f01001c;
        public static final int touchModeAbove = 0x7f010019;
        public static final int touchModeBehind = 0x7f01001a;
        public static final int viewAbove = 0x7f010014;
        public static final int viewBehind = 0x7f010015;
    }
