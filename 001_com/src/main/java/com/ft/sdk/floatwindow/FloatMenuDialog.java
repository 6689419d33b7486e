/*
 * Full-screen dialog with four menu tabs (account, gift, service, more) whose content is one
 * WebView, reloaded with the URL of the chosen tab. onCreate inflates the layout by resource name,
 * sizes the panel from the screen width, wires the web callbacks and a JavaScript bridge, and
 * opens the account page. Closing through the overlay or the back key shows the floating icon
 * again through FloatManager. The bridge's logout path instead turns the icon off and calls
 * backToGameListener. The urlLoadRequested flag, set by each tab click, decides whether a page
 * start shows the progress overlay.
 */
package com.ft.sdk.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.ApiUrlBuilder;
import com.ft.sdk.http.api.ApiUrlConfig;
import com.ft.sdk.msdk.model.account.AccountCallback;
import com.ft.sdk.msdk.model.account.AccountInfo;
import com.ft.sdk.msdk.model.account.AccountModel;
import com.ft.sdk.msdk.model.login.AccountRecord;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.module.views.ConfirmDialog;
import com.ft.sdk.msdk.utils.AccountSaver;
import com.ft.sdk.msdk.utils.DataDecryptor;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.platform.callback.SdkCallbacks;
import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.platform.ui.webview.base.FloatWebChromeClient;
import com.ft.sdk.platform.ui.webview.base.FloatWebView;
import com.ft.sdk.platform.ui.webview.base.FloatWebViewClient;
import com.ft.sdk.platform.ui.webview.base.JsBridgeBase;
import com.ft.sdk.platform.ui.webview.base.WebViewCallback;

import java.io.IOException;

public class FloatMenuDialog extends Dialog {
	private ImageView accountIcon;
	private ImageView giftIcon;
	private ImageView serviceIcon;
	private ImageView moreIcon;
	private TextView accountText;
	private TextView giftText;
	private TextView serviceText;
	private TextView moreText;
	private LinearLayout accountButton;
	private LinearLayout giftButton;
	private LinearLayout serviceButton;
	private LinearLayout moreButton;
	private RelativeLayout overlayLayout;
	private FrameLayout contentFrame;
	private RelativeLayout contentLayout;
	private LinearLayout webContainer;
	private LinearLayout progressLayout;
	private FloatWebView webView;
	private FloatWebChromeClient chromeClient = null;
	private FloatWebViewClient webViewClient = null;
	private AccountApi apiClient;
	private ConfirmDialog confirmDialog;

	private Context context;
	/**@Description：检测是否通过布局点击的窗口还是传入URL
	 */
	private boolean urlLoadRequested =false;

	private AccountModel accountModel;
	/**
	 * Static, so the first context that fetches it fixes the instance shared by all dialogs.
	 */
	private static WindowManager windowManager;

