package com.quameza.app.main;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quameza.app.R;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.view.MyToolbar;

/**
 * Shows one page, such as the privacy policy, under a title bar. Links open inside the page and
 * BACK goes back through them before it closes the screen.
 */
public class WebViewActivity extends BaseActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    public WebView mWebView;

    public static void start(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void init() {
        setStatusBarColorRes(R.color.colorMain);
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(title);
        MyToolbar toolbar = findViewById(R.id.tool_bar);
        if (null != toolbar) {
            toolbar.setTitle(title);
        }
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy unbinds the field.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
