package com.ixrotro.school.launcher;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int anim_splash_icon_background = 0x7f06001e;
        public static final int black = 0x7f060029;
        public static final int ic_banner_background = 0x7f06009c;
        public static final int ic_launcher_background = 0x7f06009d;
        public static final int icon_beanner_background = 0x7f06009e;
        public static final int purple_200 = 0x7f0602ea;
        public static final int purple_500 = 0x7f0602eb;
        public static final int purple_700 = 0x7f0602ec;
        public static final int splash_banner_icon_background = 0x7f060301;
        public static final int splash_bg_color = 0x7f060302;
        public static final int splash_bg_color2 = 0x7f060303;
        public static final int splash_icon_background = 0x7f060304;
        public static final int teal_200 = 0x7f06030f;
        public static final int teal_700 = 0x7f060310;
        public static final int tv_channel_icons_background = 0x7f060319;
        public static final int white = 0x7f06031c;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ali_icon = 0x7f080100;
        public static final int app_name = 0x7f080101;
        public static final int ic_launcher_foreground = 0x7f08011b;
        public static final int ic_launcher_round_foreground = 0x7f08011c;
        public static final int icon = 0x7f080125;
        public static final int icon_banner = 0x7f080127;
        public static final int icon_banner_foreground = 0x7f080128;
        public static final int icon_round = 0x7f080129;
        public static final int icp = 0x7f08012a;
        public static final int newlogo = 0x7f080169;
        public static final int private_bg = 0x7f08017f;
        public static final int splash_background = 0x7f080182;
        public static final int splash_icon = 0x7f080183;
        public static final int test1 = 0x7f080184;
        public static final int tv_icon = 0x7f08018a;
        public static final int webview_back = 0x7f08018d;
        public static final int window_privacy_btn_focus_bg = 0x7f08018e;
        public static final int window_privacy_btn_no_focus_bg = 0x7f08018f;
        public static final int window_privacy_btn_selector = 0x7f080190;
        public static final int window_privacy_mobile_btn_exit_bg = 0x7f080191;
        public static final int window_privacy_mobile_btn_focus_bg = 0x7f080192;
        public static final int window_privacy_white_bg = 0x7f080193;
    }

    public static final class id {
        private id() {}

        public static final int activity_back = 0x7f090042;
        public static final int activity_bg = 0x7f090043;
        public static final int activity_web_frame = 0x7f09004a;
        public static final int civ_crop = 0x7f09006e;
        public static final int civ_crop_rect = 0x7f09006f;
        public static final int main_root_frame = 0x7f0900e6;
        public static final int testLinearLayout = 0x7f0901aa;
        public static final int test_crop = 0x7f0901ab;
        public static final int test_crop_back = 0x7f0901ac;
        public static final int test_image = 0x7f0901ad;
        public static final int textView = 0x7f0901b5;
        public static final int window_background = 0x7f0901f1;
        public static final int window_privacy_agree = 0x7f0901f5;
        public static final int window_privacy_cancel = 0x7f0901f6;
        public static final int window_privacy_content = 0x7f0901f7;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 0x7f0c001e;
        public static final int activity_picture = 0x7f0c0020;
        public static final int activity_web = 0x7f0c0023;
        public static final int splash_activity = 0x7f0c0073;
        public static final int window_privacy_service = 0x7f0c007c;
        public static final int window_privacy_service_mobile = 0x7f0c007d;
        public static final int window_privacy_service_mobile_again = 0x7f0c007e;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_round = 0x7f0e0001;
        public static final int ic_splash_round = 0x7f0e0002;
        public static final int icon_banner = 0x7f0e0003;
        public static final int splash_icon_beian = 0x7f0e0004;
    }

    public static final class raw {
        private raw() {}

        public static final int answer_correctly = 0x7f100000;
        public static final int answer_error = 0x7f100001;
        public static final int click_music = 0x7f100002;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f110025;
    }

    public static final class style {
        private style() {}

        public static final int ApplicationTheme = 0x7f120009;
        public static final int FullScreen = 0x7f120124;
        public static final int SplashFullScreen = 0x7f12018e;
        public static final int Theme_TestModelApp = 0x7f120270;
        public static final int WebViewFullScreen = 0x7f1202e1;
        public static final int dialog = 0x7f120456;
        public static final int efunboxTransparentLoginAlert = 0x7f120457;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f140000;
        public static final int data_extraction_rules = 0x7f140001;
        public static final int provider_paths = 0x7f140003;
    }
}
