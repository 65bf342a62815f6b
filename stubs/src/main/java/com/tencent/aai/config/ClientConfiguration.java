// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// process-wide client settings, kept as given.
package com.tencent.aai.config;

public class ClientConfiguration {
    private static volatile boolean serverProtocolHttps;
    private static volatile int maxAudioRecognizeConcurrentNumber;
    private static volatile int maxRecognizeSliceConcurrentNumber;

    public static void setServerProtocolHttps(boolean https) {
        serverProtocolHttps = https;
    }

    public static void setMaxAudioRecognizeConcurrentNumber(int number) {
        maxAudioRecognizeConcurrentNumber = number;
    }

    public static void setMaxRecognizeSliceConcurrentNumber(int number) {
        maxRecognizeSliceConcurrentNumber = number;
    }
}
