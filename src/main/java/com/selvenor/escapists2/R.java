package com.selvenor.escapists2;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int hykb_max_height = 0x7f010000;
    }

    public static final class color {
        private color() {}

        public static final int black = 0x7f020000;
        public static final int bt_text_cancle_color = 0x7f020001;
        public static final int e2w_blue = 0x7f020002;
        public static final int white = 0x7f020003;
    }

    public static final class drawable {
        private drawable() {}

        public static final int app_banner = 0x7f030000;
        public static final int app_icon = 0x7f030001;
        public static final int app_icon_round = 0x7f030002;
        public static final int auth_tip_button = 0x7f030003;
        public static final int back = 0x7f030004;
        public static final int bottom_line = 0x7f030005;
        public static final int close = 0x7f030006;
        public static final int dialog_bg_round = 0x7f030007;
        public static final int east_btn_bg_blue_shape = 0x7f030008;
        public static final int east_btn_bg_gray_shape = 0x7f030009;
        public static final int east_btn_bg_gray_shape_c9c9c9 = 0x7f03000a;
        public static final int east_btn_bg_green_shape = 0x7f03000b;
        public static final int east_btn_bg_red_shape = 0x7f03000c;
        public static final int east_btn_bg_white_shape = 0x7f03000d;
        public static final int east_btn_bg_yellow_shape = 0x7f03000e;
        public static final int east_common_dialog_bg = 0x7f03000f;
        public static final int east_common_dialog_bg1 = 0x7f030010;
        public static final int east_ic_back = 0x7f030011;
        public static final int east_ic_back_black = 0x7f030012;
        public static final int east_ic_logo = 0x7f030013;
        public static final int east_ic_permission_album = 0x7f030014;
        public static final int east_ic_permission_bluetooth = 0x7f030015;
        public static final int east_ic_permission_calendar = 0x7f030016;
        public static final int east_ic_permission_camera = 0x7f030017;
        public static final int east_ic_permission_contacts = 0x7f030018;
        public static final int east_ic_permission_location = 0x7f030019;
        public static final int east_ic_permission_microphone = 0x7f03001a;
        public static final int east_ic_permission_notification = 0x7f03001b;
        public static final int east_ic_permission_phone = 0x7f03001c;
        public static final int east_ic_permission_photos = 0x7f03001d;
        public static final int east_ic_permission_push = 0x7f03001e;
        public static final int east_ic_permission_sensor = 0x7f03001f;
        public static final int east_ic_permission_sms = 0x7f030020;
        public static final int east_ic_permission_storage = 0x7f030021;
        public static final int east_privacy_permission_cancle = 0x7f030022;
        public static final int east_privacy_permission_choose = 0x7f030023;
        public static final int gc_overlay_spinner = 0x7f030024;
        public static final int hkyb_keyboard_delete = 0x7f030025;
        public static final int hykb_bg_anti_float_pop = 0x7f030026;
        public static final int hykb_bg_default_dialog = 0x7f030027;
        public static final int hykb_bg_default_dialog_left_btn = 0x7f030028;
        public static final int hykb_bg_default_dialog_right_btn = 0x7f030029;
        public static final int hykb_bg_default_dialog_single_btn = 0x7f03002a;
        public static final int hykb_bg_disable_button = 0x7f03002b;
        public static final int hykb_bg_edit = 0x7f03002c;
        public static final int hykb_bg_enable_button = 0x7f03002d;
        public static final int hykb_bg_network_bad = 0x7f03002e;
        public static final int hykb_bg_pay_btn = 0x7f03002f;
        public static final int hykb_bg_pay_channel_selector = 0x7f030030;
        public static final int hykb_bg_pay_limit_tip = 0x7f030031;
        public static final int hykb_bg_retry_btn = 0x7f030032;
        public static final int hykb_icon_anti_close_grey = 0x7f030033;
        public static final int hykb_icon_anti_switch_account = 0x7f030034;
        public static final int hykb_icon_pay_channel_alipay = 0x7f030035;
        public static final int hykb_icon_pay_channel_alipay_h5 = 0x7f030036;
        public static final int hykb_icon_pay_channel_applet = 0x7f030037;
        public static final int hykb_icon_pay_channel_qq = 0x7f030038;
        public static final int hykb_icon_pay_channel_wechat = 0x7f030039;
        public static final int hykb_icon_pay_choice = 0x7f03003a;
        public static final int hykb_icon_pay_choice_hover = 0x7f03003b;
        public static final int hykb_icon_pay_close = 0x7f03003c;
        public static final int hykb_icon_pay_loading_1 = 0x7f03003d;
        public static final int hykb_icon_pay_loading_2 = 0x7f03003e;
        public static final int hykb_icon_pay_loading_3 = 0x7f03003f;
        public static final int hykb_icon_pay_weixin_payment = 0x7f030040;
        public static final int hykb_icon_pay_zhifubao_payment = 0x7f030041;
        public static final int hykb_img_pay_fail = 0x7f030042;
        public static final int hykb_img_pay_success = 0x7f030043;
        public static final int hykb_keyboard_delete = 0x7f030044;
        public static final int hykb_keyboard_delete_normal = 0x7f030045;
        public static final int hykb_keyboard_delete_pressed = 0x7f030046;
        public static final int hykb_pay_loading = 0x7f030047;
        public static final int hykb_switch_account = 0x7f030048;
        public static final int hykb_switch_account_bg = 0x7f030049;
        public static final int hykb_warm_tip_bg = 0x7f03004a;
        public static final int ic_launcher_background = 0x7f03004b;
        public static final int ic_launcher_foreground = 0x7f03004c;
        public static final int rounded_corners = 0x7f03004d;
        public static final int shape_dialogtitlebg = 0x7f03004e;
        public static final int spinner_1 = 0x7f03004f;
        public static final int spinner_10 = 0x7f030050;
        public static final int spinner_11 = 0x7f030051;
        public static final int spinner_12 = 0x7f030052;
        public static final int spinner_2 = 0x7f030053;
        public static final int spinner_3 = 0x7f030054;
        public static final int spinner_4 = 0x7f030055;
        public static final int spinner_5 = 0x7f030056;
        public static final int spinner_6 = 0x7f030057;
        public static final int spinner_7 = 0x7f030058;
        public static final int spinner_8 = 0x7f030059;
        public static final int spinner_9 = 0x7f03005a;
    }

    public static final class id {
        private id() {}

        public static final int bettermovementmethod_highlight_background_span = 0x7f040000;
        public static final int bottom_layout = 0x7f040001;
        public static final int bt_guest_tip_enter = 0x7f040002;
        public static final int bt_guest_tip_quit = 0x7f040003;
        public static final int bt_guest_tip_real = 0x7f040004;
        public static final int bt_submit = 0x7f040005;
        public static final int btn_ly = 0x7f040006;
        public static final int btn_negative = 0x7f040007;
        public static final int btn_paste = 0x7f040008;
        public static final int btn_positive = 0x7f040009;
        public static final int btn_send = 0x7f04000a;
        public static final int cancel_txt = 0x7f04000b;
        public static final int cb_pay_channel_choice = 0x7f04000c;
        public static final int column_line = 0x7f04000d;
        public static final int common_dialog_web_webView = 0x7f04000e;
        public static final int confirm_txt = 0x7f04000f;
        public static final int content_txt = 0x7f040010;
        public static final int dialog_all_layout = 0x7f040011;
        public static final int dialog_bottom_layout = 0x7f040012;
        public static final int dialog_content_layout = 0x7f040013;
        public static final int divider_view = 0x7f040014;
        public static final int edit_input = 0x7f040015;
        public static final int et_identify = 0x7f040016;
        public static final int et_name = 0x7f040017;
        public static final int et_phone = 0x7f040018;
        public static final int exchange_click_panel = 0x7f040019;
        public static final int exchange_click_text = 0x7f04001a;
        public static final int exchange_edt = 0x7f04001b;
        public static final int exchange_edt_panel = 0x7f04001c;
        public static final int exchange_negtive = 0x7f04001d;
        public static final int exchange_positive = 0x7f04001e;
        public static final int exchange_title = 0x7f04001f;
        public static final int exchange_title_panel = 0x7f040020;
        public static final int ib_pop_count_close = 0x7f040021;
        public static final int iv_auth_back = 0x7f040022;
        public static final int iv_auth_close = 0x7f040023;
        public static final int iv_back = 0x7f040024;
        public static final int iv_close = 0x7f040025;
        public static final int iv_logo = 0x7f040026;
        public static final int iv_pay_channel_icon = 0x7f040027;
        public static final int iv_pay_close = 0x7f040028;
        public static final int iv_pay_status = 0x7f040029;
        public static final int iv_per = 0x7f04002a;
        public static final int ll_auth_tip = 0x7f04002b;
        public static final int ll_button_panel = 0x7f04002c;
        public static final int ll_container = 0x7f04002d;
        public static final int ll_exchange_button_panel = 0x7f04002e;
        public static final int ll_guest_tip_switch = 0x7f04002f;
        public static final int ll_input = 0x7f040030;
        public static final int ll_open_loading = 0x7f040031;
        public static final int ll_p = 0x7f040032;
        public static final int ll_pay_channels = 0x7f040033;
        public static final int ll_real_container = 0x7f040034;
        public static final int ll_switch_account = 0x7f040035;
        public static final int ll_tip_container = 0x7f040036;
        public static final int lt_common_title = 0x7f040037;
        public static final int lt_common_title_ly = 0x7f040038;
        public static final int lv_pay_channels = 0x7f040039;
        public static final int lv_privacy_title = 0x7f04003a;
        public static final int modal_overlay_container = 0x7f04003b;
        public static final int privacy_policy_test_panel = 0x7f04003c;
        public static final int privacy_policy_tip_content = 0x7f04003d;
        public static final int protocol1_text = 0x7f04003e;
        public static final int protocol_text = 0x7f04003f;
        public static final int rl_layout = 0x7f040040;
        public static final int rl_per = 0x7f040041;
        public static final int rl_privacy_panel = 0x7f040042;
        public static final int tip_txt = 0x7f040043;
        public static final int title_txt = 0x7f040044;
        public static final int tv_back_btn = 0x7f040045;
        public static final int tv_choice_channels = 0x7f040046;
        public static final int tv_contact_problem = 0x7f040047;
        public static final int tv_detail = 0x7f040048;
        public static final int tv_goods_name = 0x7f040049;
        public static final int tv_goods_title = 0x7f04004a;
        public static final int tv_guest_tip_content = 0x7f04004b;
        public static final int tv_guest_tip_title = 0x7f04004c;
        public static final int tv_open_desc = 0x7f04004d;
        public static final int tv_order_id = 0x7f04004e;
        public static final int tv_order_title = 0x7f04004f;
        public static final int tv_pay_btn = 0x7f040050;
        public static final int tv_pay_channel_name = 0x7f040051;
        public static final int tv_pay_money = 0x7f040052;
        public static final int tv_pay_status = 0x7f040053;
        public static final int tv_pay_title = 0x7f040054;
        public static final int tv_per_desc = 0x7f040055;
        public static final int tv_per_flag = 0x7f040056;
        public static final int tv_per_name = 0x7f040057;
        public static final int tv_pop_count_content = 0x7f040058;
        public static final int tv_public_policy = 0x7f040059;
        public static final int tv_public_policy_tip = 0x7f04005a;
        public static final int tv_real_tip = 0x7f04005b;
        public static final int tv_real_title = 0x7f04005c;
        public static final int tv_retry_btn = 0x7f04005d;
        public static final int tv_switch = 0x7f04005e;
        public static final int tv_switch_account = 0x7f04005f;
        public static final int tv_time_or_reason = 0x7f040060;
        public static final int tv_time_reason_title = 0x7f040061;
        public static final int tv_tip = 0x7f040062;
        public static final int tv_title = 0x7f040063;
        public static final int tv_warm_tip = 0x7f040064;
        public static final int webView = 0x7f040065;
        public static final int webview = 0x7f040066;
    }

    public static final class layout {
        private layout() {}

        public static final int dialog_limit_tip = 0x7f050000;
        public static final int dialog_real_name = 0x7f050001;
        public static final int east_privacy_permission_adapter = 0x7f050002;
        public static final int east_privacy_permission_request_dialog = 0x7f050003;
        public static final int east_privacy_policy = 0x7f050004;
        public static final int east_privacy_policy_tip_dialog = 0x7f050005;
        public static final int exchange_dialog = 0x7f050006;
        public static final int hykb_activity_pay_alipay_h5_union = 0x7f050007;
        public static final int hykb_anti_dialog_anti = 0x7f050008;
        public static final int hykb_anti_dialog_real_name = 0x7f050009;
        public static final int hykb_anti_float_pop = 0x7f05000a;
        public static final int hykb_common_dialog_abstract_body = 0x7f05000b;
        public static final int hykb_common_dialog_abstract_bottom = 0x7f05000c;
        public static final int hykb_common_dialog_abstract_web = 0x7f05000d;
        public static final int hykb_common_dialog_network_bad = 0x7f05000e;
        public static final int hykb_common_dialog_tip = 0x7f05000f;
        public static final int hykb_digit_keyboard = 0x7f050010;
        public static final int hykb_login_web_fragment = 0x7f050011;
        public static final int hykb_pay_dialog_pay = 0x7f050012;
        public static final int hykb_pay_dialog_pay_limit = 0x7f050013;
        public static final int hykb_pay_dialog_pay_result = 0x7f050014;
        public static final int hykb_pay_dialog_pay_retry = 0x7f050015;
        public static final int hykb_pay_item_channel = 0x7f050016;
        public static final int hykb_widget_float_pop = 0x7f050017;
        public static final int modal_overlay_container = 0x7f050018;
        public static final int pop_count_time_tip = 0x7f050019;
        public static final int privacy_policy = 0x7f05001a;
    }

    public static final class raw {
        private raw() {}

        public static final int amazon_gc_prototype = 0x7f060000;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f070000;
        public static final int game_view_content_description = 0x7f070001;
        public static final int hykb_common_anti_dialog_close = 0x7f070002;
        public static final int hykb_common_anti_major = 0x7f070003;
        public static final int hykb_common_exit = 0x7f070004;
        public static final int hykb_common_login_exit_game = 0x7f070005;
        public static final int hykb_common_login_reset = 0x7f070006;
        public static final int hykb_common_login_switch = 0x7f070007;
        public static final int hykb_common_network_bad = 0x7f070008;
        public static final int hykb_common_network_bad_content = 0x7f070009;
        public static final int hykb_common_network_bad_tips = 0x7f07000a;
        public static final int hykb_common_not_init = 0x7f07000b;
        public static final int hykb_common_not_login = 0x7f07000c;
        public static final int hykb_common_param_error = 0x7f07000d;
        public static final int hykb_common_pay_dialog_close = 0x7f07000e;
        public static final int hykb_common_pay_good = 0x7f07000f;
        public static final int hykb_common_pay_good_long = 0x7f070010;
        public static final int hykb_common_pay_limit_dialog_close = 0x7f070011;
        public static final int hykb_common_pay_maintenance_close = 0x7f070012;
        public static final int hykb_common_pay_money = 0x7f070013;
        public static final int hykb_common_pay_money_long = 0x7f070014;
        public static final int hykb_common_pay_order_id = 0x7f070015;
        public static final int hykb_common_pay_order_id_long = 0x7f070016;
        public static final int hykb_common_pay_retry_dialog_close = 0x7f070017;
        public static final int hykb_common_server_exception = 0x7f070018;
        public static final int hykb_common_sever_error_content = 0x7f070019;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
        public static final int BaseUnityTheme = 0x7f080002;
        public static final int CommonDlgBottomTheme = 0x7f080003;
        public static final int CommonDlgTheme = 0x7f080004;
        public static final int GCAlert = 0x7f080005;
        public static final int GCOverlay = 0x7f080006;
        public static final int UnityThemeSelector = 0x7f080007;
        public static final int UnityThemeSelector_Translucent = 0x7f080008;
        public static final int tipDialog = 0x7f080009;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] HykbMaxHeightView = {
            0x7f010000
        };

        public static final int HykbMaxHeightView_hykb_max_height = 0;
    }

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 0x7f0a0000;
    }
}
