package com.galnolix.plugin;

public final class R {
	private R() {}

	public static final class anim {
		public static final int sdk007_push_bottom_in = 0x36010000;
		public static final int sdk007_push_buttom_out = 0x36010001;
		public static final int sdk007_push_left_in = 0x36010002;
		public static final int sdk007_push_left_out = 0x36010003;

		private anim() {}
	}

	public static final class attr {
		public static final int layout_aspectRatio_s = 0x36020000;
		public static final int layout_heightPercent_s = 0x36020001;
		public static final int layout_marginBottomPercent_s = 0x36020002;
		public static final int layout_marginEndPercent_s = 0x36020003;
		public static final int layout_marginLeftPercent_s = 0x36020004;
		public static final int layout_marginPercent_s = 0x36020005;
		public static final int layout_marginRightPercent_s = 0x36020006;
		public static final int layout_marginStartPercent_s = 0x36020007;
		public static final int layout_marginTopPercent_s = 0x36020008;
		public static final int layout_maxHeightPercent_s = 0x36020009;
		public static final int layout_maxWidthPercent_s = 0x3602000a;
		public static final int layout_minHeightPercent_s = 0x3602000b;
		public static final int layout_minWidthPercent_s = 0x3602000c;
		public static final int layout_paddingBottomPercent_s = 0x3602000d;
		public static final int layout_paddingLeftPercent_s = 0x3602000e;
		public static final int layout_paddingPercent_s = 0x3602000f;
		public static final int layout_paddingRightPercent_s = 0x36020010;
		public static final int layout_paddingTopPercent_s = 0x36020011;
		public static final int layout_textSizePercent_s = 0x36020012;
		public static final int layout_widthPercent_s = 0x36020013;

		private attr() {}
	}

	public static final class color {
		public static final int sdk007_auxi_color = 0x36030003;
		public static final int sdk007_bg_color_FA = 0x36030004;
		public static final int sdk007_bg_listview_color_select = 0x36030005;
		public static final int sdk007_black = 0x36030006;
		public static final int sdk007_btn_color_end = 0x36030007;
		public static final int sdk007_btn_color_start = 0x36030008;
		public static final int sdk007_bule_color = 0x36030009;
		public static final int sdk007_bule_color2 = 0x3603000a;
		public static final int sdk007_cash_red_color = 0x3603000b;
		public static final int sdk007_color_black = 0x3603000c;
		public static final int sdk007_color_white = 0x3603000d;
		public static final int sdk007_dimgray_color = 0x3603000e;
		public static final int sdk007_float_title_color = 0x3603000f;
		public static final int sdk007_gray_color = 0x36030010;
		public static final int sdk007_gray_txt_color = 0x36030011;
		public static final int sdk007_green_text_color = 0x36030012;
		public static final int sdk007_hint_gray_color = 0x36030013;
		public static final int sdk007_line_color = 0x36030014;
		public static final int sdk007_line_color_deep = 0x36030015;
		public static final int sdk007_main_text_color = 0x36030016;
		public static final int sdk007_red_color = 0x36030017;
		public static final int sdk007_text_color_0F = 0x36030018;
		public static final int sdk007_text_color_39 = 0x36030019;
		public static final int sdk007_text_color_49 = 0x3603001a;
		public static final int sdk007_text_color_50 = 0x3603001b;
		public static final int sdk007_text_color_68 = 0x3603001c;
		public static final int sdk007_text_color_70 = 0x3603001d;
		public static final int sdk007_text_color_8D = 0x3603001e;
		public static final int sdk007_text_color_90 = 0x3603001f;
		public static final int sdk007_transparent_color = 0x36030020;

		private color() {}
	}

