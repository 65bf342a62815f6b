// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// one recognition request; the client gives it its id when it starts.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.model.type.AudioRecognizeTemplate;

public class AudioRecognizeRequest {
    private final AudioRecordDataSource dataSource;
    private final AudioRecognizeTemplate template;
    private volatile int requestId;

    private AudioRecognizeRequest(Builder builder) {
        dataSource = builder.dataSource;
        template = builder.template;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public static class Builder {
        private AudioRecordDataSource dataSource;
        private AudioRecognizeTemplate template;

        public Builder pcmAudioDataSource(AudioRecordDataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public Builder template(AudioRecognizeTemplate template) {
            this.template = template;
            return this;
        }

        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest(this);
        }
    }
}
