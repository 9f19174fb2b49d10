package com.pelronor.filetransport;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968926;
        public static final int fontProviderAuthority = 2130968928;
        public static final int fontProviderCerts = 2130968929;
        public static final int fontProviderFetchStrategy = 2130968930;
        public static final int fontProviderFetchTimeout = 2130968931;
        public static final int fontProviderPackage = 2130968932;
        public static final int fontProviderQuery = 2130968933;
        public static final int fontStyle = 2130968934;
        public static final int fontWeight = 2130968936;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100543;
        public static final int notification_icon_bg_color = 2131100544;
        public static final int ripple_material_light = 2131100685;
        public static final int secondary_text_default_material_light = 2131100694;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165304;
        public static final int compat_button_inset_vertical_material = 2131165305;
        public static final int compat_button_padding_horizontal_material = 2131165306;
        public static final int compat_button_padding_vertical_material = 2131165307;
        public static final int compat_control_corner_material = 2131165308;
        public static final int notification_action_icon_size = 2131165576;
        public static final int notification_action_text_size = 2131165577;
        public static final int notification_big_circle_margin = 2131165578;
        public static final int notification_content_margin_start = 2131165579;
        public static final int notification_large_icon_height = 2131165580;
        public static final int notification_large_icon_width = 2131165581;
        public static final int notification_main_column_padding_top = 2131165582;
        public static final int notification_media_narrow_margin = 2131165583;
        public static final int notification_right_icon_size = 2131165585;
        public static final int notification_right_side_padding_top = 2131165586;
        public static final int notification_small_icon_background_padding = 2131165587;
        public static final int notification_small_icon_size_as_large = 2131165588;
        public static final int notification_subtext_size = 2131165589;
        public static final int notification_top_pad = 2131165591;
        public static final int notification_top_pad_large_text = 2131165592;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231396;
        public static final int notification_bg = 2131231397;
        public static final int notification_bg_low = 2131231398;
        public static final int notification_bg_low_normal = 2131231399;
        public static final int notification_bg_low_pressed = 2131231400;
        public static final int notification_bg_normal = 2131231401;
        public static final int notification_bg_normal_pressed = 2131231402;
        public static final int notification_icon_background = 2131231403;
        public static final int notification_template_icon_bg = 2131231404;
        public static final int notification_template_icon_low_bg = 2131231405;
        public static final int notification_tile_bg = 2131231406;
        public static final int notify_panel_notification_icon_bg = 2131231407;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296296;
        public static final int action_divider = 2131296298;
        public static final int action_image = 2131296299;
        public static final int action_text = 2131296306;
        public static final int actions = 2131296308;
        public static final int async = 2131296328;
        public static final int blocking = 2131296363;
        public static final int chronometer = 2131296532;
        public static final int forever = 2131296784;
        public static final int icon = 2131296884;
        public static final int icon_group = 2131296888;
        public static final int info = 2131296937;
        public static final int italic = 2131296942;
        public static final int line1 = 2131297071;
        public static final int line3 = 2131297072;
        public static final int normal = 2131297294;
        public static final int notification_background = 2131297295;
        public static final int notification_main_column = 2131297296;
        public static final int notification_main_column_container = 2131297297;
        public static final int right_icon = 2131297598;
        public static final int right_side = 2131297600;
        public static final int text = 2131297829;
        public static final int text2 = 2131297830;
        public static final int time = 2131297850;
        public static final int title = 2131297851;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361813;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493188;
        public static final int notification_action_tombstone = 2131493189;
        public static final int notification_template_custom_big = 2131493196;
        public static final int notification_template_icon_group = 2131493197;
        public static final int notification_template_part_chronometer = 2131493201;
        public static final int notification_template_part_time = 2131493202;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820632;
        public static final int library_android_database_sqlcipher_author = 2131820957;
        public static final int library_android_database_sqlcipher_authorWebsite = 2131820958;
        public static final int library_android_database_sqlcipher_isOpenSource = 2131820959;
        public static final int library_android_database_sqlcipher_libraryDescription = 2131820960;
        public static final int library_android_database_sqlcipher_libraryName = 2131820961;
        public static final int library_android_database_sqlcipher_libraryVersion = 2131820962;
        public static final int library_android_database_sqlcipher_libraryWebsite = 2131820963;
        public static final int library_android_database_sqlcipher_licenseLink = 2131820964;
        public static final int library_android_database_sqlcipher_repositoryLink = 2131820965;
        public static final int status_bar_notification_info_overflow = 2131821349;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886595;
        public static final int TextAppearance_Compat_Notification_Info = 2131886596;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886598;
        public static final int TextAppearance_Compat_Notification_Time = 2131886601;
        public static final int TextAppearance_Compat_Notification_Title = 2131886603;
        public static final int Widget_Compat_NotificationActionContainer = 2131886784;
        public static final int Widget_Compat_NotificationActionText = 2131886785;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968926, 2130968934, 2130968935, 2130968936, 2130969886};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
