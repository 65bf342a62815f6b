// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// the recognition engine of a request and two engine options (0 by default).
package com.tencent.aai.model.type;

public class AudioRecognizeTemplate {
    private final EngineModelType engineModelType;
    private final int optionA;
    private final int optionB;

    public AudioRecognizeTemplate(EngineModelType engineModelType, int optionA, int optionB) {
        this.engineModelType = engineModelType;
        this.optionA = optionA;
        this.optionB = optionB;
    }
}
