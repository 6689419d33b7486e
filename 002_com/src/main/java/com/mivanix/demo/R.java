package com.mivanix.demo;

public final class R {

    public static final class anim {
        public static final int sdk007_push_bottom_in = 906035200;
        public static final int sdk007_push_buttom_out = 906035201;
        public static final int sdk007_push_left_in = 906035202;
        public static final int sdk007_push_left_out = 906035203;

        private anim() {
        }
    }

    public static final class attr {
        public static final int layout_aspectRatio_s = 906100736;
        public static final int layout_heightPercent_s = 906100737;
        public static final int layout_marginBottomPercent_s = 906100738;
        public static final int layout_marginEndPercent_s = 906100739;
        public static final int layout_marginLeftPercent_s = 906100740;
        public static final int layout_marginPercent_s = 906100741;
        public static final int layout_marginRightPercent_s = 906100742;
        public static final int layout_marginStartPercent_s = 906100743;
        public static final int layout_marginTopPercent_s = 906100744;
        public static final int layout_maxHeightPercent_s = 906100745;
        public static final int layout_maxWidthPercent_s = 906100746;
        public static final int layout_minHeightPercent_s = 906100747;
        public static final int layout_minWidthPercent_s = 906100748;
        public static final int layout_paddingBottomPercent_s = 906100749;
        public static final int layout_paddingLeftPercent_s = 906100750;
        public static final int layout_paddingPercent_s = 906100751;
        public static final int layout_paddingRightPercent_s = 906100752;
        public static final int layout_paddingTopPercent_s = 906100753;
        public static final int layout_textSizePercent_s = 906100754;
        public static final int layout_widthPercent_s = 906100755;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 906166272;
        public static final int colorPrimary = 906166273;
        public static final int colorPrimaryDark = 906166274;
        public static final int sdk007_auxi_color = 906166275;
        public static final int sdk007_bg_color_FA = 906166276;
        public static final int sdk007_bg_listview_color_select = 906166277;
        public static final int sdk007_black = 906166278;
        public static final int sdk007_btn_color_end = 906166279;
        public static final int sdk007_btn_color_start = 906166280;
        public static final int sdk007_bule_color = 906166281;
        public static final int sdk007_bule_color2 = 906166282;
        public static final int sdk007_cash_red_color = 906166283;
        public static final int sdk007_color_black = 906166284;
        public static final int sdk007_color_white = 906166285;
        public static final int sdk007_dimgray_color = 906166286;
        public static final int sdk007_float_title_color = 906166287;
        public static final int sdk007_gray_color = 906166288;
        public static final int sdk007_gray_txt_color = 906166289;
        public static final int sdk007_green_text_color = 906166290;
        public static final int sdk007_hint_gray_color = 906166291;
        public static final int sdk007_line_color = 906166292;
        public static final int sdk007_line_color_deep = 906166293;
        public static final int sdk007_main_text_color = 906166294;
        public static final int sdk007_red_color = 906166295;
        public static final int sdk007_text_color_0F = 906166296;
        public static final int sdk007_text_color_39 = 906166297;
        public static final int sdk007_text_color_49 = 906166298;
        public static final int sdk007_text_color_50 = 906166299;
        public static final int sdk007_text_color_68 = 906166300;
        public static final int sdk007_text_color_70 = 906166301;
        public static final int sdk007_text_color_8D = 906166302;
        public static final int sdk007_text_color_90 = 906166303;
        public static final int sdk007_transparent_color = 906166304;

        private color() {
        }
    }

