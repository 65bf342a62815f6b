// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// refuses to be built without an app id and secret id, keeps the ids and credential it is built
// with, and one running request whose listeners a test can reach to deliver recognition results.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.auth.AbsCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.type.AudioRecognizeConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AAIClient {
    /** Every client built, oldest first, so tests can reach the one the code made. */
    public static final List<AAIClient> built = new CopyOnWriteArrayList<>();

    private final int appId;
    private final int projectId;
    private final String secretId;
    private final AbsCredentialProvider credentialProvider;

    private int lastId = 0;
    private AudioRecognizeRequest lastRequest;
    private AudioRecognizeResultListener resultListener;
    private AudioRecognizeStateListener stateListener;
    private AudioRecognizeRequest running;

    public AAIClient(Context context, int appId, int projectId, String secretId,
                     AbsCredentialProvider credentialProvider) throws ClientException {
        if (appId <= 0 || secretId == null || secretId.isEmpty()) {
            throw new ClientException();
        }
        this.appId = appId;
        this.projectId = projectId;
        this.secretId = secretId;
        this.credentialProvider = credentialProvider;
        built.add(this);
    }

    /**
     * Unlike the real client, which records from the request's data source and streams the audio
     * to the speech service, this one records and sends nothing. It ignores the timeout listener
     * and the configuration, and only calls onStartRecord on the caller's thread. Results come
     * only when a test calls the saved listeners.
     */
    public void startAudioRecognize(AudioRecognizeRequest request,
                                    AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener,
                                    AudioRecognizeTimeoutListener timeoutListener,
                                    AudioRecognizeConfiguration configuration) {
        synchronized (this) {
            request.setRequestId(++lastId);
            lastRequest = request;
            this.resultListener = resultListener;
            this.stateListener = stateListener;
            running = request;
        }
        stateListener.onStartRecord(request);
    }

    public boolean stopAudioRecognize(int requestId) {
        AudioRecognizeRequest request = end(requestId);
        if (request == null) {
            return false;
        }
        stateListener.onStopRecord(request);
        return true;
    }

    public boolean cancelAudioRecognize(int requestId) {
        return end(requestId) != null;
    }

    private synchronized AudioRecognizeRequest end(int requestId) {
        AudioRecognizeRequest request = running;
        if (request == null || request.getRequestId() != requestId) {
            return null;
        }
        running = null;
        return request;
    }

    public int getAppId() {
        return appId;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getSecretId() {
        return secretId;
    }

    public AbsCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    public synchronized AudioRecognizeRequest getLastRequest() {
        return lastRequest;
    }

    public synchronized AudioRecognizeResultListener getResultListener() {
        return resultListener;
    }

    public synchronized AudioRecognizeStateListener getStateListener() {
        return stateListener;
    }

    /** The request started and not yet stopped or cancelled, or null. */
    public synchronized AudioRecognizeRequest getRunningRequest() {
        return running;
    }
}
