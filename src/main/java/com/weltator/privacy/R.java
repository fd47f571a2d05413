package com.weltator.privacy;

/** com.weltator.privacy */
public final class R {
    private R() {}

    /** com.weltator.privacy.color */
    public static final class color {
        public static final int black = 2130837504;
        public static final int bt_text_cancle_color = 2130837505;
        public static final int e2w_blue = 2130837506;
        public static final int white = 2130837507;

        private color() {}
    }
    /** com.weltator.privacy.drawable */
    public static final class drawable {
        public static final int east_btn_bg_blue_shape = 2130903048;
        public static final int east_btn_bg_gray_shape = 2130903049;
        public static final int east_btn_bg_gray_shape_c9c9c9 = 2130903050;
        public static final int east_btn_bg_green_shape = 2130903051;
        public static final int east_btn_bg_red_shape = 2130903052;
        public static final int east_btn_bg_white_shape = 2130903053;
        public static final int east_btn_bg_yellow_shape = 2130903054;
        public static final int east_common_dialog_bg = 2130903055;
        public static final int east_ic_back = 2130903057;
        public static final int east_ic_back_black = 2130903058;
        public static final int east_ic_logo = 2130903059;
        public static final int east_ic_permission_album = 2130903060;
        public static final int east_ic_permission_bluetooth = 2130903061;
        public static final int east_ic_permission_calendar = 2130903062;
        public static final int east_ic_permission_camera = 2130903063;
        public static final int east_ic_permission_contacts = 2130903064;
        public static final int east_ic_permission_location = 2130903065;
        public static final int east_ic_permission_microphone = 2130903066;
        public static final int east_ic_permission_notification = 2130903067;
        public static final int east_ic_permission_phone = 2130903068;
        public static final int east_ic_permission_photos = 2130903069;
        public static final int east_ic_permission_push = 2130903070;
        public static final int east_ic_permission_sensor = 2130903071;
        public static final int east_ic_permission_sms = 2130903072;
        public static final int east_ic_permission_storage = 2130903073;
        public static final int east_privacy_permission_cancle = 2130903074;
        public static final int east_privacy_permission_choose = 2130903075;

        private drawable() {}
    }
    /** com.weltator.privacy.id */
    public static final class id {
        public static final int btn_ly = 2130968582;
        public static final int btn_negative = 2130968583;
        public static final int btn_positive = 2130968585;
        public static final int iv_back = 2130968612;
        public static final int iv_logo = 2130968614;
        public static final int iv_per = 2130968618;
        public static final int ll_button_panel = 2130968620;
        public static final int ll_p = 2130968626;
        public static final int lt_common_title = 2130968631;
        public static final int lt_common_title_ly = 2130968632;
        public static final int lv_privacy_title = 2130968634;
        public static final int privacy_policy_test_panel = 2130968636;
        public static final int privacy_policy_tip_content = 2130968637;
        public static final int protocol1_text = 2130968638;
        public static final int protocol_text = 2130968639;
        public static final int rl_layout = 2130968640;
        public static final int rl_per = 2130968641;
        public static final int rl_privacy_panel = 2130968642;
        public static final int tv_per_desc = 2130968661;
        public static final int tv_per_flag = 2130968662;
        public static final int tv_per_name = 2130968663;
        public static final int tv_title = 2130968675;
        public static final int webview = 2130968678;

        private id() {}
    }
    /** com.weltator.privacy.layout */
    public static final class layout {
        public static final int east_privacy_permission_adapter = 2131034114;
        public static final int east_privacy_permission_request_dialog = 2131034115;
        public static final int east_privacy_policy = 2131034116;
        public static final int east_privacy_policy_tip_dialog = 2131034117;

        private layout() {}
    }
}
