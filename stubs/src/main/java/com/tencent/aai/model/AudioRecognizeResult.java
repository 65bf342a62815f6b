// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// the text recognized for one slice or sentence of a voice flow.
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String voiceId;
    private final String text;

    public AudioRecognizeResult(String voiceId, String text) {
        this.voiceId = voiceId;
        this.text = text;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public String getText() {
        return text;
    }
}
