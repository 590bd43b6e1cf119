/*
 * Stacks a title bar and a WebView vertically and passes navigation and lifecycle calls on to the
 * WebView. initModule creates both children, so it must run before any other method, and destroy
 * ends the WebView's use for good.
 */
package cn.jpush.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.data.PushMessage;

/**
 * The full-screen message view (declared in PushActivity's layout): a title bar, hidden until
 * showTitleBar, above a WebView that shows the message's page.
 */
public class FullScreenView extends LinearLayout {
    private TextView titleBar;
    private WebView webView;

    public FullScreenView(Context context) {
        super(context);
    }

    public FullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds both children on every call; removeAllViews drops the earlier pair, so a second
     * call still leaves one title bar and one web view.
     */
    public void initModule(Context context, PushMessage pushMessage) {
        setOrientation(VERTICAL);
        removeAllViews();
        titleBar = new TextView(context);
        titleBar.setVisibility(View.GONE);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // links open inside the view
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 lets the web view take all the height that the title bar
        // leaves.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Shows the title bar with the page's title. */
    public void showTitleBar() {
        // Uses the title of whatever page has loaded so far, so it can be empty while loading.
        titleBar.setText(webView.getTitle());
        titleBar.setVisibility(View.VISIBLE);
    }

    public boolean webviewCanGoBack() {
        return webView.canGoBack();
    }

    public void webviewGoBack() {
        webView.goBack();
    }

    public void destroy() {
        // The web view is taken out of the layout before it is destroyed; no other method may run
        // afterwards.
        removeView(webView);
        webView.destroy();
    }

    /**
     * pause and resume pass the activity's lifecycle on to the web view.
     */
    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }
}
