// Stand-in for AgentWeb (com.just.agentweb).
package com.just.agentweb;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView put into a parent view: AgentWeb.with(fragment).setAgentWebParent(...)
 * .setWebChromeClient(...).createAgentWeb().ready().go(url). Pages open inside the WebView.
 */
public class AgentWeb {
    private final WebView mWebView;

    private AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static Builder with(Fragment fragment) {
        return new Builder();
    }

    /**
     * @return true when the WebView went back a page; false when it has no history
     */
    public boolean back() {
        if (!mWebView.canGoBack()) return false;
        mWebView.goBack();
        return true;
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class UrlLoader {

        public void loadData(String data, String mimeType, String encoding) {
            mWebView.loadDataWithBaseURL(null, data, mimeType, encoding, null);
        }
    }

    public class WebLifeCycle {

        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            mWebView.onPause();
        }

        /**
         * Takes the WebView out of its parent and destroys it.
         */
        public void onDestroy() {
            if (mWebView.getParent() instanceof ViewGroup) ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
    }

    public static class Builder {
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private WebChromeClient mWebChromeClient;

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /**
         * No progress indicator is shown.
         */
        public Builder useDefaultIndicator() {
            return this;
        }

        /**
         * Receives the page titles (onReceivedTitle) and the rest of the chrome events.
         */
        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        /**
         * Adds the WebView to the parent and loads url; an empty url loads nothing.
         */
        public AgentWeb go(String url) {
            WebView webView = new WebView(mParent.getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            if (mWebChromeClient != null) webView.setWebChromeClient(mWebChromeClient);
            mParent.addView(webView, mLayoutParams);
            if (url != null && !url.isEmpty()) webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }
}
