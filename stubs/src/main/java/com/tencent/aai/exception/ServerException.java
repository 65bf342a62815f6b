// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// a failure reported by the speech service.
package com.tencent.aai.exception;

public class ServerException extends Exception {
}
