/*
 * Runs XiPuVipDialog through one full cycle. Showing it starts its MediaPlayer and raises music
 * volume to 70% of the stream maximum. The children of its first panel copy the number set with
 * setQq or reach the confirm and cancel callbacks, and cancel stops the clip and restores the
 * volume. resetView then builds a fresh view tree in place of the old one.
 */
package com.valtavo.msdk.custom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.model.VipcertificationModel;
import com.valtavo.msdk.util.AudioUtil;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class XiPuVipDialogTest {

    @Test
    public void showPlaysClipAndButtonsAct() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        XiPuSDK.getInstance().init(a);
        // Every data source reports a 500 ms clip with no preparation delay, so the player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Clearing the static instance makes the dialog get a newly created AudioUtil in this
        // test.
        ReflectionHelpers.setStaticField(AudioUtil.class, "mInstance", null);
        AudioManager am = (AudioManager) a.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // A known start volume of 3 lets the test check that cancel puts it back.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        VipcertificationModel vip = new VipcertificationModel();
        vip.setQq("12345");
        ParamUtil.setVipcertificationModel(vip);
        final StringBuilder calls = new StringBuilder();
        XiPuVipDialog d = new XiPuVipDialog(a, null, new XiPuDialogCallback() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                calls.append("confirm ");
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                calls.append("cancel ");
            }
        });
        d.show();
        // Runs work that show posted to the main looper before playback and volume are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() == d && d.isShowing());
        // The volume is truncated to an int; for a maximum of 15 the expected value is (int) 10.5
        // = 10.
        assertEquals((int) (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.7), am.getStreamVolume(AudioManager.STREAM_MUSIC));
        MediaPlayer mp = ReflectionHelpers.getField(d, "mMediaPlayer");
        assertTrue(mp.isPlaying());

        ViewGroup content = d.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        // Layout path: content view → root → first panel, whose children 1 to 3 are used below.
        ViewGroup ad = (ViewGroup) root.getChildAt(0);
        // Child 2 copies the number to the clipboard and toasts it followed by "已复制到粘贴板".
        ad.getChildAt(2).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("12345 已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        // Child 3 and the panel itself each call onConfirm, and child 1 calls onCancel, which
        // gives "confirm confirm cancel ".
        ad.getChildAt(3).performClick();
        ad.performClick();
        ad.getChildAt(1).performClick();
        assertEquals("confirm confirm cancel ", calls.toString());
        assertFalse(mp.isPlaying());
        assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        // After resetView, the content holds a new root, and the old root has no children. The new
        // first panel again has 4 children.
        d.resetView();
        assertNotSame(root, content.getChildAt(0));
        assertEquals(0, root.getChildCount());
        assertEquals(4, ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildCount());
    }
}
