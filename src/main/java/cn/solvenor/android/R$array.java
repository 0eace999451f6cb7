package cn.solvenor.android;

public final class R$array {
        /**
         * Index order here differs from name order: share_target holds entry 0 and login_platform
         * holds entry 1.
         */
        public static final int login_platform = 0x7f0a0001;
        public static final int share_target = 0x7f0a0000;
    }
