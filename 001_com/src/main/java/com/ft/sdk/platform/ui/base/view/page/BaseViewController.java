package com.ft.sdk.platform.ui.base.view.page;

import android.content.Context;
import android.view.View;

/**
 * One page of the SDK's own dialogs: createView inflates it and finds its views, initListeners
 * then wires them to the page's controller (BaseDialog.showPage runs both).
 */
public abstract class BaseViewController {
    protected Context context;

    public BaseViewController(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public abstract void initListeners();
}
