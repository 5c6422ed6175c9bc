package com.ixrotro.android.xyyf;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int black = 2131099689;
        public static final int purple_200 = 2131100394;
        public static final int purple_500 = 2131100395;
        public static final int purple_700 = 2131100396;
        public static final int teal_200 = 2131100431;
        public static final int teal_700 = 2131100432;
        public static final int white = 2131100444;
    }

    public static final class id {
        private id() {
        }

        public static final int activity_login_phoneNumber = 2131296327;
        public static final int activity_login_priv_checkbox = 2131296328;
        public static final int getPhoneNumber = 2131296445;
        public static final int pay_ali = 2131296574;
        public static final int pay_wechat = 2131296575;
        public static final int phoneNumber = 2131296578;
        public static final int start_wechat_mini = 2131296661;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_login = 2131492893;
        public static final int activity_pay = 2131492895;
        public static final int wx_entry_result = 2131492993;
        public static final int wx_pay_result = 2131492994;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820581;
    }

    public static final class style {
        private style() {
        }

        public static final int NavPage = 2131886393;
        public static final int Theme_TestModelApp = 2131886704;
        public static final int transcutestyle = 2131887192;
    }
}