	public static final class drawable {
		public static final int host_sdk007__cricle_12dp_bg_white = 0x36040000;
		public static final int host_sdk007__cricle_15dp_bg_white = 0x36040001;
		public static final int host_sdk007_btn_bg_normal_red = 0x36040002;
		public static final int host_sdk007_cricle_top_bg_red = 0x36040003;
		public static final int host_sdk007_progress_bar = 0x36040004;
		public static final int landscape_rounded_background = 0x36040005;
		public static final int landscape_rounded_background_fafafa = 0x36040006;
		public static final int landscape_rounded_background_fafafa2 = 0x36040007;
		public static final int landscape_rounded_background_white = 0x36040008;
		public static final int layer_bg_shape_menu = 0x36040009;
		public static final int portrait_rounded_background = 0x3604000a;
		public static final int portrait_rounded_background_fafafa = 0x3604000b;
		public static final int portrait_rounded_background_white = 0x3604000c;
		public static final int sdk007_anim_loading_white = 0x3604000d;
		public static final int sdk007_bg_toast = 0x3604000e;
		public static final int sdk007_btn_bg_normal_blue = 0x3604000f;
		public static final int sdk007_btn_bg_shape_12dp_blue = 0x36040010;
		public static final int sdk007_btn_bg_shape_18dp_blue = 0x36040011;
		public static final int sdk007_btn_bg_shape_5dp_blue = 0x36040012;
		public static final int sdk007_btn_bg_shape_7163ef_2dp = 0x36040013;
		public static final int sdk007_btn_bg_shape_7dp_blue = 0x36040014;
		public static final int sdk007_btn_bg_shape_a559ee_2dp = 0x36040015;
		public static final int sdk007_btn_bg_shape_fc881d_2dp = 0x36040016;
		public static final int sdk007_btn_bg_shape_red_4dp = 0x36040017;
		public static final int sdk007_cricle_10dp_bg_f6 = 0x36040018;
		public static final int sdk007_cricle_10dp_bg_f8 = 0x36040019;
		public static final int sdk007_cricle_10dp_bg_gray = 0x3604001a;
		public static final int sdk007_cricle_10dp_bg_white = 0x3604001b;
		public static final int sdk007_cricle_5dp_bg_gray = 0x3604001c;
		public static final int sdk007_cricle_6dp_bg_white = 0x3604001d;
		public static final int sdk007_cricle_8dp_bg_f8 = 0x3604001e;
		public static final int sdk007_cricle_8dp_bg_white = 0x3604001f;
		public static final int sdk007_cricle_top_bg_white = 0x36040020;
		public static final int sdk007_edit_white = 0x36040021;
		public static final int sdk007_loading_white_dq1 = 0x36040022;
		public static final int sdk007_loading_white_dq2 = 0x36040023;
		public static final int sdk007_loading_white_dq3 = 0x36040024;
		public static final int sdk007_loading_white_dq4 = 0x36040025;
		public static final int sdk007_loading_white_dq5 = 0x36040026;
		public static final int sdk007_loading_white_dq6 = 0x36040027;
		public static final int sdk007_loading_white_dq7 = 0x36040028;
		public static final int sdk007_loading_white_dq8 = 0x36040029;
		public static final int sdk007_pay_details_gray = 0x3604002a;
		public static final int sdk007_privacy_checkbox_selector = 0x3604002b;
		public static final int sdk007_progress_bar = 0x3604002c;
		public static final int sdk007_title_blue = 0x3604002d;

		private drawable() {}
	}

