/*
 * Turns on JavaScript and DOM storage and answers a page's file input: the chrome client stores
 * the page's callback and starts the chooser intent from the activity passed in, which must
 * forward its onActivityResult here for the chosen Uri, or null, to reach the page. Only one
 * request is held at a time, and a new one replaces the stored callback.
 */
package com.valtavo.msdk.custom.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that keeps links inside it and lets its page pick a file: the picker's result comes
 * back through onActivityResult.
 */
public class XiPuWebView extends WebView {

    private static final int FILE_CHOOSER_REQUEST = 0x5801;

    /**
     * Set when a chooser opens and cleared after one answer, so a repeated or stray result is
     * ignored.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public XiPuWebView(final Activity activity) {
        super(activity);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
                return true;
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || mFilePathCallback == null) {
            return;
        }
        // What FileChooserParams.parseResult does, without needing the WebView provider.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        // A cancelled pick or a result with no data answers null, which tells the page nothing was
        // chosen.
        mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        mFilePathCallback = null;
    }
}
