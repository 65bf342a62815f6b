/*
 * Shared wrapper over the music stream's volume through the system AudioManager. The first
 * getInstance reads the volume once, so getOldMediaVolue keeps returning that value however often
 * setMediaVolume changes it later.
 */
package com.valtavo.msdk.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Music stream volume. The volume found when first created is kept, to be put back later.
 */
public class AudioUtil {

    private static AudioUtil mInstance;

    private AudioManager mAudioManager;

    private int mOldMediaVolume;

    private AudioUtil(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mOldMediaVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static synchronized AudioUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AudioUtil(context);
        }
        return mInstance;
    }

    public int getMediaMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setMediaVolume(int volume) {
        // Flags 0 shows no volume panel and plays no sound; the scale runs from 0 to
        // getMediaMaxVolume.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public int getOldMediaVolue() {
        return mOldMediaVolume;
    }
}
