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

    public static final class drawable {
        private drawable() {
        }

        public static final int shape_login_phonenumber_getverification = 2131231126;
        public static final int shape_login_phonenumber_getverification_selected = 2131231127;
        public static final int videopower = 2131231116;
        public static final int window_disconnect_network_text_bg = 2131231124;
        public static final int window_disconnect_network_text_bgfocus = 2131231125;
    }

    public static final class id {
        private id() {
        }

        public static final int activity_dialog_cancel = 2131296331;
        public static final int activity_dialog_ok = 2131296332;
        public static final int activity_login_phoneNumber = 2131296327;
        public static final int activity_login_priv_checkbox = 2131296328;
        public static final int change_text = 2131296771;
        public static final int date_cancel = 2131296387;
        public static final int date_ok = 2131296388;
        public static final int date_title = 2131296389;
        public static final int date_whell_d = 2131296390;
        public static final int date_whell_m = 2131296391;
        public static final int date_whell_y = 2131296392;
        public static final int deviceinfo = 2131296401;
        public static final int getPhoneNumber = 2131296445;
        public static final int huawei_login = 2131296772;
        public static final int login_phone_landscape_close = 2131296773;
        public static final int loginicon = 2131296774;
        public static final int main_recycler = 2131296485;
        public static final int main_root = 2131296487;
        public static final int main_webloading = 2131296488;
        public static final int otherlogin_icon_huawei = 2131296775;
        public static final int otherlogin_include = 2131296776;
        public static final int otherlogin_login_huawei = 2131296777;
        public static final int pay_ali = 2131296574;
        public static final int pay_wechat = 2131296575;
        public static final int phoneNumber = 2131296578;
        public static final int phonenumber_getverifcation = 2131296778;
        public static final int phonenumber_login = 2131296779;
        public static final int phonenumber_login_l_frame = 2131296780;
        public static final int phonenumber_login_number = 2131296781;
        public static final int phonenumber_login_ver = 2131296782;
        public static final int phonenumber_page = 2131296783;
        public static final int phonenumber_phonenumber = 2131296784;
        public static final int phonenumber_verifcation = 2131296785;
        public static final int privacy_cancel = 2131296579;
        public static final int privacy_context = 2131296580;
        public static final int privacy_context_check = 2131296786;
        public static final int privacy_ok = 2131296581;
        public static final int privacy_root = 2131296582;
        public static final int privacy_text_frame = 2131296583;
        public static final int setting_rg = 2131296589;
        public static final int setting_rg_ijk = 2131296590;
        public static final int setting_rg_video = 2131296591;
        public static final int start_wechat_mini = 2131296661;
        public static final int window_debugurl_btn = 2131296767;
        public static final int window_debugurl_edit = 2131296768;
        public static final int window_disconnect_network_exit = 2131296769;
        public static final int window_disconnect_network_relase = 2131296770;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_login = 2131492893;
        public static final int activity_login_phone_landscape = 2131492998;
        public static final int activity_main = 2131492894;
        public static final int activity_pay = 2131492895;
        public static final int activity_privacypolicy = 2131492900;
        public static final int date_view = 2131492902;
        public static final int login_phonenumber = 2131492999;
        public static final int window_debugurl = 2131492995;
        public static final int window_deviceinfo = 2131492986;
        public static final int window_disconnect_network = 2131492996;
        public static final int window_setting = 2131492997;
        public static final int wx_entry_result = 2131492993;
        public static final int wx_pay_result = 2131492994;
    }

    public static final class raw {
        private raw() {
        }

        public static final int click_music = 2131755010;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820581;
        public static final int default_url = 2131820594;
    }

    public static final class style {
        private style() {
        }

        public static final int NavPage = 2131886393;
        public static final int Theme_TestModelApp = 2131886704;
        public static final int transcutestyle = 2131887192;
    }
}