	public static final class id {
		public static final int availableGroup = 0x36050000;
		public static final int btn_close = 0x36050001;
		public static final int btn_platform_login = 0x36050007;
		public static final int btn_platform_realname = 0x36050008;
		public static final int btn_platform_register_ph = 0x36050009;
		public static final int btn_play = 0x3605000a;
		public static final int cancel = 0x3605000c;
		public static final int cb_sdk007_agree_agreement = 0x3605000d;
		public static final int dialog_message = 0x3605000e;
		public static final int dialog_title = 0x3605000f;
		public static final int edt_sdk007_login_phone = 0x36050010;
		public static final int edt_sdk007_login_verify = 0x36050011;
		public static final int et_id_card = 0x36050012;
		public static final int et_name = 0x36050013;
		public static final int et_sdk007_reset_pwd_first = 0x36050014;
		public static final int et_sdk007_reset_pwd_second = 0x36050015;
		public static final int game_coupon_group = 0x36050016;
		public static final int iv_coupon_check = 0x36050017;
		public static final int iv_my_coupon_check = 0x36050018;
		public static final int iv_sdk007_login_switch_account = 0x36050019;
		public static final int iv_sdk007_pwd_eye1 = 0x3605001a;
		public static final int iv_sdk007_pwd_eye2 = 0x3605001b;
		public static final int iv_splash = 0x3605001c;
		public static final int iv_title_bar_tips = 0x3605001d;
		public static final int iy_tv_re_download = 0x3605001e;
		public static final int left_group = 0x3605001f;
		public static final int my_coupon_content = 0x36050020;
		public static final int my_coupon_end_time = 0x36050021;
		public static final int my_coupon_left_bg = 0x36050022;
		public static final int my_coupon_limit = 0x36050023;
		public static final int my_coupon_money = 0x36050024;
		public static final int my_coupon_title = 0x36050025;
		public static final int my_coupon_type = 0x36050026;
		public static final int notAvailableGroup = 0x36050027;
		public static final int ok = 0x36050028;
		public static final int pro_web_progress = 0x36050029;
		public static final int right_group = 0x3605002a;
		public static final int rl_floating = 0x3605002b;
		public static final int rl_fragment = 0x3605002c;
		public static final int rl_item_container = 0x3605002d;
		public static final int rl_sdk007_pay_title = 0x3605002e;
		public static final int rv_account_list = 0x3605002f;
		public static final int sdk007_account_tip_tv = 0x36050030;
		public static final int sdk007_app_login = 0x36050031;
		public static final int sdk007_auto_account_tv = 0x36050032;
		public static final int sdk007_auto_switch_tv = 0x36050033;
		public static final int sdk007_back_title = 0x36050034;
		public static final int sdk007_btn_confirm = 0x36050035;
		public static final int sdk007_btn_next = 0x36050036;
		public static final int sdk007_btn_ok = 0x36050037;
		public static final int sdk007_btn_pay = 0x36050038;
		public static final int sdk007_btn_tv_add_account = 0x36050039;
		public static final int sdk007_btn_tv_back = 0x3605003a;
		public static final int sdk007_btn_update_cancel = 0x3605003b;
		public static final int sdk007_btn_update_ok = 0x3605003c;
		public static final int sdk007_edt_account_name = 0x3605003d;
		public static final int sdk007_et_bind_phone = 0x3605003e;
		public static final int sdk007_et_verify_code = 0x3605003f;
		public static final int sdk007_first_amount = 0x36050040;
		public static final int sdk007_first_amount2 = 0x36050041;
		public static final int sdk007_float_icon = 0x36050042;
		public static final int sdk007_forget_phone = 0x36050043;
		public static final int sdk007_forget_verify_code = 0x36050044;
		public static final int sdk007_iv_callBack = 0x36050045;
		public static final int sdk007_iv_pay_QrCode = 0x36050046;
		public static final int sdk007_iv_pay_cancel = 0x36050047;
		public static final int sdk007_left_group_long = 0x36050048;
		public static final int sdk007_left_group_short = 0x36050049;
		public static final int sdk007_ll_update_btn = 0x3605004a;
		public static final int sdk007_ll_update_progress = 0x3605004b;
		public static final int sdk007_loading_anim = 0x3605004c;
		public static final int sdk007_login_line1 = 0x3605004d;
		public static final int sdk007_notice_bg = 0x3605004e;
		public static final int sdk007_pay_7_iv = 0x3605004f;
		public static final int sdk007_pay_7bi = 0x36050050;
		public static final int sdk007_pay_7bi_tv = 0x36050051;
		public static final int sdk007_pay_account_tv = 0x36050052;
		public static final int sdk007_pay_alipay = 0x36050053;
		public static final int sdk007_pay_alipay_iv = 0x36050054;
		public static final int sdk007_pay_cash_icon = 0x36050055;
		public static final int sdk007_pay_cost_tv = 0x36050056;
		public static final int sdk007_pay_cost_tv2 = 0x36050057;
		public static final int sdk007_pay_discount_tv = 0x36050058;
		public static final int sdk007_pay_discount_tv2 = 0x36050059;
		public static final int sdk007_pay_game_tv = 0x3605005a;
		public static final int sdk007_pay_goods_tv = 0x3605005b;
		public static final int sdk007_pay_product_name_tv = 0x3605005c;
		public static final int sdk007_pay_product_name_tv2 = 0x3605005d;
		public static final int sdk007_pay_product_name_tv_p = 0x3605005e;
		public static final int sdk007_pay_product_name_tv_p2 = 0x3605005f;
		public static final int sdk007_pay_type_tv = 0x36050060;
		public static final int sdk007_pay_wechat = 0x36050061;
		public static final int sdk007_pay_wechat_iv = 0x36050062;
		public static final int sdk007_pay_wv = 0x36050063;
		public static final int sdk007_phone_line = 0x36050064;
		public static final int sdk007_phone_login = 0x36050065;
		public static final int sdk007_privacyView = 0x36050066;
		public static final int sdk007_pwd_title = 0x36050067;
		public static final int sdk007_second_coupon = 0x36050068;
		public static final int sdk007_second_coupon2 = 0x36050069;
		public static final int sdk007_seven_beans = 0x3605006a;
		public static final int sdk007_seven_beans2 = 0x3605006b;
		public static final int sdk007_seven_coin = 0x3605006c;
		public static final int sdk007_seven_coin2 = 0x3605006d;
		public static final int sdk007_shuoming = 0x3605006e;
		public static final int sdk007_small_account_tips = 0x3605006f;
		public static final int sdk007_third_recharge_discount = 0x36050070;
		public static final int sdk007_tv_add_account = 0x36050071;
		public static final int sdk007_tv_bind_phone = 0x36050072;
		public static final int sdk007_tv_cancel = 0x36050073;
		public static final int sdk007_tv_cer_title = 0x36050074;
		public static final int sdk007_tv_loading_tips = 0x36050075;
		public static final int sdk007_tv_modify_pwd_tips = 0x36050076;
		public static final int sdk007_tv_update_progress = 0x36050077;
		public static final int sdk007_tv_update_tips = 0x36050078;
		public static final int sdk007_update_progress = 0x36050079;
		public static final int sdk007_web_loading = 0x3605007a;
		public static final int sdk007_web_notice = 0x3605007b;
		public static final int sdk007_welfare_amount_delete = 0x3605007c;
		public static final int sdk007_welfare_amount_delete2 = 0x3605007d;
		public static final int sdk007_welfare_amount_delete3 = 0x3605007e;
		public static final int sdk007_welfare_amount_delete4 = 0x3605007f;
		public static final int sdk007_welfare_amount_tips = 0x36050080;
		public static final int sdk007_welfare_amount_tv = 0x36050081;
		public static final int sdk007_welfare_amount_tv2 = 0x36050082;
		public static final int sdk007_welfare_amount_tv3 = 0x36050083;
		public static final int sdk007_welfare_amount_tv4 = 0x36050084;
		public static final int sdk007_welfare_group = 0x36050085;
		public static final int sdk007_welfare_group2 = 0x36050086;
		public static final int sdk007_welfare_group22 = 0x36050087;
		public static final int sdk007_welfare_group222 = 0x36050088;
		public static final int sdk_007_app_line = 0x36050089;
		public static final int tv_9b_pay_amount = 0x3605008a;
		public static final int tv_available_content = 0x3605008b;
		public static final int tv_available_count = 0x3605008c;
		public static final int tv_change_type = 0x3605008d;
		public static final int tv_company_name = 0x3605008e;
		public static final int tv_et_id_card_tips = 0x3605008f;
		public static final int tv_last_login = 0x36050090;
		public static final int tv_mch_small_account = 0x36050091;
		public static final int tv_name_tips = 0x36050092;
		public static final int tv_not_available_count = 0x36050093;
		public static final int tv_pay_final_money = 0x36050094;
		public static final int tv_pay_youhui_money = 0x36050095;
		public static final int tv_privacy = 0x36050096;
		public static final int tv_privacy_title = 0x36050097;
		public static final int tv_sdk007_login_register = 0x36050098;
		public static final int tv_sdk007_pay_amount_tv = 0x36050099;
		public static final int tv_sdk007_privacy = 0x3605009a;
		public static final int tv_sdk007_user_agreement = 0x3605009b;
		public static final int tv_sdk007_verify_code = 0x3605009c;
		public static final int tv_title_bar_title = 0x3605009d;
		public static final int tv_weidu = 0x3605009e;
		public static final int view_sdk007_function_null = 0x3605009f;
		public static final int wb_sdk007_float = 0x360500a0;
		public static final int wb_sdk007_privacy = 0x360500a1;

