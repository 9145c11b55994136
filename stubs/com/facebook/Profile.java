// Stand-in for the Facebook SDK's profile of the signed-in user: a() is the current one, null until a
// sign-in through com.facebook.login.r succeeds.
package com.facebook;

public class Profile {

    private static Profile current;

    public static Profile a() {
        return current;
    }

    public static void a(Profile profile) {
        current = profile;
    }
}
