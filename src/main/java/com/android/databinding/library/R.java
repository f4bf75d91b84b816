package com.android.databinding.library;

public final class R {
    private R() {}

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = new int[]{
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery};

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = new int[]{
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                R.attr.font,
                R.attr.fontStyle,
                2130968790,
                R.attr.fontWeight,
                2130969052};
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
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755262;
        public static final int TextAppearance_Compat_Notification_Info = 2131755263;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755265;
        public static final int TextAppearance_Compat_Notification_Time = 2131755268;
        public static final int TextAppearance_Compat_Notification_Title = 2131755270;
        public static final int Widget_Compat_NotificationActionContainer = 2131755390;
        public static final int Widget_Compat_NotificationActionText = 2131755391;

        private style() {}
    }

    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131689687;

        private string() {}
    }

    public static final class layout {
        public static final int notification_action = 2131427400;
        public static final int notification_action_tombstone = 2131427401;
        public static final int notification_template_custom_big = 2131427408;
        public static final int notification_template_icon_group = 2131427409;
        public static final int notification_template_part_chronometer = 2131427413;
        public static final int notification_template_part_time = 2131427414;

        private layout() {}
    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131361802;

        private integer() {}
    }

    public static final class id {
        public static final int action_container = 2131296272;
        public static final int action_divider = 2131296274;
        public static final int action_image = 2131296275;
        public static final int action_text = 2131296282;
        public static final int actions = 2131296283;
        public static final int async = 2131296295;
        public static final int blocking = 2131296300;
        public static final int chronometer = 2131296321;
        public static final int dataBinding = 2131296340;
        public static final int forever = 2131296371;
        public static final int icon = 2131296378;
        public static final int icon_group = 2131296379;
        public static final int info = 2131296388;
        public static final int italic = 2131296390;
        public static final int line1 = 2131296404;
        public static final int line3 = 2131296405;
        public static final int normal = 2131296436;
        public static final int notification_background = 2131296437;
        public static final int notification_main_column = 2131296438;
        public static final int notification_main_column_container = 2131296439;
        public static final int right_icon = 2131296461;
        public static final int right_side = 2131296462;
        public static final int text = 2131296513;
        public static final int text2 = 2131296514;
        public static final int time = 2131296521;
        public static final int title = 2131296522;

        private id() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231047;
        public static final int notification_bg = 2131231048;
        public static final int notification_bg_low = 2131231049;
        public static final int notification_bg_low_normal = 2131231050;
        public static final int notification_bg_low_pressed = 2131231051;
        public static final int notification_bg_normal = 2131231052;
        public static final int notification_bg_normal_pressed = 2131231053;
        public static final int notification_icon_background = 2131231054;
        public static final int notification_template_icon_bg = 2131231055;
        public static final int notification_template_icon_low_bg = 2131231056;
        public static final int notification_tile_bg = 2131231057;
        public static final int notify_panel_notification_icon_bg = 2131231058;

        private drawable() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165265;
        public static final int compat_button_inset_vertical_material = 2131165266;
        public static final int compat_button_padding_horizontal_material = 2131165267;
        public static final int compat_button_padding_vertical_material = 2131165268;
        public static final int compat_control_corner_material = 2131165269;
        public static final int notification_action_icon_size = 2131165329;
        public static final int notification_action_text_size = 2131165330;
        public static final int notification_big_circle_margin = 2131165331;
        public static final int notification_content_margin_start = 2131165332;
        public static final int notification_large_icon_height = 2131165333;
        public static final int notification_large_icon_width = 2131165334;
        public static final int notification_main_column_padding_top = 2131165335;
        public static final int notification_media_narrow_margin = 2131165336;
        public static final int notification_right_icon_size = 2131165337;
        public static final int notification_right_side_padding_top = 2131165338;
        public static final int notification_small_icon_background_padding = 2131165339;
        public static final int notification_small_icon_size_as_large = 2131165340;
        public static final int notification_subtext_size = 2131165341;
        public static final int notification_top_pad = 2131165342;
        public static final int notification_top_pad_large_text = 2131165343;

        private dimen() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099759;
        public static final int notification_icon_bg_color = 2131099760;
        public static final int ripple_material_light = 2131099774;
        public static final int secondary_text_default_material_light = 2131099779;

        private color() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {}
    }

    public static final class attr {
        public static final int font = 2130968781;
        public static final int fontProviderAuthority = 2130968783;
        public static final int fontProviderCerts = 2130968784;
        public static final int fontProviderFetchStrategy = 2130968785;
        public static final int fontProviderFetchTimeout = 2130968786;
        public static final int fontProviderPackage = 2130968787;
        public static final int fontProviderQuery = 2130968788;
        public static final int fontStyle = 2130968789;
        public static final int fontWeight = 2130968791;

        private attr() {}
    }
}
