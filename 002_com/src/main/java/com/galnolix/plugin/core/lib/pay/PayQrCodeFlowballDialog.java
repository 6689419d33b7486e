/*
 * Shows a payment QR code for an order and polls the server until the order is reported paid or
 * polling runs out. Callers set the order number, payment URL and pay type before show, because
 * the show listener reads them to label the title, render the image and start polling. A
 * successful query closes the dialog and calls ok. An error on the last tick closes it and calls
 * cancel with a timeout message. Any dismiss disposes the poll.
 */
package com.galnolix.plugin.core.lib.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.QRCodeUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BaseDialog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class PayQrCodeFlowballDialog extends BaseDialog {
    /**
     * Order number sent with every status query; must be set before show.
     */
    private String order_sn;
    private String payUrl;
    /**
     * 1 selects the Alipay title, 2 the WeChat title; any other value keeps the layout's own text.
     */
    private int payType;
    /**
     * May be null, in which case the dialog only closes without reporting.
     */
    private Wan91DialogListener callBack;
    private ImageView ivQrCode;//二维码
    public PayQrCodeFlowballDialog(Context context, Wan91DialogListener callBack) {
        super(context);
        this.callBack = callBack;
    }

    public void setOrderSn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_qrcode_pay_flowball;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.sdk007_back_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView sdk007_btn_tv_back = view.findViewById(R.id.sdk007_btn_tv_back);
        ivQrCode = view.findViewById(R.id.sdk007_iv_pay_QrCode);
        // Deferring to onShow lets the setters called after construction take effect before the
        // image is drawn and polling begins.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if(payType == 1) {
                    sdk007_btn_tv_back.setText("支付宝扫码支付");
                }else if(payType == 2){
                    sdk007_btn_tv_back.setText("微信扫码支付");
                }
                showQRImage();
                startInterval();
            }
        });
    }
    /**
     * A failure here is only printed; the view keeps its layout visibility and polling still
     * starts.
     */
    public void showQRImage() {
        try {
            Bitmap qrCode = QRCodeUtil.generateQrCodeBitmap(mContext,payUrl,null);
            ivQrCode.setVisibility(View.VISIBLE);
            ivQrCode.setImageBitmap(qrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Null until the first onShow; disposed in stopInterval.
     */
    private Disposable polling;
    //开启定时任务
    @SuppressLint("CheckResult")
    void startInterval(){
         // Emits 20 values, the first after 1500 ms and then every 1500 ms, so the last query goes
         // out about 30 seconds after showing; the map turns 0 to 19 into 1 to 20, so count is the
         // tick number.
         polling =  Observable.intervalRange(0, 20, 1500, 1500, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Throwable {
                        return aLong+1;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Throwable {
                        Log91.d("count: "+count);
                        NetApi.queryOrder(order_sn, new JsonCallback<String>() {
                            @Override
                            public void onError(Exception e) {
                                // Errors on ticks 1 to 19 are only logged and the next tick
                                // retries; an error on tick 20 counts as timeout, and isShowing
                                // keeps it from reporting after the dialog has closed.
                                Log91.d("e: "+e.getMessage());
                                //查询结束
                                if (count == 20 && isShowing()) {
                                    dismiss();
                                    if(callBack != null){
                                        callBack.cancel("时间超时");
                                    }
                                }
                            }

                            @Override
                            public void onResponse(String data) {
                                // Any successful response counts as paid; the data is not
                                // inspected. Answers that come after the dialog has closed are
                                // dropped, so a payment is reported once.
                                if (!isShowing()) {
                                    return;
                                }
                                dismiss();
                                if(callBack != null){
                                    callBack.ok();
                                }
                            }
                        });
                    }
                });
    }
    //关闭定时任务
    void stopInterval(){
        // polling is still null if the dialog is dismissed before onShow has run.
        if(null != polling){
            polling.dispose();
        }
    }
    public void show(){
        super.show();
    }

    @Override
    public void dismiss() {
        // Disposing stops further queries, but an answer already in flight can still arrive and is
        // filtered by the isShowing checks.
        super.dismiss();
        stopInterval();
    }
    /**
     * All three values are set before show, as the show listener requires.
     */
    public static void showPayQRcode(Activity activity,
                                     String order_sn,
                                     String payUrl,
                                     int payType,
                                     Wan91DialogListener callBack){
        PayQrCodeFlowballDialog dialog = new PayQrCodeFlowballDialog(activity,callBack);
        dialog.setOrderSn(order_sn);
        dialog.setPayUrl(payUrl);
        dialog.setPayType(payType);
        dialog.show();
    }
}
