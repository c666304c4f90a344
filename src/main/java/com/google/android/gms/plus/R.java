package com.google.android.gms.plus;

public final class R {

    public static final class drawable {
        public static final int ic_plusone_medium_off_client = 2131231218;
        public static final int ic_plusone_small_off_client = 2131231219;
        public static final int ic_plusone_standard_off_client = 2131231220;
        public static final int ic_plusone_tall_off_client = 2131231221;

        private drawable() {
        }
    }

    private R() {
    }
}
