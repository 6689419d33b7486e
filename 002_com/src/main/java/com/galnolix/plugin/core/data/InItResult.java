/*
 * Holds the settings returned when the game starts up: display info, service URLs, update info in
 * a nested SDKUpdate, and int and string switches. It is a plain mutable bean with getters and
 * setters and no logic or validation.
 */
package com.galnolix.plugin.core.data;

public class InItResult {

    private String game_name;
    private String game_img;
    private String icon;
    /**
     * Switches are kept as raw ints, so any mapping to booleans happens in the code that reads
     * them. An unset int stays 0.
     */
    private int real_name_auth;
    /**
     * The URL fields are unvalidated strings and stay null when never set.
     */
    private String api_url;
    private String pay_url;
    private String refer_url;
    private String h5_url;
    private String privacy_url;
    /**
     * This nested object is null unless something sets it.
     */
    private SDKUpdate game_source_info;

    private int bind_phone;
    private int notice_switch;
    private String notice_url;
    private String small_tip;
    private String app_download_url;
    private int is_low_game;

    /**
     * These two tip texts have their accessors right below them; the remaining fields' accessors
     * come after the next declarations.
     */
    private String welfare_tips;
    private String coupon_tips;

    public void setCoupon_tips(String coupon_tips) {
        this.coupon_tips = coupon_tips;
    }

    public String getCoupon_tips() {
        return coupon_tips;
    }

    public void setWelfare_tips(String welfare_tips) {
        this.welfare_tips = welfare_tips;
    }

    public String getWelfare_tips() {
        return welfare_tips;
    }

    /**
     * These two fields are declared mid-class but behave like every other field.
     */
    private int notice_nums;
    private String activity_notice;

    public String getActivity_notice() {
        return activity_notice;
    }

    public void setActivity_notice(String activity_notice) {
        this.activity_notice = activity_notice;
    }

    public int getNotice_nums() {
        return notice_nums;
    }

    public void setNotice_nums(int notice_nums) {
        this.notice_nums = notice_nums;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_img() {
        return game_img;
    }

    public void setGame_img(String game_img) {
        this.game_img = game_img;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getReal_name_auth() {
        return real_name_auth;
    }

    public void setReal_name_auth(int real_name_auth) {
        this.real_name_auth = real_name_auth;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getRefer_url() {
        return refer_url;
    }

    public void setRefer_url(String refer_url) {
        this.refer_url = refer_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getPrivacy_url() {
        return this.privacy_url;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public SDKUpdate getGame_source_info() {
        return this.game_source_info;
    }

    public void setGame_source_info(SDKUpdate game_source_info) {
        this.game_source_info = game_source_info;
    }

    public int getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(int bind_phone) {
        this.bind_phone = bind_phone;
    }

    public int getNotice_switch() {
        return notice_switch;
    }

    public void setNotice_switch(int notice_switch) {
        this.notice_switch = notice_switch;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    public String getSmall_tip() {
        return small_tip;
    }

    public void setSmall_tip(String small_tip) {
        this.small_tip = small_tip;
    }

    public String getApp_download_url() {
        return app_download_url;
    }

    public void setApp_download_url(String app_download_url) {
        this.app_download_url = app_download_url;
    }

    public int getIs_low_game() {
        return is_low_game;
    }

    public void setIs_low_game(int is_low_game) {
        this.is_low_game = is_low_game;
    }

    /**
     * Returns a fixed label, so logging this object shows none of its field values.
     */
    @Override
    public String toString() {
        return "InItResult";
    }
}
