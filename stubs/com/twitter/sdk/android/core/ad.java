// Stand-in for the Twitter SDK's error type (obfuscated name ad).
package com.twitter.sdk.android.core;

public class ad extends RuntimeException {

    public ad(String message) {
        super(message);
    }
}
