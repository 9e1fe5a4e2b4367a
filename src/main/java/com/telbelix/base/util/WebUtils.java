/*
 * Loads HTML fragments or URLs into a WebView, optionally applying a fixed setup first. A fragment
 * without an "<html>" tag is wrapped in a minimal page whose style caps image width. The setup
 * enables JavaScript and file access, fixes the layout and zoom behaviour, and installs a client
 * that keeps http links inside the same view.
 */
package com.telbelix.base.util;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebUtils extends BaseUtils {

    /**
     * 加载web页面部分源码，不含html标签时先补全
     */
    public static void loadWebText(WebView webView, String htmlFragment, boolean isInitSetting) {
        if (isInitSetting) {
            initWebView(webView);
        }
        // The check is exact and case-sensitive, so a fragment containing "<HTML>" or "<html
        // lang=…>" is wrapped as well.
        if (!htmlFragment.contains("<html>")) {
            htmlFragment = completeSource(htmlFragment);
        }
        webView.loadDataWithBaseURL("about:blank", htmlFragment, "text/html", "utf-8", null);
    }


    /**
     * 加载web页面URL
     */
    public static void loadWebUrl(WebView webView, final String url, boolean isInitSetting) {
        if (isInitSetting) {
            initWebView(webView);
        }
        webView.loadUrl(url);
    }

    /**
     * 设置WebView相关属性
     */
    private static void initWebView(final WebView webView) {
        // JS是否可用
        webView.getSettings().setJavaScriptEnabled(true);
        // 允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        // 不使用宽视口
        webView.getSettings().setUseWideViewPort(false);
        // 是否可以缩放
        webView.getSettings().setSupportZoom(false);
        // 图片缩放到适合WebView
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 是否显示缩放控件
        webView.getSettings().setBuiltInZoomControls(false);
        // 5.0特殊设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 and later, compatibility mode lets secure pages load some insecure
            // subresources instead of blocking them all.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView from navigating on its own. Links
                // starting with "http", which includes https, are reloaded in this view, and links
                // with any other scheme are ignored.
                if (url.toLowerCase().startsWith("http")) {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 补全html代码
     *
     * @param htmlFragment 部分内容文本
     */
    public static String completeSource(String htmlFragment) {
        // The inline style makes images keep their aspect ratio and no wider than 90% of the page.
        return "<html><head><style type=\"text/css\">img{height: auto;max-width: 90%;}</style></head><body>" + htmlFragment + "</body></html>";
    }

}
