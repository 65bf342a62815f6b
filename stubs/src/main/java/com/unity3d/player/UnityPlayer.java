// Stand-in for the Unity engine's UnityPlayer: UnitySendMessage logs each message and keeps it
// as {object, method, message} for the start and tests to read.
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static final List<String[]> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("UnityPlayer", obj + " " + method + " " + msg);
        messages.add(new String[]{obj, method, msg});
    }
}
