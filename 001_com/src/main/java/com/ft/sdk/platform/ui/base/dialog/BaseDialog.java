package com.ft.sdk.platform.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ft.sdk.platform.ui.base.view.page.BaseViewController;

/**
 * A dialog of the SDK's own pages: it shows one page at a time. onConfirm is what a page's
 * confirm button asks of the dialog; it closes it unless the one who opened it gives more.
 */
public class BaseDialog extends Dialog {
    /** The Activity the pages are made with (their JS bridges need it). */
    protected final Context context;

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        this.context = context;
    }

    /** Shows the page in place of the one before, and the dialog if it is not shown yet. */
    public void showPage(BaseViewController page) {
        setContentView(page.createView());
        page.initListeners();
        if (!isShowing()) {
            show();
        }
    }

    public void onConfirm() {
        dismiss();
    }
}
