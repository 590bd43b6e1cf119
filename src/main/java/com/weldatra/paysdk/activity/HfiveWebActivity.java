/*
 * Full-screen web page with no title bar; the address comes from the launching intent.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页：平台的消费记录、客服、游戏、攻略和用户协议页面，地址在 extra "html" 里
 */
public class HfiveWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which otherwise makes requestWindowFeature throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView web = new WebView(this);
		// Links open in this view, not in a browser.
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("html"));
	}
}
