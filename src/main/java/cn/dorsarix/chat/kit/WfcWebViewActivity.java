/*
 * Hosts a WebView set up in afterViews: JavaScript on, a client that keeps navigation inside the
 * view, then the load of the intent's url. Back steps through the page history before leaving the
 * screen.
 */
package cn.dorsarix.chat.kit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.dorsarix.chat.R;

/**
 * Shows the page at extra "url" inside the app, links included; the page title becomes the
 * screen's title.
 */
public class WfcWebViewActivity extends WfcBaseActivity {
    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected int contentLayout() {
        return R.layout.activity_wfc_webview;
    }

    @Override
    protected void afterViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, tapped links load in this view; each finished page then copies
        // its title to the screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setTitle(view.getTitle());
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // While there is an earlier page, back returns to it; only on the first page does back
        // close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
