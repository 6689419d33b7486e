package com.galnolix.plugin.windows;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.galnolix.plugin.libs.event.bean.DismissDialog;
import com.galnolix.plugin.libs.framework.fragment.YTSFragmentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the plug-in's dialogs: the constructor inflates getLayout() with the given context (the
 * game activity, which the views keep as their context) and runs initView before it returns. Not
 * cancelable unless a dialog says so. While shown, the dialog receives its EventBus events; every
 * dialog closes on DismissDialog.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    private YTSFragmentManager fragmentManager;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(getLayout(), null);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        initView(root);
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    /** The pages a dialog switches between inside one of its views. */
    public YTSFragmentManager getFragmentLayoutManager() {
        if (fragmentManager == null) {
            fragmentManager = new YTSFragmentManager(mContext);
        }
        return fragmentManager;
    }

    @Override
    public void show() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DismissDialog event) {
        dismiss();
    }
}
