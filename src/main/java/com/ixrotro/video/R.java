package com.ixrotro.video;

public final class R {

    private R() {
    }

    public static final class layout {
        public static final int activity_video = 2131492898;
        public static final int video_controller = 2131492984;
        public static final int video_setting_type = 2131492985;

        private layout() {
        }
    }

    public static final class id {
        public static final int activity_video_player = 2131296329;
        public static final int video_controller_bottom = 2131296725;
        public static final int video_controller_center = 2131296726;
        public static final int video_controller_center_btn = 2131296727;
        public static final int video_controller_cur_time = 2131296728;
        public static final int video_controller_dur_time = 2131296729;
        public static final int video_controller_loading = 2131296730;
        public static final int video_controller_poster = 2131296731;
        public static final int video_controller_seekbar = 2131296732;
        public static final int video_controller_status_image_btn = 2131296733;
        public static final int video_controller_status_image_mini = 2131296734;
        public static final int video_controller_title = 2131296735;
        public static final int video_controller_top = 2131296736;
        public static final int video_controller_top_back = 2131296737;
        public static final int video_setting_player_type_android = 2131296738;
        public static final int video_setting_player_type_group = 2131296739;
        public static final int video_setting_player_type_ijk = 2131296740;
        public static final int video_setting_player_type_ijkexo = 2131296741;
        public static final int video_setting_render_group = 2131296742;
        public static final int video_setting_render_surface_view = 2131296743;
        public static final int video_setting_render_texture_view = 2131296744;
        public static final int video_setting_submit = 2131296745;

        private id() {
        }
    }

    public static final class drawable {
        public static final int back = 2131230980;
        public static final int loading = 2131231020;
        public static final int player_icon_pause = 2131231095;
        public static final int player_icon_play = 2131231096;
        public static final int player_little_icon_minimizing = 2131231097;
        public static final int player_little_icon_pause = 2131231098;
        public static final int player_little_icon_play = 2131231099;
        public static final int player_seekbar_list = 2131231100;
        public static final int player_seekbar_thumb = 2131231101;
        public static final int player_seekbar_thumb_new = 2131231102;
        public static final int video_setting_player_type_selector = 2131231115;
        public static final int videopower = 2131231116;

        private drawable() {
        }
    }

    public static final class string {
        public static final int TrackType_audio = 2131820544;
        public static final int TrackType_metadata = 2131820545;
        public static final int TrackType_subtitle = 2131820546;
        public static final int TrackType_timedtext = 2131820547;
        public static final int TrackType_unknown = 2131820548;
        public static final int TrackType_video = 2131820549;
        public static final int VideoView_error_button = 2131820550;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131820551;
        public static final int VideoView_error_text_unknown = 2131820552;
        public static final int app_name = 2131820581;
        public static final int pref_key_enable_background_play = 2131820703;
        public static final int pref_key_enable_detached_surface_texture = 2131820704;
        public static final int pref_key_enable_no_view = 2131820705;
        public static final int pref_key_enable_surface_view = 2131820706;
        public static final int pref_key_enable_texture_view = 2131820707;
        public static final int pref_key_last_directory = 2131820708;
        public static final int pref_key_media_codec_handle_resolution_change = 2131820709;
        public static final int pref_key_pixel_format = 2131820710;
        public static final int pref_key_player = 2131820711;
        public static final int pref_key_using_android_player = 2131820712;
        public static final int pref_key_using_media_codec = 2131820713;
        public static final int pref_key_using_media_codec_auto_rotate = 2131820714;
        public static final int pref_key_using_mediadatasource = 2131820715;
        public static final int pref_key_using_opensl_es = 2131820716;
        public static final int pref_summary_enable_background_play = 2131820717;
        public static final int pref_summary_enable_detached_surface_texture = 2131820718;
        public static final int pref_summary_enable_no_view = 2131820719;
        public static final int pref_summary_enable_surface_view = 2131820720;
        public static final int pref_summary_enable_texture_view = 2131820721;
        public static final int pref_summary_media_codec_handle_resolution_change = 2131820722;
        public static final int pref_summary_using_android_player = 2131820723;
        public static final int pref_summary_using_media_codec = 2131820724;
        public static final int pref_summary_using_media_codec_auto_rotate = 2131820725;
        public static final int pref_summary_using_mediadatasource = 2131820726;
        public static final int pref_summary_using_opensl_es = 2131820727;
        public static final int pref_title_enable_background_play = 2131820728;
        public static final int pref_title_enable_detached_surface_texture = 2131820729;
        public static final int pref_title_enable_no_view = 2131820730;
        public static final int pref_title_enable_surface_view = 2131820731;
        public static final int pref_title_enable_texture_view = 2131820732;
        public static final int pref_title_general = 2131820733;
        public static final int pref_title_ijkplayer_audio = 2131820734;
        public static final int pref_title_ijkplayer_video = 2131820735;
        public static final int pref_title_media_codec_handle_resolution_change = 2131820736;
        public static final int pref_title_misc = 2131820737;
        public static final int pref_title_pixel_format = 2131820738;
        public static final int pref_title_player = 2131820739;
        public static final int pref_title_render_view = 2131820740;
        public static final int pref_title_using_android_player = 2131820741;
        public static final int pref_title_using_media_codec = 2131820742;
        public static final int pref_title_using_media_codec_auto_rotate = 2131820743;
        public static final int pref_title_using_mediadatasource = 2131820744;
        public static final int pref_title_using_opensl_es = 2131820745;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_TestModelApp = 2131886704;
        public static final int TransparentDialog = 2131886816;

        private style() {
        }
    }

    public static final class color {
        public static final int black = 2131099689;
        public static final int purple_200 = 2131100394;
        public static final int purple_500 = 2131100395;
        public static final int purple_700 = 2131100396;
        public static final int teal_200 = 2131100431;
        public static final int teal_700 = 2131100432;
        public static final int white = 2131100444;

        private color() {
        }
    }

    public static final class array {
        public static final int pref_entries_pixel_format = 2130903040;
        public static final int pref_entries_player = 2130903041;
        public static final int pref_entry_summaries_pixel_format = 2130903042;
        public static final int pref_entry_summaries_player = 2130903043;
        public static final int pref_entry_values_pixel_format = 2130903044;
        public static final int pref_entry_values_player = 2130903045;

        private array() {
        }
    }
}
