// Stand-in for the Facebook SDK's sign-in result: the permissions granted.
package com.facebook.login;

import java.util.Set;

public class LoginResult {

    final Set<String> permissions;

    LoginResult(Set<String> permissions) {
        this.permissions = permissions;
    }
}
