/*
 * Wraps a full-screen SystemBaseDialog that loads either the privacy policy or the terms page into
 * a WebView. show() records the page type, whether the agree button appears and the callback, and
 * then shows the dialog. initViewAction, run from the builder's view listener, reads those fields
 * to choose the title and URL, and to use either the agree panel or a plain back button.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qc.qcbasecompose.utils.HashUtils;
import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.res.UIManager;
import com.qc.qcsmallsdk.small.Constant;

public class PrivacyPolicyDialog{
	private TextView title;
	private ImageView backBtn;
	private final Activity mActivity;
	private final SystemBaseDialog mDialog;
	private Callable mCallback;
	private WebView mWebView;
	private LinearLayout buttonPanel;
	private String channelNo;
	/**
	 * 1 loads the privacy page and 2 the terms page; any other value leaves the title untouched
	 * and loads an empty URL.
	 */
	private int mType = 1;
	private boolean mshowBtn = false;


	public PrivacyPolicyDialog(Activity context){
		mActivity = context;

		mDialog = new SystemBaseDialog.Builder(mActivity)
				.setContentView("privacy_policy",false)
				.setCanceled(false)
				.setOnCreateViewListener(new SystemBaseDialog.IOnCreateViewListener() {
					@Override
					public void setViewAction(View mView, int viewType) {
						initViewAction(mView,viewType);
					}
				}).build();
	}

	private void initViewAction(View view, int viewType) {
		title = view.findViewById(UIManager.getID(mActivity,"title_text"));
		backBtn = view.findViewById(UIManager.getID(mActivity,"back_image"));
		mWebView = view.findViewById(UIManager.getID(mActivity,"webview"));
		buttonPanel = view.findViewById(UIManager.getID(mActivity,"button_panel"));

		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		String url = "";
		if (mType == 1) {
			title.setText("用户隐私协议");
			// The query carries the app ID and a sign that is the MD5 of the app ID followed by
			// the app secret.
			url = String.format(Constant.URL_PRIVACY + "?appid=%s&sign=%s",QcSdkInfo.getAppId(),
					HashUtils.md5(QcSdkInfo.getAppId() + QcSdkInfo.getAppSecret()));
		} else if (mType == 2) {
			title.setText("服务条款");
			url = String.format(Constant.URL_AGREEMENT + "?appid=%s&sign=%s",QcSdkInfo.getAppId(),
					HashUtils.md5(QcSdkInfo.getAppId() + QcSdkInfo.getAppSecret()));
		}
		mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mWebView.loadUrl(url);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebViewClient(new WebViewClient());

		// With the button shown, back is made INVISIBLE, which keeps its space, so agreeing is the
		// only way out; agreeing dismisses first, then calls the callback with null.
		if (mshowBtn) {
			backBtn.setVisibility(View.INVISIBLE);
			buttonPanel.setVisibility(View.VISIBLE);
			buttonPanel.findViewById(UIManager.getID(mActivity,"btn_agree")).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PrivacyPolicyDialog.this.dismiss();
					if (mCallback != null)
						mCallback.call(null);
				}
			});
		} else {
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PrivacyPolicyDialog.this.dismiss();
				}
			});
			buttonPanel.setVisibility(View.GONE);

		}
	}

	public void dismiss() {
		if (mDialog != null)
			mDialog.dismiss();

		// Clears the page and any child views after the dialog window is closed.
		if (mWebView != null) {
			mWebView.clearView();
			mWebView.removeAllViews();
		}
	}


	/**
	 * @param b 是否有按钮 true 显示 false 不显示
	 * @param type type值{1-隐私协议，2-服务条款}
	 * @param callback 按钮操作的回调
	 */
	public void show(boolean b, int type, Callable callback) {
		this.mCallback = callback;
		this.mshowBtn = b;
		this.mType = type;

		// The fields are assigned before show because initViewAction reads them; the layout is set
		// after show so the window fills the screen.
		mDialog.show();

		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
	}


}
