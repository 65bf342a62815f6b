// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// a failure on the client side.
package com.tencent.aai.exception;

public class ClientException extends Exception {
}
