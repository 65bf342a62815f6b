// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// the recognition engine (audio sample rate) to use.
package com.tencent.aai.model.type;

public enum EngineModelType {
    EngineModelType16K
}
