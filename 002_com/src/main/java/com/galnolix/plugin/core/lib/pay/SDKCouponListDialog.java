/*
 * Lists the vouchers for an order in two sections, usable and not usable, and lets the user pick
 * one usable voucher. On each show it fetches both lists for the order number. A section is hidden
 * when its count is zero or its list is null; otherwise it gets a colored count header and one
 * inflated row per voucher. The voucher given through setCouponBean is marked selected. Tapping a
 * usable row reports the new choice through CouponListener and closes the dialog, and the tips
 * icon opens a separate explanation dialog.
 */
package com.galnolix.plugin.core.lib.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.bean.PayCouponBean;
import com.galnolix.plugin.core.lib.bean.PayCouponList;
import com.galnolix.plugin.core.lib.utils.SDKUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BaseDialog;

import java.util.List;

/**
 * Function:代金券
 */
public class SDKCouponListDialog extends BaseDialog {
    /**
     * Receives the picked voucher, or null when the choice is cleared; without it, tapping a row
     * does nothing.
     */
    public CouponListener mCouponListener;
    /**
     * Voucher currently applied; its id decides which row is marked and whether a tap sets or
     * clears the choice.
     */
    private PayCouponBean mCoupon;
    private TextView tv_available_count;
    private TextView tv_not_available_count;
    private LinearLayout availableGroup;
    private LinearLayout notAvailableGroup;
    /**
     * Order the lists are requested for; must be set before show since the request runs in onShow.
     */
    private String order_sn;

    public void setCouponListener(CouponListener mCouponListener) {
        this.mCouponListener = mCouponListener;
    }

    public void setCouponBean(PayCouponBean coupon) {
        this.mCoupon = coupon;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public SDKCouponListDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_coupon_list_dialog;
    }

