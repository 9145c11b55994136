// Stand-in for the image loader's load callback (obfuscated name m): a() when the image is shown,
// b() when it could not be loaded.
package com.g.a;

public interface m {

    void a();

    void b();
}