    public static final class drawable {
        public static final int host_sdk007__cricle_12dp_bg_white = 906231808;
        public static final int host_sdk007__cricle_15dp_bg_white = 906231809;
        public static final int host_sdk007_btn_bg_normal_red = 906231810;
        public static final int host_sdk007_cricle_top_bg_red = 906231811;
        public static final int host_sdk007_progress_bar = 906231812;
        public static final int landscape_rounded_background = 906231813;
        public static final int landscape_rounded_background_fafafa = 906231814;
        public static final int landscape_rounded_background_fafafa2 = 906231815;
        public static final int landscape_rounded_background_white = 906231816;
        public static final int layer_bg_shape_menu = 906231817;
        public static final int portrait_rounded_background = 906231818;
        public static final int portrait_rounded_background_fafafa = 906231819;
        public static final int portrait_rounded_background_white = 906231820;
        public static final int sdk007_anim_loading_white = 906231821;
        public static final int sdk007_bg_toast = 906231822;
        public static final int sdk007_btn_bg_normal_blue = 906231823;
        public static final int sdk007_btn_bg_shape_12dp_blue = 906231824;
        public static final int sdk007_btn_bg_shape_18dp_blue = 906231825;
        public static final int sdk007_btn_bg_shape_5dp_blue = 906231826;
        public static final int sdk007_btn_bg_shape_7163ef_2dp = 906231827;
        public static final int sdk007_btn_bg_shape_7dp_blue = 906231828;
        public static final int sdk007_btn_bg_shape_a559ee_2dp = 906231829;
        public static final int sdk007_btn_bg_shape_fc881d_2dp = 906231830;
        public static final int sdk007_btn_bg_shape_red_4dp = 906231831;
        public static final int sdk007_cricle_10dp_bg_f6 = 906231832;
        public static final int sdk007_cricle_10dp_bg_f8 = 906231833;
        public static final int sdk007_cricle_10dp_bg_gray = 906231834;
        public static final int sdk007_cricle_10dp_bg_white = 906231835;
        public static final int sdk007_cricle_5dp_bg_gray = 906231836;
        public static final int sdk007_cricle_6dp_bg_white = 906231837;
        public static final int sdk007_cricle_8dp_bg_f8 = 906231838;
        public static final int sdk007_cricle_8dp_bg_white = 906231839;
        public static final int sdk007_cricle_top_bg_white = 906231840;
        public static final int sdk007_edit_white = 906231841;
        public static final int sdk007_loading_white_dq1 = 906231842;
        public static final int sdk007_loading_white_dq2 = 906231843;
        public static final int sdk007_loading_white_dq3 = 906231844;
        public static final int sdk007_loading_white_dq4 = 906231845;
        public static final int sdk007_loading_white_dq5 = 906231846;
        public static final int sdk007_loading_white_dq6 = 906231847;
        public static final int sdk007_loading_white_dq7 = 906231848;
        public static final int sdk007_loading_white_dq8 = 906231849;
        public static final int sdk007_pay_details_gray = 906231850;
        public static final int sdk007_privacy_checkbox_selector = 906231851;
        public static final int sdk007_progress_bar = 906231852;
        public static final int sdk007_title_blue = 906231853;

        private drawable() {
        }
    }

