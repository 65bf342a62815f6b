/*
 * Runs streaming speech recognition on microphone audio and relays the results to Unity as JSON
 * strings. StartAudioRecognize reads the user config, rebuilds the credential provider and the
 * three listeners through InitASR, clears the accumulated text, creates the client on the first
 * call only, and then starts recognition on a new thread. The listeners keep per-sequence text in
 * resMap and send concatenated text (code 7001), volume (7002) or failure (7000) to the
 * DataDecoder method of the SDKMsgDecoder Unity object. Stop and cancel act on the request id
 * captured when recording starts.
 */
package com.nordevik.android.tools.TencentASR;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.AbsCredentialProvider;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;
import com.tencent.aai.model.type.AudioRecognizeConfiguration;
import com.tencent.aai.model.type.AudioRecognizeTemplate;
import com.tencent.aai.model.type.EngineModelType;
import com.unity3d.player.UnityPlayer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RealTimeRecognizerManager
{
    /**
     * Replaced on every InitASR, but it is only passed to AAIClient when the client is first
     * constructed, so later replacements are not handed to the existing client.
     */
    private AbsCredentialProvider credentialProvider;
    private Logger logger;
    private AudioRecognizeResultListener audioRecognizeResultListener;
    private AudioRecognizeStateListener audioRecognizeStateListener;
    private AudioRecognizeTimeoutListener audioRecognizeTimeoutListener;

    private AAIClient aaiClient;

    //记录当前进行识别的录音请求的唯一标识符（requestId）
    int currentRequestId = 0;

    /**
     * Empty until the first start, then set to the app's external files directory; every later
     * InitASR reads its config from that same path.
     */
    private String path = "";
    /**
     * Maps a sequence number, as a string, to the latest text for that sequence. Insertion order
     * fixes the order of the joined text: slice seq 0 "你好", then seq 0 "你好吗", then seq 1 "今天"
     * gives "你好吗今天", because put replaces the value but keeps the key's position.
     */
    LinkedHashMap<String,String> resMap = new LinkedHashMap<>();

    /**
     * Concatenates the values in map order with no separator; an empty map yields an empty string.
     */
    private String buildMessage(Map<String, String> msg) {
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<Map.Entry<String, String>> iter = msg.entrySet().iterator();
        while (iter.hasNext()) {
            String value = iter.next().getValue();
            stringBuffer.append(value);
        }
        return stringBuffer.toString();
    }

    /**
     * The start path must run in this order: config, credentials and listeners first, then the
     * client, because the client constructor takes the CommonConst values and the provider that
     * InitASR prepares.
     */
    public void StartAudioRecognize(final Activity context)
    {
        Log.i(CommonConst.TAG, "调用StartAudioRecognize..");
        if (logger == null) {
            logger = LoggerFactory.getLogger(RealTimeRecognizerManager.class);
        }

        // Resolved only once; later calls reuse the cached directory.
        if (path.equals("")) {
            path = context.getExternalFilesDir("").toString();
        }

        // Runs on every start, so each session gets fresh listener objects and a freshly read
        // config.
        InitASR();

        // Cleared so that text from the previous session does not prefix the new results.
        resMap.clear();

        //创建 AudioRecognizeRequest 实例
        final AudioRecognizeRequest.Builder builder = new AudioRecognizeRequest.Builder();
        final AudioRecognizeRequest audioRecognizeRequest = builder.pcmAudioDataSource(new AudioRecordDataSource()) //设置录音数据源
                .template(new AudioRecognizeTemplate(EngineModelType.EngineModelType16K, 0, 0)) //设置识别引擎
                .build();

        //设置识别配置
        final AudioRecognizeConfiguration audioRecognizeConfiguration = new AudioRecognizeConfiguration.Builder()
                .enableAudioStartTimeout(false) // 是否在等待一段时间后如果没有音频传入识别就终止本次识别
                .enableAudioEndTimeout(false) // 是否在一段时间后没有语音传入断句就终止本次识别
                .enableSilentDetect(true) // 是否开启静音检测
                .minAudioFlowSilenceTime(1000) // 语音流识别时的间隔时长
                .maxAudioFlowSilenceTime(10000) // 语音流识别时的断句时长
                .maxAudioStartSilenceTime(10000) // 语音流识别等待音频的最大时长
                .minVolumeCallbackTime(80) // 音量反馈回调的间隔
                .sensitive(2.0f) // 音量大小的放大倍数
                .build();

        // Built on the first start only; later starts reuse it with the appid, project id and
        // secret id read at that time.
        if (aaiClient == null) {
            try {
                aaiClient =
                        new AAIClient(context, CommonConst.appid, CommonConst.projectId,
                                CommonConst.secretId, credentialProvider);
            } catch (ClientException e) {
                e.printStackTrace();
                Log.i(CommonConst.TAG, e.toString());
                // With no client nothing can be recognized: Unity gets the failure reply.
                audioRecognizeResultListener.onFailure(null, e, null);
                return;
            }
        }

        // The client call runs off the calling thread, and the results arrive through the listener
        // callbacks, which forward them to Unity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(CommonConst.TAG, "启动实时语音识别..");
                aaiClient.startAudioRecognize(
                        audioRecognizeRequest, audioRecognizeResultListener, audioRecognizeStateListener,
                        audioRecognizeTimeoutListener, audioRecognizeConfiguration);
            }
        }).start();
    }

    /**
     * The stop call targets currentRequestId, which onStartRecord sets; a stop before any
     * recording has started uses the initial value 0. It logs when there is no client or the
     * client reports no matching task.
     */
    public void StopAudioRecognize(final Activity context)
    {
        Log.i(CommonConst.TAG, "停止实时语音识别..");
        //停止识别
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean taskExist = false;

                if (aaiClient != null) {
                    taskExist = aaiClient.stopAudioRecognize(currentRequestId);
                }

                if (!taskExist) {
                    Log.i(CommonConst.TAG, "不存在该任务，无法停止..");
                }
            }
        }).start();
    }

    /**
     * Same flow as the stop path, but it calls cancelAudioRecognize on the current request id.
     */
    public  void CancelAudioRecognize() {
        Log.i(CommonConst.TAG, "取消实时语音识别..");
        //取消识别
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean taskExist = false;

                if (aaiClient != null) {
                    taskExist = aaiClient.cancelAudioRecognize(currentRequestId);
                }

                if (!taskExist) {
                    Log.i(CommonConst.TAG, "不存在该任务，无法取消..");
                }
            }
        }).start();
    }

    private boolean isInit = false;
    private void InitASR() {
        Log.i(CommonConst.TAG, "InitASR..");

        //读取用户配置
        CommonConst.readConfig(path);

        //创建 LocalCredentialProvider 对象
        credentialProvider = new LocalCredentialProvider(CommonConst.secretKey);

        // 初始化服务配置，使用 https 协议
        ClientConfiguration.setServerProtocolHttps(true);

        // These are static client settings, so they apply to every request made through the
        // client.
        ClientConfiguration.setMaxAudioRecognizeConcurrentNumber(2);//设置同时发起的最大录音识别请求数
        ClientConfiguration.setMaxRecognizeSliceConcurrentNumber(10);//设置单个录音识别最大分片并发数

        Log.i(CommonConst.TAG, "用户配置..");

        // 创建识别结果监听器
        audioRecognizeResultListener = new AudioRecognizeResultListener() {
            // True until a slice with non-empty text arrives, and reset by onSegmentSuccess, so
            // the first-response timing is logged once per sentence.
            boolean dontHaveResult = true;

            @Override
            public void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
                //每一个分片的识别结果，在这里返回
                if (dontHaveResult && !TextUtils.isEmpty(result.getText())) {
                    dontHaveResult = false;
                    Date date = new Date();
                    // Produces timestamps such as 2000-01-01 12:00:00:123; a new formatter is made
                    // on each call.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                    String time = format.format(date);
                    String message = String.format("返回分片的识别结果 该分片所在语音流的序号= %d, receive first response in %s, result is = %s",
                            seq, time ,result.getText());
                    Log.i(CommonConst.TAG, message);
                }

                //下面日志，打印了每个分片的结果voiceID及识别的文本
                Log.i(CommonConst.TAG, "分片的识别结果 seq = " + seq + "  voiceid = " +  result.getVoiceId() + "   result =" +  result.getText());

                // Removes the Chinese full stop so that the joined sentences read as one line.
                String text = result.getText().replace("。", "");

                // Each slice overwrites the entry for its seq, so the partial text of a sentence
                // is replaced rather than appended, and Unity receives the whole text so far with
                // every slice.
                resMap.put(String.valueOf(seq), text);
                String msg = buildMessage(resMap);

                Log.i(CommonConst.TAG,"msg="+msg);

                //通道识别结果
                try{
                    // Code 7001 is used for intermediate, per-sentence and final text alike.
                    String volStr = GetJson(7001,msg);
                    UnityPlayer.UnitySendMessage( "SDKMsgDecoder","DataDecoder", volStr);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result,int seq) {
                //在这里返回一句语音的识别结果，seq 为一句语音在其中的序号
                dontHaveResult = true;

                // The final text of a sentence overwrites that sentence's last slice under the
                // same seq key.
                String text = result.getText().replace("。", "");

                resMap.put(String.valueOf(seq), text);
                String msg = buildMessage(resMap);

                //返回语音流的识别结果
                Log.i(CommonConst.TAG, "返回语音流的识别结果msg=" + msg);

                try{
                    String volStr = GetJson(7001,msg);
                    UnityPlayer.UnitySendMessage( "SDKMsgDecoder","DataDecoder", volStr);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(AudioRecognizeRequest request, String result) {

                //识别结束回调，返回所有的识别结果
                Log.i(CommonConst.TAG, "onSuccess..识别结束回调，返回所有的识别结果");

                Log.i(CommonConst.TAG, "result = " + result);

                // An empty final result sends nothing, so Unity keeps the last 7001 message it
                // received.
                if (result.equals("") )
                    return ;

                try{
                    // Sends the full result string from the client, not the text accumulated in
                    // resMap.
                    String volStr = GetJson(7001,result.replace("。", ""));
                    UnityPlayer.UnitySendMessage( "SDKMsgDecoder","DataDecoder", volStr);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(AudioRecognizeRequest request, ClientException clientException,
                                  ServerException serverException) {
                // Either exception may be null; the client-creation failure path in
                // StartAudioRecognize passes null for the request and the server exception.
                if (clientException != null) {
                    Log.i(CommonConst.TAG,"识别失败onFailure..clientException:"+ clientException.toString());
                }
                if (serverException != null) {
                    Log.i(CommonConst.TAG,"识别失败onFailure..serverException:"+ serverException.toString());
                }

                try{
                    // Code 7000 always carries the same fixed text, whatever the cause of the
                    // failure.
                    String volStr = GetJson(7000,"识别失败");
                    UnityPlayer.UnitySendMessage( "SDKMsgDecoder","DataDecoder", volStr);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

        };

        //创建识别状态监听器
        audioRecognizeStateListener = new AudioRecognizeStateListener() {
            @Override
            public void onStartRecord(AudioRecognizeRequest request) {
                //开始录音回调
                //记录当前进行识别的录音请求的唯一标识符（requestId）
                currentRequestId = request.getRequestId();
            }

            @Override
            public void onStopRecord(AudioRecognizeRequest request) {
                //结束录音回调
            }

            @Override
            public void onVoiceFlowStartRecognize(AudioRecognizeRequest request, int seq) {
                //语音流开始识别回调
            }

            @Override
            public void onVoiceFlowFinishRecognize(AudioRecognizeRequest request, int seq) {
                //语音流识别结束回调
            }

            @Override
            public void onVoiceFlowStart(AudioRecognizeRequest request, int seq) {
                //语音流开始回调
            }

            @Override
            public void onVoiceFlowFinish(AudioRecognizeRequest request, int seq) {
               //语音流结束回调
            }

            // Called at intervals governed by minVolumeCallbackTime (80 ms in the start
            // configuration); each call is logged and forwarded.
            @Override
            public void onVoiceVolume(AudioRecognizeRequest request, int volume) {
                //语音音量反馈回调
                Log.i(CommonConst.TAG,"onVoiceVolume="+volume);
                //通道音量
                try{
                    // Code 7002 carries the volume as a decimal string; for example, 35 becomes
                    // content "35".
                    String volStr = GetJson(7002,String.valueOf(volume));
                    UnityPlayer.UnitySendMessage( "SDKMsgDecoder","DataDecoder", volStr);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        };

        //创建超时监听器
        audioRecognizeTimeoutListener = new AudioRecognizeTimeoutListener() {
            // Both timeout callbacks only log the request id, and neither sends anything to Unity.
            @Override
            public void onFirstVoiceFlowTimeout(AudioRecognizeRequest request) {
                Log.i(CommonConst.TAG, "检测第一个语音流超时=" + request.getRequestId());
                //检测第一个语音流超时回调
            }
            @Override
            public void onNextVoiceFlowTimeout(AudioRecognizeRequest request) {
                Log.i(CommonConst.TAG, "检测下一个语音流超时=" + request.getRequestId());
                //检测下一个语音流超时回调
            }
        };

        isInit = true;
    }

    /**
     * Wraps the content in a nested object: for example, type 7002 and "35" give
     * {"resultCode":7002,"data":{"content":"35"}}, which is the shape every Unity message from
     * this class takes.
     */
    private String GetJson(int type,String content) throws JSONException{

        JSONObject contentJson = new JSONObject();
        contentJson.put("content", content);

        JSONObject data = new JSONObject();
        data.put("resultCode",type);
        data.put("data",contentJson);

        return data.toString();
    }
}
