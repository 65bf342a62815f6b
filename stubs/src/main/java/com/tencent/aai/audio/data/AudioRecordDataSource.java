// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// the microphone data source a request records from; nothing is recorded here.
package com.tencent.aai.audio.data;

public class AudioRecordDataSource {
}
