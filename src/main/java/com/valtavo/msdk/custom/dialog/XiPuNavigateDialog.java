/*
 * Full-screen dialog showing one url in a XiPuWebView, with a close icon in the top-right corner.
 * The web view is built in the constructor and put into the layout in onCreate, which also starts
 * loading the url.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtavo.msdk.custom.view.XiPuWebView;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.common.SOCommonUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * Shows a page full screen, with a close button at the top right.
 */
public class XiPuNavigateDialog extends Dialog {

    private String mUrl;

    private XiPuWebView mWebView;

    public XiPuNavigateDialog(Activity activity, String url) {
        // The dialog theme is looked up by name at run time.
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        mUrl = url;
        // Made here, so activity results can reach it before the dialog is first shown.
        mWebView = new XiPuWebView(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(getContext());
        root.addView(mWebView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The close icon is 6.66% of screen height: 1080 px gives 71 px, with 35 px top and right
        // margins.
        int closeSize = (int) (0.0666 * SODensityUtil.getScreenHeight(getContext()));
        ImageView closeImg = new ImageView(getContext());
        closeImg.setImageResource(SOCommonUtil.getRes4Mip(getContext(), "xp_icon_vip_identity_close"));
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.topMargin = closeSize / 2;
        closeParams.rightMargin = closeSize / 2;
        root.addView(closeImg, closeParams);

        setContentView(root);
        // Stretches the window to the whole screen; without it the theme decides the size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Loading in onCreate means the page loads when the dialog is first created; showing the
        // same dialog again keeps its page.
        mWebView.loadUrl(mUrl);
    }

    /**
     * Lets callers reach the web view, even before the first show.
     */
    public XiPuWebView getWebView() {
        return mWebView;
    }
}
