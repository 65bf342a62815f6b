// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// the credential a client signs its requests with.
package com.tencent.aai.auth;

public abstract class AbsCredentialProvider {
}