    public static final class id {
        public static final int availableGroup = 906297344;
        public static final int btn_close = 906297345;
        public static final int btn_create_info = 906297346;
        public static final int btn_login = 906297347;
        public static final int btn_logout = 906297348;
        public static final int btn_on_plugin_message = 906297349;
        public static final int btn_pay = 906297350;
        public static final int btn_platform_login = 906297351;
        public static final int btn_platform_realname = 906297352;
        public static final int btn_platform_register_ph = 906297353;
        public static final int btn_play = 906297354;
        public static final int btn_test = 906297355;
        public static final int cancel = 906297356;
        public static final int cb_sdk007_agree_agreement = 906297357;
        public static final int dialog_message = 906297358;
        public static final int dialog_title = 906297359;
        public static final int edt_sdk007_login_phone = 906297360;
        public static final int edt_sdk007_login_verify = 906297361;
        public static final int et_id_card = 906297362;
        public static final int et_name = 906297363;
        public static final int et_sdk007_reset_pwd_first = 906297364;
        public static final int et_sdk007_reset_pwd_second = 906297365;
        public static final int game_coupon_group = 906297366;
        public static final int iv_coupon_check = 906297367;
        public static final int iv_my_coupon_check = 906297368;
        public static final int iv_sdk007_login_switch_account = 906297369;
        public static final int iv_sdk007_pwd_eye1 = 906297370;
        public static final int iv_sdk007_pwd_eye2 = 906297371;
        public static final int iv_splash = 906297372;
        public static final int iv_title_bar_tips = 906297373;
        public static final int iy_tv_re_download = 906297374;
        public static final int left_group = 906297375;
        public static final int my_coupon_content = 906297376;
        public static final int my_coupon_end_time = 906297377;
        public static final int my_coupon_left_bg = 906297378;
        public static final int my_coupon_limit = 906297379;
        public static final int my_coupon_money = 906297380;
        public static final int my_coupon_title = 906297381;
        public static final int my_coupon_type = 906297382;
        public static final int notAvailableGroup = 906297383;
        public static final int ok = 906297384;
        public static final int pro_web_progress = 906297385;
        public static final int right_group = 906297386;
        public static final int rl_floating = 906297387;
        public static final int rl_fragment = 906297388;
        public static final int rl_item_container = 906297389;
        public static final int rl_sdk007_pay_title = 906297390;
        public static final int rv_account_list = 906297391;
        public static final int sdk007_account_tip_tv = 906297392;
        public static final int sdk007_app_login = 906297393;
        public static final int sdk007_auto_account_tv = 906297394;
        public static final int sdk007_auto_switch_tv = 906297395;
        public static final int sdk007_back_title = 906297396;
        public static final int sdk007_btn_confirm = 906297397;
        public static final int sdk007_btn_next = 906297398;
        public static final int sdk007_btn_ok = 906297399;
        public static final int sdk007_btn_pay = 906297400;
        public static final int sdk007_btn_tv_add_account = 906297401;
        public static final int sdk007_btn_tv_back = 906297402;
        public static final int sdk007_btn_update_cancel = 906297403;
        public static final int sdk007_btn_update_ok = 906297404;
        public static final int sdk007_edt_account_name = 906297405;
        public static final int sdk007_et_bind_phone = 906297406;
        public static final int sdk007_et_verify_code = 906297407;
        public static final int sdk007_first_amount = 906297408;
        public static final int sdk007_first_amount2 = 906297409;
        public static final int sdk007_float_icon = 906297410;
        public static final int sdk007_forget_phone = 906297411;
        public static final int sdk007_forget_verify_code = 906297412;
        public static final int sdk007_iv_callBack = 906297413;
        public static final int sdk007_iv_pay_QrCode = 906297414;
        public static final int sdk007_iv_pay_cancel = 906297415;
        public static final int sdk007_left_group_long = 906297416;
        public static final int sdk007_left_group_short = 906297417;
        public static final int sdk007_ll_update_btn = 906297418;
        public static final int sdk007_ll_update_progress = 906297419;
        public static final int sdk007_loading_anim = 906297420;
        public static final int sdk007_login_line1 = 906297421;
        public static final int sdk007_notice_bg = 906297422;
        public static final int sdk007_pay_7_iv = 906297423;
        public static final int sdk007_pay_7bi = 906297424;
        public static final int sdk007_pay_7bi_tv = 906297425;
        public static final int sdk007_pay_account_tv = 906297426;
        public static final int sdk007_pay_alipay = 906297427;
        public static final int sdk007_pay_alipay_iv = 906297428;
        public static final int sdk007_pay_cash_icon = 906297429;
        public static final int sdk007_pay_cost_tv = 906297430;
        public static final int sdk007_pay_cost_tv2 = 906297431;
        public static final int sdk007_pay_discount_tv = 906297432;
        public static final int sdk007_pay_discount_tv2 = 906297433;
        public static final int sdk007_pay_game_tv = 906297434;
        public static final int sdk007_pay_goods_tv = 906297435;
        public static final int sdk007_pay_product_name_tv = 906297436;
        public static final int sdk007_pay_product_name_tv2 = 906297437;
        public static final int sdk007_pay_product_name_tv_p = 906297438;
        public static final int sdk007_pay_product_name_tv_p2 = 906297439;
        public static final int sdk007_pay_type_tv = 906297440;
        public static final int sdk007_pay_wechat = 906297441;
        public static final int sdk007_pay_wechat_iv = 906297442;
        public static final int sdk007_pay_wv = 906297443;
        public static final int sdk007_phone_line = 906297444;
        public static final int sdk007_phone_login = 906297445;
        public static final int sdk007_privacyView = 906297446;
        public static final int sdk007_pwd_title = 906297447;
        public static final int sdk007_second_coupon = 906297448;
        public static final int sdk007_second_coupon2 = 906297449;
        public static final int sdk007_seven_beans = 906297450;
        public static final int sdk007_seven_beans2 = 906297451;
        public static final int sdk007_seven_coin = 906297452;
        public static final int sdk007_seven_coin2 = 906297453;
        public static final int sdk007_shuoming = 906297454;
        public static final int sdk007_small_account_tips = 906297455;
        public static final int sdk007_third_recharge_discount = 906297456;
        public static final int sdk007_tv_add_account = 906297457;
        public static final int sdk007_tv_bind_phone = 906297458;
        public static final int sdk007_tv_cancel = 906297459;
        public static final int sdk007_tv_cer_title = 906297460;
        public static final int sdk007_tv_loading_tips = 906297461;
        public static final int sdk007_tv_modify_pwd_tips = 906297462;
        public static final int sdk007_tv_update_progress = 906297463;
        public static final int sdk007_tv_update_tips = 906297464;
        public static final int sdk007_update_progress = 906297465;
        public static final int sdk007_web_loading = 906297466;
        public static final int sdk007_web_notice = 906297467;
        public static final int sdk007_welfare_amount_delete = 906297468;
        public static final int sdk007_welfare_amount_delete2 = 906297469;
        public static final int sdk007_welfare_amount_delete3 = 906297470;
        public static final int sdk007_welfare_amount_delete4 = 906297471;
        public static final int sdk007_welfare_amount_tips = 906297472;
        public static final int sdk007_welfare_amount_tv = 906297473;
        public static final int sdk007_welfare_amount_tv2 = 906297474;
        public static final int sdk007_welfare_amount_tv3 = 906297475;
        public static final int sdk007_welfare_amount_tv4 = 906297476;
        public static final int sdk007_welfare_group = 906297477;
        public static final int sdk007_welfare_group2 = 906297478;
        public static final int sdk007_welfare_group22 = 906297479;
        public static final int sdk007_welfare_group222 = 906297480;
        public static final int sdk_007_app_line = 906297481;
        public static final int tv_9b_pay_amount = 906297482;
        public static final int tv_available_content = 906297483;
        public static final int tv_available_count = 906297484;
        public static final int tv_change_type = 906297485;
        public static final int tv_company_name = 906297486;
        public static final int tv_et_id_card_tips = 906297487;
        public static final int tv_last_login = 906297488;
        public static final int tv_mch_small_account = 906297489;
        public static final int tv_name_tips = 906297490;
        public static final int tv_not_available_count = 906297491;
        public static final int tv_pay_final_money = 906297492;
        public static final int tv_pay_youhui_money = 906297493;
        public static final int tv_privacy = 906297494;
        public static final int tv_privacy_title = 906297495;
        public static final int tv_sdk007_login_register = 906297496;
        public static final int tv_sdk007_pay_amount_tv = 906297497;
        public static final int tv_sdk007_privacy = 906297498;
        public static final int tv_sdk007_user_agreement = 906297499;
        public static final int tv_sdk007_verify_code = 906297500;
        public static final int tv_title_bar_title = 906297501;
        public static final int tv_weidu = 906297502;
        public static final int view_sdk007_function_null = 906297503;
        public static final int wb_sdk007_float = 906297504;
        public static final int wb_sdk007_privacy = 906297505;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main_game = 906362880;
        public static final int sdk007_act_splash = 906362881;
        public static final int sdk007_activity_pay_landscape = 906362882;
        public static final int sdk007_activity_pay_portrait = 906362883;
        public static final int sdk007_activity_wxpay_webview = 906362884;
        public static final int sdk007_coupon_list_dialog = 906362885;
        public static final int sdk007_coupon_list_item_1 = 906362886;
        public static final int sdk007_coupon_list_item_2 = 906362887;
        public static final int sdk007_coupon_list_item_3 = 906362888;
        public static final int sdk007_coupon_list_item_4 = 906362889;
        public static final int sdk007_dialog_add_account = 906362890;
        public static final int sdk007_dialog_alert_exit_main_light = 906362891;
        public static final int sdk007_dialog_auto_login = 906362892;
        public static final int sdk007_dialog_bindphone = 906362893;
        public static final int sdk007_dialog_certificate = 906362894;
        public static final int sdk007_dialog_certificate_no = 906362895;
        public static final int sdk007_dialog_choose_account = 906362896;
        public static final int sdk007_dialog_choose_tips = 906362897;
        public static final int sdk007_dialog_float = 906362898;
        public static final int sdk007_dialog_forget_pwd = 906362899;
        public static final int sdk007_dialog_game_login = 906362900;
        public static final int sdk007_dialog_pay = 906362901;
        public static final int sdk007_dialog_pay_tips = 906362902;
        public static final int sdk007_dialog_pay_welfare_tips = 906362903;
        public static final int sdk007_dialog_qrcode_pay = 906362904;
        public static final int sdk007_dialog_qrcode_pay_flowball = 906362905;
        public static final int sdk007_dialog_reset_pwd = 906362906;
        public static final int sdk007_dialog_webview = 906362907;
        public static final int sdk007_floating_menu = 906362908;
        public static final int sdk007_item_small_account = 906362909;
        public static final int sdk007_item_small_account_other = 906362910;
        public static final int sdk007_layout_login_app = 906362911;
        public static final int sdk007_layout_login_phone = 906362912;
        public static final int sdk007_loading_dialog = 906362913;
        public static final int sdk007_notify_web_dialog = 906362914;
        public static final int sdk007_notify_web_dialog_portrait = 906362915;
        public static final int sdk007_privacy_view = 906362916;
        public static final int sdk007_rebate_activities_web_dialog = 906362917;
        public static final int sdk007_rebate_activities_web_dialog_portrait = 906362918;
        public static final int sdk007_toast = 906362919;
        public static final int sdk007_toast_flowball = 906362920;
        public static final int sdk007_webview_layout = 906362921;
        public static final int sdk_007_dialog_app_update_host = 906362922;
        public static final int sdk_007_dialog_vip_pay = 906362923;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int host_sdk07_update_bg = 906428416;
        public static final int ic_launcher = 906428417;
        public static final int ic_launcher_round = 906428418;
        public static final int sdk007_autologin_top = 906428419;
        public static final int sdk007_common_btn_close_n = 906428420;
        public static final int sdk007_coupon_bottom_bg_no = 906428421;
        public static final int sdk007_coupon_left_bg = 906428422;
        public static final int sdk007_coupon_left_bg_no = 906428423;
        public static final int sdk007_coupon_right_bg = 906428424;
        public static final int sdk007_coupon_right_bg_2 = 906428425;
        public static final int sdk007_coupon_right_bg_no = 906428426;
        public static final int sdk007_coupon_right_bg_no_2 = 906428427;
        public static final int sdk007_coupon_tips = 906428428;
        public static final int sdk007_eye_close = 906428429;
        public static final int sdk007_eye_open = 906428430;
        public static final int sdk007_float_ico = 906428431;
        public static final int sdk007_gray_arrow = 906428432;
        public static final int sdk007_hezi_icon = 906428433;
        public static final int sdk007_icon_back = 906428434;
        public static final int sdk007_icon_back_white = 906428435;
        public static final int sdk007_icon_check_normal = 906428436;
        public static final int sdk007_icon_check_selected = 906428437;
        public static final int sdk007_icon_coupon_check_no_2 = 906428438;
        public static final int sdk007_icon_delete_007 = 906428439;
        public static final int sdk007_icon_right_red = 906428440;
        public static final int sdk007_icon_tips = 906428441;
        public static final int sdk007_icon_tips_red = 906428442;
        public static final int sdk007_loading_bg = 906428443;
        public static final int sdk007_login_switch_account = 906428444;
        public static final int sdk007_logo_login = 906428445;
        public static final int sdk007_pay_icon_7b = 906428446;
        public static final int sdk007_pay_icon_alipay = 906428447;
        public static final int sdk007_pay_icon_wechat = 906428448;
        public static final int sdk007_pay_selete_icon = 906428449;
        public static final int sdk007_pay_un_icon = 906428450;
        public static final int sdk007_switch_account_delete = 906428451;
        public static final int sdk007_switch_account_tips = 906428452;
        public static final int sdk007_wx_pay_logo = 906428453;
        public static final int splash_img_0 = 906428454;
        public static final int splash_img_1 = 906428455;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 906493952;

        private string() {
        }
    }

    private R() {
    }
}
