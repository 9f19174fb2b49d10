package com.pelronor.messagepush;

public final class R {
    private R() {}

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f0602f9;
        public static final int emui_color_gray_10 = 0x7f0602fa;
        public static final int emui_color_gray_7 = 0x7f0602fb;

        private color() {}
    }

    public static final class id {
        public static final int enable_service_text = 0x7f0901ad;

        private id() {}
    }

    public static final class layout {
        public static final int activity_endisable_service = 0x7f0c0031;
        public static final int hwpush_trans_activity = 0x7f0c00c1;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 0x7f110058;
        public static final int arrive_notification_message = 0x7f11005e;
        public static final int cancel = 0x7f1100ce;
        public static final int click_notification_message = 0x7f1100e9;
        public static final int end_time = 0x7f11013a;
        public static final int hms_apk_not_installed_hints = 0x7f11017d;
        public static final int hms_bindfaildlg_message = 0x7f11017e;
        public static final int hms_bindfaildlg_title = 0x7f11017f;
        public static final int hms_confirm = 0x7f110180;
        public static final int hms_is_spoof = 0x7f110181;
        public static final int hms_push_channel = 0x7f110182;
        public static final int hms_spoof_hints = 0x7f110183;
        public static final int ok = 0x7f110206;
        public static final int pause_push = 0x7f110215;
        public static final int push_cat_body = 0x7f110296;
        public static final int push_cat_head = 0x7f110297;
        public static final int recv_passthrough_message = 0x7f1102af;
        public static final int register_fail = 0x7f1102b4;
        public static final int register_success = 0x7f1102b5;
        public static final int resume_push = 0x7f1102c3;
        public static final int set_accept_time = 0x7f1102f5;
        public static final int set_accept_time_fail = 0x7f1102f6;
        public static final int set_accept_time_success = 0x7f1102f7;
        public static final int set_account = 0x7f1102f8;
        public static final int set_account_fail = 0x7f1102f9;
        public static final int set_account_success = 0x7f1102fa;
        public static final int set_alias = 0x7f1102fb;
        public static final int set_alias_fail = 0x7f1102fd;
        public static final int set_alias_success = 0x7f1102fe;
        public static final int start_time = 0x7f110311;
        public static final int subscribe_topic = 0x7f110338;
        public static final int subscribe_topic_fail = 0x7f110339;
        public static final int subscribe_topic_success = 0x7f11033a;
        public static final int system_default_channel = 0x7f110342;
        public static final int unset_account = 0x7f11035b;
        public static final int unset_account_fail = 0x7f11035c;
        public static final int unset_account_success = 0x7f11035d;
        public static final int unset_alias = 0x7f11035e;
        public static final int unset_alias_fail = 0x7f11035f;
        public static final int unset_alias_success = 0x7f110360;
        public static final int unsubscribe_topic = 0x7f110361;
        public static final int unsubscribe_topic_fail = 0x7f110362;
        public static final int unsubscribe_topic_success = 0x7f110363;

        private string() {}
    }

    public static final class style {
        public static final int Base_Translucent = 0x7f1200e1;

        private style() {}
    }
}
