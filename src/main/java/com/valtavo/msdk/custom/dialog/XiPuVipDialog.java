/*
 * Shows a dialog that the back key cannot dismiss: a promotional image, loaded by Glide from
 * adImgUrl, with close, copy and contact buttons overlaid, while a bundled audio clip plays.
 * show() hides system UI, builds and prepares a MediaPlayer from the asset audio_vip.m4a, raises
 * media volume and starts playback before the window appears. The close button and onStop release
 * the player and restore AudioUtil's getOldMediaVolue(). Tapping the image or the contact button
 * calls the caller's onConfirm, and close calls onCancel, so the caller decides when to dismiss.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.util.AudioUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.common.SOCommonUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

import java.io.IOException;

/**
 * 说明：vip认证
 */
public class XiPuVipDialog extends Dialog {

    private static final String TAG = XiPuVipDialog.class.getName();

    private Context mContext;

    private RelativeLayout mRootLayout;

    private ImageView adImg, copyImg, kefuImg, kefu2Img;

    private String adImgUrl;

    private XiPuDialogCallback xiPuDialogCallback;

    private MediaPlayer mMediaPlayer;

    /**
     * The callback is stored as given. The image and contact buttons pass this dialog to it, so
     * the caller can dismiss it.
     */
    public XiPuVipDialog(@NonNull Context context, String adImgUrl, XiPuDialogCallback xiPuDialogCallback) {
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_NavigateDialog"));
        mContext = context;
        this.adImgUrl = adImgUrl;
        this.xiPuDialogCallback = xiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        setCancelable(false);
    }

    /**
     * Rebuilds the whole tree. initView makes a new root, reloads the image and reassigns adImg,
     * copyImg and kefuImg, so any earlier references point at detached views.
     */
    public void resetView() {
        if (mRootLayout != null) {
            mRootLayout.removeAllViews();
        }
        setContentView(initView());
    }

    private View initView() {

        mRootLayout = new RelativeLayout(mContext);
        mRootLayout.setClickable(true);


        // Every size below is a fraction of screen height. For example, a height of 750 gives the
        // ad layout a width of (int) 1006.995 = 1006, an image of 982 × 652 and a close icon of
        // (int) 49.95 = 49.
        int screenHeight = SODensityUtil.getScreenHeight(mContext);

        RelativeLayout adLayout = new RelativeLayout(mContext);
        // Only the width is fixed; the height wraps the image, and the layout is centered in the
        // root.
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams((int) (1.34266 * screenHeight), ViewGroup.LayoutParams.WRAP_CONTENT);
        adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        adImg = new ImageView(mContext);
        Glide.with(mContext).load(adImgUrl).into(adImg);
        RelativeLayout.LayoutParams adImgParams = new RelativeLayout.LayoutParams((int) (1.31066 * screenHeight), (int) (0.87066 * screenHeight));
        adImg.setLayoutParams(adImgParams);
        adLayout.addView(adImg);
        // The listener is on the ad layout, so a tap anywhere on the image that is not on a child
        // button confirms.
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiPuDialogCallback.onConfirm(XiPuVipDialog.this);
            }
        });


        // The buttons are children of adLayout, so their right and top margins are measured from
        // the ad layout's right and top edges, not the screen's.
        ImageView closeImg = new ImageView(mContext);
        closeImg.setImageResource(SOCommonUtil.getRes4Mip(mContext, "xp_icon_vip_identity_close"));
        RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams((int) (0.0666 * screenHeight), (int) (0.0666 * screenHeight));
        closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//居右对齐
        closeImgParams.rightMargin = (int) (0.12 * screenHeight);
        closeImgParams.topMargin = (int) (0.09333 * screenHeight);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is released first, so the music stops and the volume is restored
                // before the caller handles cancel.
                releaseMediaPlayer();
                xiPuDialogCallback.onCancel(XiPuVipDialog.this);
            }
        });

        copyImg = new ImageView(mContext);
        copyImg.setImageResource(SOCommonUtil.getRes4Mip(mContext, "xp_icon_vip_identity_copy"));
        RelativeLayout.LayoutParams copyImgParams = new RelativeLayout.LayoutParams((int) (0.08 * screenHeight), (int) (0.08 * screenHeight));
        copyImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//居右对齐
        copyImgParams.rightMargin = (int) (0.2466 * screenHeight);
        copyImgParams.topMargin = (int) (0.493 * screenHeight);
        copyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the clipboard text and the toast read getQq() from the VIP certification
                // model at tap time, not at build time.
                XiPuUtil.putTextIntoClip(mContext, ParamUtil.getVipcertificationModel().getQq());
                SOToastUtil.showShort(ParamUtil.getVipcertificationModel().getQq() + " 已复制到粘贴板");
            }
        });

        kefuImg = new ImageView(mContext);
        kefuImg.setImageResource(SOCommonUtil.getRes4Mip(mContext, "xp_icon_vip_identity_kefu"));
        RelativeLayout.LayoutParams kefuImgParams = new RelativeLayout.LayoutParams((int) (0.32 * screenHeight), (int) (0.106 * screenHeight));
        kefuImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        kefuImgParams.rightMargin = (int) (0.46 * screenHeight);
        kefuImgParams.topMargin = (int) (0.613 * screenHeight);
        kefuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect as tapping the image: the caller's onConfirm receives this dialog.
                if (xiPuDialogCallback != null) {
                    xiPuDialogCallback.onConfirm(XiPuVipDialog.this);
                }
            }
        });


        // These are added after adImg, so they draw on top of the image.
        adLayout.addView(closeImg, closeImgParams);
        adLayout.addView(copyImg, copyImgParams);
        adLayout.addView(kefuImg, kefuImgParams);
        mRootLayout.addView(adLayout, adLayoutParams);

        return mRootLayout;
    }

    /**
     * 初始化Mediaplayer对象
     */
    private void initMediaPlayer() {
        try {
            // Each call creates a new player, so show() must not run again while a previous player
            // is still held.
            mMediaPlayer = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd("audio_vip.m4a");
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The descriptor is closed as soon as setDataSource has the offset and length it
            // needs.
            assetFileDescriptor.close();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A synchronous prepare, so startMediaPlayer can call start() straight after.
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion only the volume is restored. The player stays allocated until
                    // releaseMediaPlayer.
                    AudioUtil.getInstance(mContext).setMediaVolume(AudioUtil.getInstance(mContext).getOldMediaVolue());
                }
            });

            // The volume is set to 70% of the maximum, truncated: a maximum of 15 gives (int) 10.5
            // = 10.
            AudioUtil.getInstance(mContext).setMediaVolume((int) (AudioUtil.getInstance(mContext).getMediaMaxVolume() * 0.7));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放音乐
     **/
    private void startMediaPlayer() {
        // Skips start when no player exists or it is already playing.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * 释放资源
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // Setting the field to null makes a second call, such as close followed by onStop, do
            // nothing, so the volume is restored only once.
            mMediaPlayer = null;
            AudioUtil.getInstance(mContext).setMediaVolume(AudioUtil.getInstance(mContext).getOldMediaVolue());
        }
    }

    @Override
    public void show() {
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            // The player is prepared and started before super.show(), so the clip begins as the
            // dialog appears.
            initMediaPlayer();
            startMediaPlayer();
            super.show();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // However the dialog is closed, the clip stops and the volume comes back.
        releaseMediaPlayer();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
