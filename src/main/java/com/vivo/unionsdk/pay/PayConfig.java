/*
 * Holds three user tokens fixed at construction and read through getters. There are no setters, so
 * a new login needs a new PayConfig.
 */
package com.vivo.unionsdk.pay;

// The logged-in user's tokens that a web payment sends.
public class PayConfig {
    private final String accessToken;
    private final String sessionToken;
    private final String userId;

    public PayConfig(String accessToken, String sessionToken, String userId) {
        this.accessToken = accessToken;
        this.sessionToken = sessionToken;
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getUserId() {
        return userId;
    }
}
