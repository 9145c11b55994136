// Stand-in for the multipart library's mode (obfuscated name e), handing on to httpmime's HttpMultipartMode.
package c.a.a.a.a;

import org.apache.http.entity.mime.HttpMultipartMode;

public enum e {
    BROWSER_COMPATIBLE(HttpMultipartMode.BROWSER_COMPATIBLE);

    final HttpMultipartMode mode;

    e(HttpMultipartMode mode) {
        this.mode = mode;
    }
}
