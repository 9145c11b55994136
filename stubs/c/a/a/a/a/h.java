// Stand-in for the multipart library's entity (obfuscated name h): httpmime's MultipartEntity in the
// given mode, for HttpPost.setEntity; a(name, part) adds a part.
package c.a.a.a.a;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;

@SuppressWarnings("deprecation")
public class h extends MultipartEntity {

    public h(e mode) {
        super(mode.mode);
    }

    public void a(String name, ContentBody part) {
        addPart(name, part);
    }
}