    @Override
    public void initView(View content) {
        content.findViewById(R.id.sdk007_iv_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        content.findViewById(R.id.iv_title_bar_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SDKCouponTipsDialog(mContext).show();
            }
        });
        tv_available_count = content.findViewById(R.id.tv_available_count);
        tv_not_available_count = content.findViewById(R.id.tv_not_available_count);
        availableGroup = content.findViewById(R.id.availableGroup);
        notAvailableGroup = content.findViewById(R.id.notAvailableGroup);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getCouponList();
            }
        });
    }

    private void getCouponList() {
        NetApi.getPayCouponLists(order_sn, new JsonCallback<PayCouponList>() {
            @Override
            public void onError(Exception e) {
                // On failure only the message is shown; both sections keep their layout state.
                ToastUtil.makeText(mContext, e.getMessage());
            }

            @Override
            public void onResponse(PayCouponList payCouponLists) {
                int available_count = payCouponLists.getAvailable_count();
                List<PayCouponBean> couponBeans = payCouponLists.getAvailable();
                // The server count only decides whether the section appears; the number in the
                // header comes from the list size.
                if (available_count <= 0 || couponBeans == null) {
                    tv_available_count.setVisibility(View.GONE);
                    availableGroup.setVisibility(View.GONE);
                } else {
                    SpannableString spannableString = new SpannableString("*可选用" + couponBeans.size() + "张");
                    // The prefix "*可选用" is four characters, so the span runs from index 4 to just
                    // before the trailing "张" and colors only the number: with 3 vouchers the text
                    // is "*可选用3张", length 6, and the span covers index 4 up to 5.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F44236")), 4, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_available_count.setText(spannableString);
                    showAvailable(couponBeans);
                }
                int not_available_count = payCouponLists.getNot_available_count();
                List<PayCouponBean> not_available = payCouponLists.getNot_available();
                if (not_available_count <= 0 || not_available == null) {
                    tv_not_available_count.setVisibility(View.GONE);
                    notAvailableGroup.setVisibility(View.GONE);
                } else {
                    // Same coloring with the five-character prefix "*不可选用", so the span starts at
                    // index 5.
                    SpannableString spannableString = new SpannableString("*不可选用" + not_available.size() + "张");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F44236")), 5, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_not_available_count.setText(spannableString);
                    showNotAvailable(not_available);
                }
            }
        });
    }

    /**
     * 展示可用的代金券
     */
    private void showAvailable(List<PayCouponBean> couponBeanList) {
        // Clearing first keeps a repeated show from adding the same rows twice.
        availableGroup.removeAllViews();
        for (PayCouponBean couponBean : couponBeanList) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Portrait and landscape use different row layouts; both must provide every id looked
            // up below.
            View available = inflater.inflate((SDKUtils.isScreenOriatationPortrait(getContext()) ? R.layout.sdk007_coupon_list_item_3 : R.layout.sdk007_coupon_list_item_1), null);
            View game_coupon_group = available.findViewById(R.id.game_coupon_group);
            TextView my_coupon_money = available.findViewById(R.id.my_coupon_money);
            TextView my_coupon_content = available.findViewById(R.id.my_coupon_content);
            TextView my_coupon_type = available.findViewById(R.id.my_coupon_type);
            TextView my_coupon_title = available.findViewById(R.id.my_coupon_title);
            TextView my_coupon_limit = available.findViewById(R.id.my_coupon_limit);
            TextView my_coupon_end_time = available.findViewById(R.id.my_coupon_end_time);
            ImageView checkView = available.findViewById(R.id.iv_coupon_check);
            // Only the row whose id matches the applied voucher gets the selected icon; all others
            // get the unselected one.
            if (mCoupon != null && mCoupon.getId() == couponBean.getId()) {
                checkView.setImageResource(R.mipmap.sdk007_pay_selete_icon);
            } else {
                checkView.setImageResource(R.mipmap.sdk007_pay_un_icon);
            }
            my_coupon_money.setText(couponBean.getPar_value());
            my_coupon_content.setText("满" + couponBean.getLimit() + "元可用");
            my_coupon_title.setText(couponBean.getName());
            my_coupon_limit.setText("适用于：《" + couponBean.getSent_value_name() + "》");
            my_coupon_end_time.setText("使用期限：" + couponBean.getDisappear_time());
            // Type 2 is labelled first top-up and type 3 repeat top-up; any other value is
            // labelled general use, each with its own badge background.
            if (couponBean.getType() == 2) {
                my_coupon_type.setText("首充");
                my_coupon_type.setBackgroundResource(R.drawable.sdk007_btn_bg_shape_a559ee_2dp);
            } else if (couponBean.getType() == 3) {
                my_coupon_type.setText("续充");
                my_coupon_type.setBackgroundResource(R.drawable.sdk007_btn_bg_shape_fc881d_2dp);
            } else {
                my_coupon_type.setText("通用");
                my_coupon_type.setBackgroundResource(R.drawable.sdk007_btn_bg_shape_7163ef_2dp);
            }
            game_coupon_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCouponListener != null) {
                        // Tapping the row of the voucher already applied sends null and clears the
                        // choice; any other row sends that voucher. The dialog closes only when a
                        // listener is set.
                        if (mCoupon != null) {
                            if (mCoupon.getId() == couponBean.getId()) {
                                mCouponListener.callBack(null);
                            } else {
                                mCouponListener.callBack(couponBean);
                            }
                        } else {
                            mCouponListener.callBack(couponBean);
                        }
                        dismiss();
                    }
                }
            });
            availableGroup.addView(available);
        }
    }

    /**
     * 展示不可用的代金券
     */
    private void showNotAvailable(List<PayCouponBean> couponBeanList) {
        notAvailableGroup.removeAllViews();
        // At most the first 30 unusable vouchers are shown; subList gives a view, so the list
        // passed in is left as it was.
        if (couponBeanList.size() > 30) {
            couponBeanList = couponBeanList.subList(0, 30);
        }
        for (PayCouponBean couponBean : couponBeanList) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View not_available = inflater.inflate((SDKUtils.isScreenOriatationPortrait(getContext()) ? R.layout.sdk007_coupon_list_item_4 : R.layout.sdk007_coupon_list_item_2), null);
            TextView my_coupon_money = not_available.findViewById(R.id.my_coupon_money);
            TextView my_coupon_content = not_available.findViewById(R.id.my_coupon_content);
            TextView my_coupon_title = not_available.findViewById(R.id.my_coupon_title);
            TextView my_coupon_limit = not_available.findViewById(R.id.my_coupon_limit);
            TextView my_coupon_end_time = not_available.findViewById(R.id.my_coupon_end_time);
            TextView tv_available_content = not_available.findViewById(R.id.tv_available_content);
            my_coupon_money.setText(couponBean.getPar_value());
            my_coupon_content.setText("满" + couponBean.getLimit() + "元可用");
            my_coupon_title.setText(couponBean.getName());
            my_coupon_limit.setText("适用于：《" + couponBean.getSent_value_name() + "》");
            my_coupon_end_time.setText("使用期限：" + couponBean.getDisappear_time());
            // Unusable rows also show the voucher's own message, which usable rows do not.
            tv_available_content.setText(couponBean.getMessage());
            notAvailableGroup.addView(not_available);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // dismiss runs after the base handling so the back key closes the dialog.
        dismiss();
    }

    public interface CouponListener {
        //  @param coupon 选中的代金券，取消选择时为 null
        void callBack(PayCouponBean coupon);
    }
}
