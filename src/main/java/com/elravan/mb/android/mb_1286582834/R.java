package com.elravan.mb.android.mb_1286582834;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int about_091a55eadb=0x7f020000;
        public static final int accept_btn_down=0x7f020001;
        public static final int accept_btn_up=0x7f020002;
        public static final int accept_button=0x7f020003;
        public static final int accounts_589eae4823=0x7f020004;
        public static final int android_location_pin_green_8e3d1fa113=0x7f020005;
        public static final int android_location_pin_red_88e3e218d3=0x7f020006;
        public static final int appicon=0x7f020007;
        public static final int arrow_5ada4ef134=0x7f020008;
        public static final int arrow_left_d182abb932=0x7f020009;
        public static final int arrow_right_a3bc9646f3=0x7f02000a;
        public static final int back_button_down_e3ae513d35=0x7f02000b;
        public static final int back_button_up_b0d7ee6b59=0x7f02000c;
        public static final int background=0x7f02000d;
        public static final int btn_check_buttonless_on_64=0x7f02000e;
        public static final int btn_more_64=0x7f02000f;
        public static final int calc_back_dark_b07a9834f4=0x7f020010;
        public static final int calc_back_light_67bcde38e4=0x7f020011;
        public static final int calc_btn_down_477c1b55f8=0x7f020012;
        public static final int calc_btn_up_b99a8eae06=0x7f020013;
        public static final int camera_align=0x7f020014;
        public static final int camera_button=0x7f020015;
        public static final int camera_down=0x7f020016;
        public static final int camera_nav_dbeda85845=0x7f020017;
        public static final int camera_up=0x7f020018;
        public static final int cell_8232d6f5c0=0x7f020019;
        public static final int checkmark_63e18f9f38=0x7f02001a;
        public static final int checkmark_box_e77413250e=0x7f02001b;
        public static final int clock_icon_95eb826d15=0x7f02001c;
        public static final int close=0x7f02001d;
        public static final int close_3d7663de51=0x7f02001e;
        public static final int close_btn_05c72b05d8=0x7f02001f;
        public static final int confirm_checkmark_881abbada3=0x7f020020;
        public static final int confirmation_check_1326d46ddf=0x7f020021;
        public static final int days_to_deliver_frame_8a102bc90d=0x7f020022;
        public static final int deal_tag_f445d70559=0x7f020023;
        public static final int delete_search_filter_down_599b19559a=0x7f020024;
        public static final int delete_search_filter_rest_83a91d2805=0x7f020025;
        public static final int disclosure_64=0x7f020026;
        public static final int filter_down_a30ac40f4c=0x7f020027;
        public static final int filter_up_7b8bd0dc80=0x7f020028;
        public static final int global_btn_down_e76100f866=0x7f020029;
        public static final int global_btn_up_5b07f49ae2=0x7f02002a;
        public static final int global_cancel_down_b9f7d20a32=0x7f02002b;
        public static final int global_cancel_up_1b4fd813a4=0x7f02002c;
        public static final int help_b0621ed4ad=0x7f02002d;
        public static final int help_icon_fa28dabfeb=0x7f02002e;
        public static final int indicator_bg_2921f03266=0x7f02002f;
        public static final int info=0x7f020030;
        public static final int info_2b6546f444=0x7f020031;
        public static final int loadmore_81500d93a4=0x7f020032;
        public static final int locations_0_bg_repeat_11578c4b7e=0x7f020033;
        public static final int locations_arrow_559ea47567=0x7f020034;
        public static final int locations_drawer_bar_c4a683737a=0x7f020035;
        public static final int locations_drawer_handle_b4dd3afc76=0x7f020036;
        public static final int locations_filter_bg_repeat_3e12276a64=0x7f020037;
        public static final int locations_filter_results_icon_186a70b469=0x7f020038;
        public static final int locations_my_location_icon_847d71e072=0x7f020039;
        public static final int locations_pin_0fbe2477fd=0x7f02003a;
        public static final int locations_pin_button_50abcfd967=0x7f02003b;
        public static final int locations_pin_button_active_7c870a4644=0x7f02003c;
        public static final int locations_search_icon_425a3aeed5=0x7f02003d;
        public static final int locations_searchbar_ios_gradient_1c5f7dda26=0x7f02003e;
        public static final int locations_tip_shadow_379c98be61=0x7f02003f;
        public static final int locations_tool_tip_2f3fc597f9=0x7f020040;
        public static final int mark_all_read_67d35cf608=0x7f020041;
        public static final int messages_0fe77e67c7=0x7f020042;
        public static final int nav_bar_drop_shadow_6a26e3a737=0x7f020043;
        public static final int navbar_menu_button_down_54460fc02a=0x7f020044;
        public static final int navbar_menu_button_up_ae3a9e5c07=0x7f020045;
        public static final int noise_layer_bc63abd7d6=0x7f020046;
        public static final int offers_drawer_handle_81f0cf6479=0x7f020047;
        public static final int paybills_ff87fa6c60=0x7f020048;
        public static final int pin_42b535480f=0x7f020049;
        public static final int question_mark_3f8dc3f291=0x7f02004a;
        public static final int rdc_check_back_47d4ca2a0d=0x7f02004b;
        public static final int rdc_check_front_8f1716073a=0x7f02004c;
        public static final int rdc_dashed_lines_2ae1c45fee=0x7f02004d;
        public static final int rdc_error_icon_up_381dee1ca1=0x7f02004e;
        public static final int rdc_take_pic_7a2d625d7d=0x7f02004f;
        public static final int retake_btn=0x7f020050;
        public static final int search_c987b9c7dd=0x7f020051;
        public static final int settings_3774c4cedf=0x7f020052;
        public static final int sign_off_down_f250a5d656=0x7f020053;
        public static final int sign_off_up_eeaf51278f=0x7f020054;
        public static final int sm_btn_down_7f0393b7ce=0x7f020055;
        public static final int sm_btn_up_c3154a919f=0x7f020056;
        public static final int splash=0x7f020057;
        public static final int splash_b1acfddea4=0x7f020058;
        public static final int sun_23babb52bb=0x7f020059;
        public static final int swipe_left_e002b4291a=0x7f02005a;
        public static final int swipe_right_190ad673b2=0x7f02005b;
        public static final int toggle_off_6652cc6889=0x7f02005c;
        public static final int toggle_on_dee61dfe1b=0x7f02005d;
        public static final int transaction_shadow_231a904229=0x7f02005e;
        public static final int transfers_d492fb9cb9=0x7f02005f;
        public static final int vertical_drop_shadow_55d20a3d09=0x7f020060;
        public static final int webview_back_arrow_c4c307c5ca=0x7f020061;
        public static final int webview_forward_arrow_7534b879b0=0x7f020062;
        public static final int webview_refresh_11b2433704=0x7f020063;
    }
    public static final class id {
        public static final int Accept_Button=0x7f060001;
        public static final int Cancel_Button=0x7f060002;
        public static final int Discard_Button=0x7f060004;
        public static final int Info_Button=0x7f060003;
        public static final int Take_Button=0x7f060000;
        public static final int titanium_ui_list_header_or_footer_title=0x7f060005;
        public static final int titanium_ui_list_item_accessoryType=0x7f060007;
        public static final int titanium_ui_list_item_content=0x7f060006;
    }
    public static final class layout {
        public static final int rightcontainer=0x7f030000;
        public static final int titanium_tabgroup=0x7f030001;
        public static final int titanium_ui_list_header_or_footer=0x7f030002;
        public static final int titanium_ui_list_item=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f040016;
        public static final int bootstrap_config_error_400=0x7f04000a;
        public static final int bootstrap_config_error_403=0x7f04000b;
        public static final int bootstrap_config_error_500=0x7f04000c;
        public static final int bootstrap_config_error_checksum=0x7f04000e;
        public static final int bootstrap_config_error_comm=0x7f04000d;
        public static final int bootstrap_config_error_config=0x7f04000f;
        public static final int bootstrap_dialog_cancel=0x7f040003;
        public static final int bootstrap_dialog_ok=0x7f040002;
        public static final int bootstrap_dialog_progressbar_updating=0x7f040009;
        public static final int bootstrap_dialog_retry=0x7f040005;
        public static final int bootstrap_dialog_security_title=0x7f040008;
        public static final int bootstrap_dialog_title=0x7f040006;
        public static final int bootstrap_dialog_update=0x7f040004;
        public static final int bootstrap_dialog_update_title=0x7f040007;
        public static final int bootstrap_initializing=0x7f040000;
        public static final int bootstrap_reinit=0x7f040001;
        public static final int init_debugwarning=0x7f040015;
        public static final int init_debugwarning_title=0x7f040014;
        public static final int init_error=0x7f040013;
        public static final int init_error_extensions=0x7f040010;
        public static final int init_error_help=0x7f040012;
        public static final int init_error_styles=0x7f040011;
    }
    public static final class style {
        public static final int Theme_Custom=0x7f050000;
        public static final int Theme_Titanium=0x7f050001;
    }
}
