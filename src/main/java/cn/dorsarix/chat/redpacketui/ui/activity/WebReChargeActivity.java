/*
 * Shows a web page in a WebView. getBundleExtras reads the address, a flag and a title from the
 * intent extras, and initViewsAndEvents sets the title and loads the page. When the flag names one
 * of the two recharge screens, page script gets an AndroidJS bridge whose calls close the
 * activity. One of those calls first sets result 200 for the caller.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;

/*
网页充值页面
 */

public class WebReChargeActivity extends RPBaseActivity {

    private WebView mWebView;
    private String dataStr;
    private String flag;
    private String title;
    @Bind(R.id.title_bar)
    public RPTitleBar titleBar;


    @Override
    protected void getBundleExtras(Bundle extras) {
        dataStr = extras.getString("dataStr");
        flag = extras.getString("flag");
        title = extras.getString("title");
        // With no address there is nothing to load, so the activity finishes.
        if (dataStr == null) {
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web_rechange;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        if (!title.isEmpty()){
            titleBar.setTitle(title);
        }

        mWebView = (WebView) findViewById(R.id.webview);
        initWebView(dataStr);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    public void initWebView(String dataStr) {

        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from API 21, hence the version check; the setting stops
        // an HTTPS page from loading plain HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setDomStorageEnabled(true);

        // Only these two flag values get the bridge; any other caller loads the page without it.
        if (flag.equals("RpChangeFragment") || flag.equals("RpRechargeActivity")) {
            mWebView.addJavascriptInterface(new JSInterface(), "AndroidJS");
        }
        mWebView.loadUrl(dataStr);
    }

    public class JSInterface {
        @JavascriptInterface
        public void paySuccessReturn() {
            // This 200 result is what RpRechargeActivity.onActivityResult checks before it
            // finishes with a success toast.
            setResult(200);
            finish();
        }

        @JavascriptInterface
        public void returnApp() {
            finish();
        }
    }

}