		private id() {}
	}

	public static final class layout {
		public static final int sdk007_act_splash = 0x36060001;
		public static final int sdk007_activity_pay_landscape = 0x36060002;
		public static final int sdk007_activity_pay_portrait = 0x36060003;
		public static final int sdk007_activity_wxpay_webview = 0x36060004;
		public static final int sdk007_coupon_list_dialog = 0x36060005;
		public static final int sdk007_coupon_list_item_1 = 0x36060006;
		public static final int sdk007_coupon_list_item_2 = 0x36060007;
		public static final int sdk007_coupon_list_item_3 = 0x36060008;
		public static final int sdk007_coupon_list_item_4 = 0x36060009;
		public static final int sdk007_dialog_add_account = 0x3606000a;
		public static final int sdk007_dialog_alert_exit_main_light = 0x3606000b;
		public static final int sdk007_dialog_auto_login = 0x3606000c;
		public static final int sdk007_dialog_bindphone = 0x3606000d;
		public static final int sdk007_dialog_certificate = 0x3606000e;
		public static final int sdk007_dialog_certificate_no = 0x3606000f;
		public static final int sdk007_dialog_choose_account = 0x36060010;
		public static final int sdk007_dialog_choose_tips = 0x36060011;
		public static final int sdk007_dialog_float = 0x36060012;
		public static final int sdk007_dialog_forget_pwd = 0x36060013;
		public static final int sdk007_dialog_game_login = 0x36060014;
		public static final int sdk007_dialog_pay = 0x36060015;
		public static final int sdk007_dialog_pay_tips = 0x36060016;
		public static final int sdk007_dialog_pay_welfare_tips = 0x36060017;
		public static final int sdk007_dialog_qrcode_pay = 0x36060018;
		public static final int sdk007_dialog_qrcode_pay_flowball = 0x36060019;
		public static final int sdk007_dialog_reset_pwd = 0x3606001a;
		public static final int sdk007_dialog_webview = 0x3606001b;
		public static final int sdk007_floating_menu = 0x3606001c;
		public static final int sdk007_item_small_account = 0x3606001d;
		public static final int sdk007_item_small_account_other = 0x3606001e;
		public static final int sdk007_layout_login_app = 0x3606001f;
		public static final int sdk007_layout_login_phone = 0x36060020;
		public static final int sdk007_loading_dialog = 0x36060021;
		public static final int sdk007_notify_web_dialog = 0x36060022;
		public static final int sdk007_notify_web_dialog_portrait = 0x36060023;
		public static final int sdk007_privacy_view = 0x36060024;
		public static final int sdk007_rebate_activities_web_dialog = 0x36060025;
		public static final int sdk007_rebate_activities_web_dialog_portrait = 0x36060026;
		public static final int sdk007_toast = 0x36060027;
		public static final int sdk007_toast_flowball = 0x36060028;
		public static final int sdk007_webview_layout = 0x36060029;
		public static final int sdk_007_dialog_app_update_host = 0x3606002a;
		public static final int sdk_007_dialog_vip_pay = 0x3606002b;

