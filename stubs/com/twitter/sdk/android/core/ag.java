// Stand-in for the Twitter SDK's user session (obfuscated name ag).
package com.twitter.sdk.android.core;

public class ag {

    public final String userName;

    public ag(String userName) {
        this.userName = userName;
    }
}
