// Stand-in for the multipart library's byte-array part (obfuscated name b_2): httpmime's ByteArrayBody
// with the given MIME type and file name.
package c.a.a.a.a.a;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ByteArrayBody;

public class b_2 extends ByteArrayBody {

    public b_2(byte[] data, String mimeType, String fileName) {
        super(data, ContentType.create(mimeType), fileName);
    }
}