		private layout() {}
	}

	public static final class mipmap {
		public static final int host_sdk07_update_bg = 0x36070000;
		public static final int sdk007_autologin_top = 0x36070003;
		public static final int sdk007_common_btn_close_n = 0x36070004;
		public static final int sdk007_coupon_bottom_bg_no = 0x36070005;
		public static final int sdk007_coupon_left_bg = 0x36070006;
		public static final int sdk007_coupon_left_bg_no = 0x36070007;
		public static final int sdk007_coupon_right_bg = 0x36070008;
		public static final int sdk007_coupon_right_bg_2 = 0x36070009;
		public static final int sdk007_coupon_right_bg_no = 0x3607000a;
		public static final int sdk007_coupon_right_bg_no_2 = 0x3607000b;
		public static final int sdk007_coupon_tips = 0x3607000c;
		public static final int sdk007_eye_close = 0x3607000d;
		public static final int sdk007_eye_open = 0x3607000e;
		public static final int sdk007_float_ico = 0x3607000f;
		public static final int sdk007_gray_arrow = 0x36070010;
		public static final int sdk007_hezi_icon = 0x36070011;
		public static final int sdk007_icon_back = 0x36070012;
		public static final int sdk007_icon_back_white = 0x36070013;
		public static final int sdk007_icon_check_normal = 0x36070014;
		public static final int sdk007_icon_check_selected = 0x36070015;
		public static final int sdk007_icon_coupon_check_no_2 = 0x36070016;
		public static final int sdk007_icon_delete_007 = 0x36070017;
		public static final int sdk007_icon_right_red = 0x36070018;
		public static final int sdk007_icon_tips = 0x36070019;
		public static final int sdk007_icon_tips_red = 0x3607001a;
		public static final int sdk007_loading_bg = 0x3607001b;
		public static final int sdk007_login_switch_account = 0x3607001c;
		public static final int sdk007_logo_login = 0x3607001d;
		public static final int sdk007_pay_icon_7b = 0x3607001e;
		public static final int sdk007_pay_icon_alipay = 0x3607001f;
		public static final int sdk007_pay_icon_wechat = 0x36070020;
		public static final int sdk007_pay_selete_icon = 0x36070021;
		public static final int sdk007_pay_un_icon = 0x36070022;
		public static final int sdk007_switch_account_delete = 0x36070023;
		public static final int sdk007_switch_account_tips = 0x36070024;
		public static final int sdk007_wx_pay_logo = 0x36070025;
		public static final int splash_img_0 = 0x36070026;
		public static final int splash_img_1 = 0x36070027;

		private mipmap() {}
	}
}
