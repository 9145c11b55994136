// Stand-in for the Facebook SDK's callback-manager factory (obfuscated name o): a() makes a new manager.
package com.facebook;

public class o {

    public static n a() {
        return new n();
    }
}
