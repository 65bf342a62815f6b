/*
 * Drives MainActivity from stdin under Robolectric and echoes what it sends to Unity. run builds
 * the activity, then for each line calls the activity or one shared RealTimeRecognizerManager,
 * lets pending main-looper work run, and prints the new UnityPlayer.messages entries. printNew and
 * the shown counter together make each message print once, in the order it was sent.
 */
package com.nordevik.android.platform.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nordevik.android.platform.MainActivity;
import com.nordevik.android.tools.TencentASR.RealTimeRecognizerManager;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Launches MainActivity, then calls it once per stdin line (doAction <json>, SetData <json>,
 * StartAudioRecognize, StopAudioRecognize, CancelAudioRecognize) and prints each message it
 * sends to Unity as "<object> <method> <message>". Run through UnityStart, not as a test.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStartRun {
    /**
     * Index of the first UnityPlayer.messages entry not yet printed; only printNew moves it
     * forward.
     */
    private int shown = 0;

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RealTimeRecognizerManager asr = new RealTimeRecognizerManager();
        // Prints what the activity sent while starting, before any command is read.
        printNew();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Splitting at the first space only keeps JSON with spaces whole: "SetData {"a": 1}"
            // gives "SetData" and "{"a": 1}".
            String[] cmd = line.trim().split(" ", 2);
            String arg = cmd.length > 1 ? cmd[1] : "";
            switch (cmd[0]) {
                case "doAction":
                    activity.doAction(arg);
                    break;
                case "SetData":
                    activity.SetData(arg);
                    break;
                case "StartAudioRecognize":
                    asr.StartAudioRecognize(activity);
                    break;
                case "StopAudioRecognize":
                    asr.StopAudioRecognize(activity);
                    break;
                case "CancelAudioRecognize":
                    asr.CancelAudioRecognize();
                    break;
                case "":
                    // A blank line becomes [""] after trim and split, so it is skipped with no
                    // idle or print.
                    continue;
                default:
                    // Unknown commands also skip the idle and print step.
                    System.out.println("unknown command: " + line);
                    continue;
            }
            // The recognizer works on threads of its own; give them a moment.
            if (cmd[0].endsWith("AudioRecognize")) {
                Thread.sleep(300);
            }
            // Runs tasks posted to the main looper, so messages they send are listed before
            // printNew reads the list.
            shadowOf(Looper.getMainLooper()).idle();
            printNew();
        }
    }

    private void printNew() {
        for (; shown < UnityPlayer.messages.size(); shown++) {
            String[] m = UnityPlayer.messages.get(shown);
            System.out.println(m[0] + " " + m[1] + " " + m[2]);
        }
    }
}
