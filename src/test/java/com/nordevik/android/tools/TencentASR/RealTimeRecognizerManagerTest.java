/*
 * Drives RealTimeRecognizerManager under Robolectric. It writes a JSON config into the activity's
 * external files dir, starts recognition, then fires the result and state listeners of the first
 * AAIClient in AAIClient.built by hand. It then compares the strings recorded in
 * UnityPlayer.messages with the expected codes and texts. Start, stop and cancel are awaited by
 * polling rather than assumed done on return. setUp zeroes the CommonConst ids and clears both
 * static lists, because each test reads built.get(0) and the message list as if nothing came
 * before it.
 */
package com.nordevik.android.tools.TencentASR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.aai.AAIClient;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RealTimeRecognizerManagerTest {
    private Activity activity;
    private String dir;
    private final RealTimeRecognizerManager manager = new RealTimeRecognizerManager();
    /**
     * The outer JSON maps "TencentASR" to a string that is itself JSON, so it is escaped twice.
     * appId and projectId are quoted strings in the config, yet the test expects them read back as
     * the ints 125 and 7.
     */
    private static final String CONFIG = "{\"TencentASR\":\"{\\\"appId\\\":\\\"125\\\",\\\"projectId\\\":\\\"7\\\","
            + "\\\"secretId\\\":\\\"sid\\\",\\\"secretKey\\\":\\\"key\\\"}\"}";

    @Before
    public void setUp() {
        // Zeroed ids matter because the first StartAudioRecognize in
        // startReadsConfigAndSendsResults must run before any config exists and report code 7000.
        CommonConst.appid = 0;
        CommonConst.projectId = 0;
        CommonConst.secretId = "";
        CommonConst.secretKey = "";
        AAIClient.built.clear();
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // readConfig and write both work below this root: the config file goes in
        // Bundles/configs/thirdsdk_cfg.txt beneath it.
        dir = activity.getExternalFilesDir("").toString();
    }

    @Test
    public void startReadsConfigAndSendsResults() throws Exception {
        // without ids no client can be built, and Unity hears of the failure
        manager.StartAudioRecognize(activity);
        assertEquals(Arrays.asList(j(7000, "识别失败")), sent());
        UnityPlayer.messages.clear();

        write(CONFIG);
        AudioRecognizeRequest req = start();
        AAIClient client = AAIClient.built.get(0);
        assertEquals(125, client.getAppId());
        assertEquals(7, client.getProjectId());
        assertEquals("sid", client.getSecretId());
        assertEquals("key", ((LocalCredentialProvider) client.getCredentialProvider()).getSecretKey());

        // Trace of the expected list: slice 0 "你好" is sent alone, and slice 1 "世" is appended to
        // give "你好世". Segment 1 "世界。" replaces index 1, giving "你好世界" with the full stop dropped.
        // Segment 0 "您好。" replaces index 0. onSuccess with "" adds nothing, since eight events
        // yield seven messages. "全部。" is sent without its stop, failure with null arguments gives
        // 7000, and volume 35 gives code 7002 with text "35".
        AudioRecognizeResultListener r = client.getResultListener();
        r.onSliceSuccess(req, result("你好"), 0);
        r.onSliceSuccess(req, result("世"), 1);
        r.onSegmentSuccess(req, result("世界。"), 1);
        r.onSegmentSuccess(req, result("您好。"), 0);
        r.onSuccess(req, "");
        r.onSuccess(req, "全部。");
        r.onFailure(req, null, null);
        client.getStateListener().onVoiceVolume(req, 35);
        assertEquals(Arrays.asList(j(7001, "你好"), j(7001, "你好世"), j(7001, "你好世界"),
                j(7001, "您好世界"), j(7001, "全部"), j(7000, "识别失败"), j(7002, "35")), sent());

        // a new start forgets the earlier text and keeps the one client
        UnityPlayer.messages.clear();
        // The second start sends "再" alone, so earlier slice and segment text is cleared.
        // built.size() staying 1 shows the same client is reused.
        req = start();
        client.getResultListener().onSliceSuccess(req, result("再"), 0);
        assertEquals(Arrays.asList(j(7001, "再")), sent());
        assertEquals(1, AAIClient.built.size());
    }

    @Test
    public void stopAndCancelEndTheRunningRequest() throws Exception {
        write(CONFIG);
        // Stop with nothing running only writes a log line containing "无法停止", so the test waits
        // for that log.
        manager.StopAudioRecognize(activity);
        waitFor(() -> logged("无法停止"));
        start();
        AAIClient client = AAIClient.built.get(0);
        manager.StopAudioRecognize(activity);
        waitFor(() -> client.getRunningRequest() == null);
        // Cancel right after a stop also finds nothing running and logs "无法取消".
        manager.CancelAudioRecognize();
        waitFor(() -> logged("无法取消"));
        start();
        manager.CancelAudioRecognize();
        waitFor(() -> client.getRunningRequest() == null);
    }

    @Test
    public void configMissingOrNotJsonKeepsValues() throws Exception {
        // With no config file, readConfig leaves appid at 5 and creates the Bundles/configs
        // directory. Text that is not JSON likewise leaves 5 in place.
        CommonConst.appid = 5;
        CommonConst.readConfig(dir);
        assertTrue(new File(dir, "Bundles/configs").isDirectory());
        write("not json");
        CommonConst.readConfig(dir);
        assertEquals(5, CommonConst.appid);
    }

    private AudioRecognizeRequest start() throws Exception {
        // The previous request is kept so that a second start on the reused client waits for a new
        // request object instead of passing at once on the old one.
        AudioRecognizeRequest old = AAIClient.built.isEmpty() ? null : AAIClient.built.get(0).getRunningRequest();
        manager.StartAudioRecognize(activity);
        waitFor(() -> !AAIClient.built.isEmpty() && AAIClient.built.get(0).getRunningRequest() != null
                && AAIClient.built.get(0).getRunningRequest() != old);
        return AAIClient.built.get(0).getRunningRequest();
    }

    private void write(String text) throws Exception {
        File f = new File(dir, "Bundles/configs/thirdsdk_cfg.txt");
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    private static boolean logged(String text) {
        // ShadowLog holds every android.util.Log call made under CommonConst.TAG; a substring
        // match is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CommonConst.TAG)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with 10 ms sleeps, about 3 s, then asserts once more so a
        // condition still false fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static AudioRecognizeResult result(String text) {
        return new AudioRecognizeResult("v", text);
    }

    private static String j(int code, String text) {
        // Builds one expected entry in the same form sent() produces: the message's string parts
        // joined by single spaces, ending in the JSON with resultCode and data.content.
        return "SDKMsgDecoder DataDecoder {\"resultCode\":" + code + ",\"data\":{\"content\":\"" + text + "\"}}";
    }

    private static List<String> sent() {
        List<String> out = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            out.add(String.join(" ", m));
        }
        return out;
    }
}
