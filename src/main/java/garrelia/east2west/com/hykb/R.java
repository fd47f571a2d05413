package garrelia.east2west.com.hykb;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int hykb_max_height = 2130771968;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int auth_tip_button = 2130903043;
        public static final int back = 2130903044;
        public static final int bottom_line = 2130903045;
        public static final int close = 2130903046;
        public static final int dialog_bg_round = 2130903047;
        public static final int east_common_dialog_bg1 = 2130903056;
        public static final int hkyb_keyboard_delete = 2130903077;
        public static final int hykb_bg_anti_float_pop = 2130903078;
        public static final int hykb_bg_default_dialog = 2130903079;
        public static final int hykb_bg_default_dialog_left_btn = 2130903080;
        public static final int hykb_bg_default_dialog_right_btn = 2130903081;
        public static final int hykb_bg_default_dialog_single_btn = 2130903082;
        public static final int hykb_bg_disable_button = 2130903083;
        public static final int hykb_bg_edit = 2130903084;
        public static final int hykb_bg_enable_button = 2130903085;
        public static final int hykb_bg_network_bad = 2130903086;
        public static final int hykb_bg_pay_btn = 2130903087;
        public static final int hykb_bg_pay_channel_selector = 2130903088;
        public static final int hykb_bg_pay_limit_tip = 2130903089;
        public static final int hykb_bg_retry_btn = 2130903090;
        public static final int hykb_icon_anti_close_grey = 2130903091;
        public static final int hykb_icon_anti_switch_account = 2130903092;
        public static final int hykb_icon_pay_channel_alipay = 2130903093;
        public static final int hykb_icon_pay_channel_alipay_h5 = 2130903094;
        public static final int hykb_icon_pay_channel_applet = 2130903095;
        public static final int hykb_icon_pay_channel_qq = 2130903096;
        public static final int hykb_icon_pay_channel_wechat = 2130903097;
        public static final int hykb_icon_pay_choice = 2130903098;
        public static final int hykb_icon_pay_choice_hover = 2130903099;
        public static final int hykb_icon_pay_close = 2130903100;
        public static final int hykb_icon_pay_loading_1 = 2130903101;
        public static final int hykb_icon_pay_loading_2 = 2130903102;
        public static final int hykb_icon_pay_loading_3 = 2130903103;
        public static final int hykb_icon_pay_weixin_payment = 2130903104;
        public static final int hykb_icon_pay_zhifubao_payment = 2130903105;
        public static final int hykb_img_pay_fail = 2130903106;
        public static final int hykb_img_pay_success = 2130903107;
        public static final int hykb_keyboard_delete = 2130903108;
        public static final int hykb_keyboard_delete_normal = 2130903109;
        public static final int hykb_keyboard_delete_pressed = 2130903110;
        public static final int hykb_pay_loading = 2130903111;
        public static final int hykb_switch_account = 2130903112;
        public static final int hykb_switch_account_bg = 2130903113;
        public static final int hykb_warm_tip_bg = 2130903114;
        public static final int shape_dialogtitlebg = 2130903118;
    }

    public static final class id {
        private id() {
        }

        public static final int bettermovementmethod_highlight_background_span = 2130968576;
        public static final int bottom_layout = 2130968577;
        public static final int bt_guest_tip_enter = 2130968578;
        public static final int bt_guest_tip_quit = 2130968579;
        public static final int bt_guest_tip_real = 2130968580;
        public static final int bt_submit = 2130968581;
        public static final int btn_paste = 2130968584;
        public static final int btn_send = 2130968586;
        public static final int cancel_txt = 2130968587;
        public static final int cb_pay_channel_choice = 2130968588;
        public static final int column_line = 2130968589;
        public static final int common_dialog_web_webView = 2130968590;
        public static final int confirm_txt = 2130968591;
        public static final int content_txt = 2130968592;
        public static final int dialog_all_layout = 2130968593;
        public static final int dialog_bottom_layout = 2130968594;
        public static final int dialog_content_layout = 2130968595;
        public static final int divider_view = 2130968596;
        public static final int edit_input = 2130968597;
        public static final int et_identify = 2130968598;
        public static final int et_name = 2130968599;
        public static final int et_phone = 2130968600;
        public static final int exchange_click_panel = 2130968601;
        public static final int exchange_click_text = 2130968602;
        public static final int exchange_edt = 2130968603;
        public static final int exchange_edt_panel = 2130968604;
        public static final int exchange_negtive = 2130968605;
        public static final int exchange_positive = 2130968606;
        public static final int exchange_title = 2130968607;
        public static final int exchange_title_panel = 2130968608;
        public static final int ib_pop_count_close = 2130968609;
        public static final int iv_auth_back = 2130968610;
        public static final int iv_auth_close = 2130968611;
        public static final int iv_close = 2130968613;
        public static final int iv_pay_channel_icon = 2130968615;
        public static final int iv_pay_close = 2130968616;
        public static final int iv_pay_status = 2130968617;
        public static final int ll_auth_tip = 2130968619;
        public static final int ll_container = 2130968621;
        public static final int ll_exchange_button_panel = 2130968622;
        public static final int ll_guest_tip_switch = 2130968623;
        public static final int ll_input = 2130968624;
        public static final int ll_open_loading = 2130968625;
        public static final int ll_pay_channels = 2130968627;
        public static final int ll_real_container = 2130968628;
        public static final int ll_switch_account = 2130968629;
        public static final int ll_tip_container = 2130968630;
        public static final int lv_pay_channels = 2130968633;
        public static final int tip_txt = 2130968643;
        public static final int title_txt = 2130968644;
        public static final int tv_back_btn = 2130968645;
        public static final int tv_choice_channels = 2130968646;
        public static final int tv_contact_problem = 2130968647;
        public static final int tv_detail = 2130968648;
        public static final int tv_goods_name = 2130968649;
        public static final int tv_goods_title = 2130968650;
        public static final int tv_guest_tip_content = 2130968651;
        public static final int tv_guest_tip_title = 2130968652;
        public static final int tv_open_desc = 2130968653;
        public static final int tv_order_id = 2130968654;
        public static final int tv_order_title = 2130968655;
        public static final int tv_pay_btn = 2130968656;
        public static final int tv_pay_channel_name = 2130968657;
        public static final int tv_pay_money = 2130968658;
        public static final int tv_pay_status = 2130968659;
        public static final int tv_pay_title = 2130968660;
        public static final int tv_pop_count_content = 2130968664;
        public static final int tv_public_policy = 2130968665;
        public static final int tv_public_policy_tip = 2130968666;
        public static final int tv_real_tip = 2130968667;
        public static final int tv_real_title = 2130968668;
        public static final int tv_retry_btn = 2130968669;
        public static final int tv_switch = 2130968670;
        public static final int tv_switch_account = 2130968671;
        public static final int tv_time_or_reason = 2130968672;
        public static final int tv_time_reason_title = 2130968673;
        public static final int tv_tip = 2130968674;
        public static final int tv_warm_tip = 2130968676;
        public static final int webView = 2130968677;
    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_limit_tip = 2131034112;
        public static final int dialog_real_name = 2131034113;
        public static final int exchange_dialog = 2131034118;
        public static final int hykb_activity_pay_alipay_h5_union = 2131034119;
        public static final int hykb_anti_dialog_anti = 2131034120;
        public static final int hykb_anti_dialog_real_name = 2131034121;
        public static final int hykb_anti_float_pop = 2131034122;
        public static final int hykb_common_dialog_abstract_body = 2131034123;
        public static final int hykb_common_dialog_abstract_bottom = 2131034124;
        public static final int hykb_common_dialog_abstract_web = 2131034125;
        public static final int hykb_common_dialog_network_bad = 2131034126;
        public static final int hykb_common_dialog_tip = 2131034127;
        public static final int hykb_digit_keyboard = 2131034128;
        public static final int hykb_login_web_fragment = 2131034129;
        public static final int hykb_pay_dialog_pay = 2131034130;
        public static final int hykb_pay_dialog_pay_limit = 2131034131;
        public static final int hykb_pay_dialog_pay_result = 2131034132;
        public static final int hykb_pay_dialog_pay_retry = 2131034133;
        public static final int hykb_pay_item_channel = 2131034134;
        public static final int hykb_widget_float_pop = 2131034135;
        public static final int pop_count_time_tip = 2131034137;
    }

    public static final class string {
        private string() {
        }

        public static final int hykb_common_anti_dialog_close = 2131165186;
        public static final int hykb_common_anti_major = 2131165187;
        public static final int hykb_common_exit = 2131165188;
        public static final int hykb_common_login_exit_game = 2131165189;
        public static final int hykb_common_login_reset = 2131165190;
        public static final int hykb_common_login_switch = 2131165191;
        public static final int hykb_common_network_bad = 2131165192;
        public static final int hykb_common_network_bad_content = 2131165193;
        public static final int hykb_common_network_bad_tips = 2131165194;
        public static final int hykb_common_not_init = 2131165195;
        public static final int hykb_common_not_login = 2131165196;
        public static final int hykb_common_param_error = 2131165197;
        public static final int hykb_common_pay_dialog_close = 2131165198;
        public static final int hykb_common_pay_good = 2131165199;
        public static final int hykb_common_pay_good_long = 2131165200;
        public static final int hykb_common_pay_limit_dialog_close = 2131165201;
        public static final int hykb_common_pay_maintenance_close = 2131165202;
        public static final int hykb_common_pay_money = 2131165203;
        public static final int hykb_common_pay_money_long = 2131165204;
        public static final int hykb_common_pay_order_id = 2131165205;
        public static final int hykb_common_pay_order_id_long = 2131165206;
        public static final int hykb_common_pay_retry_dialog_close = 2131165207;
        public static final int hykb_common_server_exception = 2131165208;
        public static final int hykb_common_sever_error_content = 2131165209;
    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int CommonDlgBottomTheme = 2131230723;
        public static final int CommonDlgTheme = 2131230724;
        public static final int tipDialog = 2131230729;
    }

    public static final class styleable {
        public static final int HykbMaxHeightView_hykb_max_height = 0;
        private styleable() {
        }

        public static final int[] HykbMaxHeightView = {R.attr.hykb_max_height};
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2131361792;
    }
}
