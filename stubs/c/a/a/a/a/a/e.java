// Stand-in for the multipart library's string part (obfuscated name e): httpmime's StringBody, UTF-8 text.
package c.a.a.a.a.a;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.StringBody;

public class e extends StringBody {

    public e(String text) {
        super(text, ContentType.create("text/plain", "UTF-8"));
    }
}