	/**
	 * Only stores the context and creates the API client; views are found in onCreate, so
	 * showProgress, hideProgress and tab updates need the dialog to have been shown once.
	 */
	public FloatMenuDialog(Context context) {
		super(context);
		this.context = context;
		apiClient = new AccountApi(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_FULLSCREEN hides the status bar while the dialog is up.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The theme is applied to the context before setContentView so the inflated layout picks
		// it up; all ids are looked up by name through LayoutUtil.
		getContext().setTheme(LayoutUtil.getIdByName("ftgame_Mdialog", "style", context));
		setContentView(LayoutUtil.getIdByName("ftgame_float_main_layout", "layout", context));
		
		contentLayout = (RelativeLayout) findViewById(LayoutUtil.getIdByName("ftgame_fw_ml_content_rl", "id", context));
		accountButton = (LinearLayout) findViewById(LayoutUtil.getIdByName("ftgame_float_account_bt", "id", context));
		giftButton = (LinearLayout) findViewById(LayoutUtil.getIdByName("ftgame_float_gift_bt", "id", context));
		serviceButton = (LinearLayout) findViewById(LayoutUtil.getIdByName("ftgame_float_service_bt", "id", context));
		moreButton = (LinearLayout) findViewById(LayoutUtil.getIdByName("ftgame_float_more_bt", "id", context));
		accountButton.setOnClickListener(clickListener);
		giftButton.setOnClickListener(clickListener);
		serviceButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		accountIcon=(ImageView) findViewById(LayoutUtil.getIdByName("ftgame_float_account_img", "id", context));
		giftIcon=(ImageView) findViewById(LayoutUtil.getIdByName("ftgame_float_gift_img", "id", context));
		serviceIcon=(ImageView) findViewById(LayoutUtil.getIdByName("ftgame_float_service_img", "id", context));
		moreIcon=(ImageView) findViewById(LayoutUtil.getIdByName("ftgame_float_more_img", "id", context));
		accountText=(TextView) findViewById(LayoutUtil.getIdByName("ftgame_float_account_txt", "id", context));
		giftText=(TextView) findViewById(LayoutUtil.getIdByName("ftgame_float_gift_txt", "id", context));
		serviceText=(TextView) findViewById(LayoutUtil.getIdByName("ftgame_float_service_txt", "id", context));
		moreText=(TextView) findViewById(LayoutUtil.getIdByName("ftgame_float_more_txt", "id", context));
		progressLayout=(LinearLayout) findViewById(LayoutUtil.getIdByName("ftgame_float_main_progress", "id", context));

		// Alpha 250 of 255 leaves the panel and progress backgrounds almost opaque.
		contentLayout.getBackground().setAlpha(250);
		progressLayout.getBackground().setAlpha(250);

		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		getWindow().setWindowAnimations(LayoutUtil.getIdByName("main_menu_animstyle", "style", context));

		setCanceledOnTouchOutside(true);

		// The panel width is a share of the display width, e.g. 1920 px gives 1344 px on a tablet
		// and 806 px otherwise (1920 × 0.42 = 806.4, truncated).
		int screenWidth = getWindowManager(context).getDefaultDisplay().getWidth();
		if(DataDecryptor.isTablet(context)){//如果是平板，宽度占0.7
			((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).width = (int) (screenWidth * 0.7);
		}else{//否则宽度占0.42
			((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).width = (int) (screenWidth * 0.42);
		}

		// Creates accountModel before the download listener that forwards URLs to it is installed.
		initAccountModel();
		contentFrame = (FrameLayout) findViewById(LayoutUtil.getIdByName("fw_content", "id", context));

		//关闭弹窗
		overlayLayout = (RelativeLayout) findViewById(LayoutUtil.getIdByName("ftgame_fw_over_layout", "id", context));
		overlayLayout.setOnClickListener(clickListener);

		webContainer = new LinearLayout(context);
		webContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		webView = new FloatWebView(context);
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		chromeClient = new FloatWebChromeClient(context, webCallback);
		webViewClient = new FloatWebViewClient(context, webCallback);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
		// Page scripts reach the bridge as androidUtils. The bridge casts the context to Activity,
		// so the dialog must be built with an Activity.
		webView.addJavascriptInterface(new AndroidBridge(context), "androidUtils");

		String ua = webView.getSettings().getUserAgentString();
		// Rewrites each "Android" in the default user agent, e.g. "Linux; Android" becomes "Linux;
		// androidWebView".
		webView.getSettings().setUserAgentString(ua.replace("Android", "androidWebView"));
		webView.setDownloadListener(new DownloadListener() {
			/**@Description：下载回调函数
			 */
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				LogUtil.w("捕抓到下载链接："+url);
				accountModel.handleDownloadUrl(url);
			}
		});

		// This first load runs while urlLoadRequested is still false, so onPageStarted shows no
		// progress for it. If buildUrl throws, the error is only printed and the view stays empty.
		try {
			webView.loadUrl(ApiUrlBuilder.buildUrl(context, ApiUrlConfig.ACCOUNT_URL));
		} catch (IOException e) {
			e.printStackTrace();
		}

		webContainer.addView(webView);

		showWebView(webContainer);

		// The account tab starts selected to match the page loaded above.
		updateTabSelection(true, false, false, false);

		//若某按钮对应的URL链接为空，则该按钮不显示
		if(ApiUrlConfig.ACCOUNT_URL.equals("")){
			accountButton.setVisibility(View.GONE);
		}
		if(ApiUrlConfig.GIFT_URL.equals("")){
			giftButton.setVisibility(View.GONE);
		}
		if(ApiUrlConfig.SERVICE_URL.equals("")){
			serviceButton.setVisibility(View.GONE);
		}
		if(ApiUrlConfig.MORE_URL.equals("")){
			moreButton.setVisibility(View.GONE);
		}
	}
	public void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
		// Clickable makes the overlay absorb taps on the views beneath it; this is set only while
		// no tab has been clicked.
		if(!urlLoadRequested) {
			progressLayout.setClickable(true);
		}
	}
	public void hideProgress() {
		progressLayout.setVisibility(View.GONE);
		// Called when a page finishes and before the account and service tabs load.
		progressLayout.setClickable(false);
	}

	public class AndroidBridge extends JsBridgeBase{

		public AndroidBridge(Context context){
			super((Activity) context, webView);
		}

		@JavascriptInterface
		public void changePassword(String dataStr) {
			// Builds a record from the stored account and login names plus the new password from
			// the page. It saves the record twice: as compressed JSON through LoginDataConfig and
			// through AccountSaver.
			if (context != null) {
				AccountRecord accountRecord= new AccountRecord();
				accountRecord.setAccountUname(LoginDataConfig.getAccountUname(context));
				accountRecord.setLoginUname(LoginDataConfig.getLoginUname(context));
				accountRecord.setPassword(dataStr);
				LoginDataConfig.setAccountPwd(context, ZipString.json2ZipString(accountRecord.toJsonString()));
				AccountSaver saver = new AccountSaver(context);
				saver.save(context, accountRecord);
			}
		}
		/**@Description：android端注销按钮接口
		 */
		@JavascriptInterface
		public void changeAccountBtn(){
			// Without a listener the logout cannot finish, so the user sees a toast and no
			// confirmation is offered.
			if(SdkCallbacks.backToGameListener==null){
				ToastUtils.showToast(context,"请设置backToGameLoginListener监听");
				return;
			}
			if(context!=null){
				int		style=LayoutUtil.getIdByName("ftgame_Mdialog", "style", context.getPackageName(), context);
				confirmDialog = new ConfirmDialog(context,style,"是否注销当前账号");
				confirmDialog.setPositiveButton("确定");
				confirmDialog.setNegativeButton("取消");
				confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						// Confirming posts message 0 after 10 ms instead of tearing down here, so
						// the work runs on messageHandler's thread.
						messageHandler.sendEmptyMessageDelayed(0,10);
					}

					@Override
					public void onCancel() {
						confirmDialog.dismiss();
					}
				});
				confirmDialog.show();
			}
		}
	}

	/**@Description：关闭回调，需返回游戏
	 */
	private Handler messageHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 0:
					// Dismisses the confirmation and the menu, and sets floatEnabled to false so
					// showFloat will not add the icon again. It then hands an empty Bundle to
					// backToGameListener.
					confirmDialog.dismiss();
					if(isShowing()){
						dismiss();
					}
					GameConfig.floatEnabled = false;
					SdkCallbacks.backToGameListener.onSuccess(new Bundle());
					break;

			}
		}
	};

	/**@Description：页面结果回调
	 */
	private WebViewCallback webCallback = new WebViewCallback() {
		@Override
		public void onPageStarted(String url) {
			// Progress shows only for loads started after a tab click.
			if(urlLoadRequested) {
				showProgress();
			}
		}

		@Override
		public void onProgress(int progress) {
		}

		@Override
		public void onPageFinished() {
			try {
				// Any exception from hiding the overlay is caught and printed, so a finished page
				// never throws out of the callback.
				hideProgress();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String msg) {
			// Load errors reach the user only as a toast with the client's message.
			ToastUtils.showToast(context, msg);
		}
	};
	
	/**
	 * The checks are separate ifs, and each view matches at most one of them.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 退出当前页面
			if (v == overlayLayout) {
				// Tapping the overlay closes the menu and shows the floating icon again.
				dismiss();
				FloatManager.getInstance().showFloat(context);
			}
			if (v == accountButton) {
				updateTabSelection(true, false, false, false);
				// Each tab sets the selection, marks urlLoadRequested, loads its URL and puts the
				// container back. Only the account and service tabs hide a visible progress
				// overlay first.
				urlLoadRequested =true;
				hideProgress();
				try {
					webView.loadUrl(ApiUrlBuilder.buildUrl(context, ApiUrlConfig.ACCOUNT_URL));
				} catch (IOException e) {
					e.printStackTrace();
				}
				showWebView(webContainer);
			}
			if (v == giftButton) {
				updateTabSelection(false, true, false, false);
				urlLoadRequested =true;
				try {
					webView.loadUrl(ApiUrlBuilder.buildUrl(context, ApiUrlConfig.GIFT_URL));
				} catch (IOException e) {
					e.printStackTrace();
				}
				showWebView(webContainer);
			}
			if (v == serviceButton) {
				updateTabSelection(false, false, true, false);
				urlLoadRequested =true;
				hideProgress();
				try {
					webView.loadUrl(ApiUrlBuilder.buildUrl(context, ApiUrlConfig.SERVICE_URL));
				} catch (IOException e) {
					e.printStackTrace();
				}
				showWebView(webContainer);
			}
			if (v == moreButton) {
				updateTabSelection(false, false, false, true);
				urlLoadRequested =true;
				try {
					webView.loadUrl(ApiUrlBuilder.buildUrl(context, ApiUrlConfig.MORE_URL));
				} catch (IOException e) {
					e.printStackTrace();
				}
				showWebView(webContainer);
			}
		}
	};

	public void showWebView(View page) {
		if((contentFrame != null)&&(context != null)) {
			// Clearing the frame first also detaches webContainer when it is already there, since
			// addView throws for a view that still has a parent. Before onCreate the frame is null
			// and nothing happens.
			contentFrame.removeAllViews();
			contentFrame.addView(page);
		}
	}

	protected static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	/**@Description：初始化AccountModel
	 */
	private void initAccountModel() {
		// Success and failure results from the model are ignored; it is used here for download
		// URLs.
		accountModel = new AccountModel();
		accountModel.init(context);
		accountModel.setCallback(new AccountCallback<AccountInfo>() {
			@Override
			public void onSuccess(AccountInfo data) {

			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		//点击返回键后重新显示浮窗
		super.onBackPressed();
		// The default back handling dismisses the dialog; the floating icon is shown again
		// afterward.
		FloatManager.getInstance().showFloat(context);
	}

	/**
	 * Sets the selected state on each tab's icon, text and button together; every call here passes
	 * exactly one true flag.
	 */
	private void updateTabSelection(boolean isAccountSelected,boolean isGiftSelected,boolean isServiceSelected,boolean isMoreSelected){
		accountIcon.setSelected(isAccountSelected);
		accountText.setSelected(isAccountSelected);
		accountButton.setSelected(isAccountSelected);
		giftIcon.setSelected(isGiftSelected);
		giftText.setSelected(isGiftSelected);
		giftButton.setSelected(isGiftSelected);
		serviceIcon.setSelected(isServiceSelected);
		serviceText.setSelected(isServiceSelected);
		serviceButton.setSelected(isServiceSelected);
		moreIcon.setSelected(isMoreSelected);
		moreText.setSelected(isMoreSelected);
		moreButton.setSelected(isMoreSelected);
	}

}
