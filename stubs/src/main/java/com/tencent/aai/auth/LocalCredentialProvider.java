// Stand-in for the Tencent cloud speech-service SDK (real-time speech recognition client):
// a credential made from a secret key held on the device.
package com.tencent.aai.auth;

public class LocalCredentialProvider extends AbsCredentialProvider {
    private final String secretKey;

    public LocalCredentialProvider(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
