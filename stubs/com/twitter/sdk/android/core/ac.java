// Stand-in for the Twitter SDK's session keeper (obfuscated name ac): a() is the single keeper,
// a(ag) makes that session the active one.
package com.twitter.sdk.android.core;

public class ac {

    private static ac instance;
    ag active;

    public static synchronized ac a() {
        if (instance == null) instance = new ac();
        return instance;
    }

    public void a(ag session) {
        active = session;
    }
}
