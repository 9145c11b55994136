// Stand-in for the multipart library's entity (obfuscated name h): an HttpEntity for HttpPost.setEntity,
// built by httpmime's MultipartEntityBuilder in the given mode; a(name, part) adds a part.
package c.a.a.a.a;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class h implements HttpEntity {

    private final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
    private HttpEntity built;

    public h(e mode) {
        builder.setMode(mode.mode);
    }

    public void a(String name, ContentBody part) {
        builder.addPart(name, part);
        built = null;
    }

    private HttpEntity entity() {
        if (built == null) built = builder.build();
        return built;
    }

    @Override
    public boolean isRepeatable() {
        return entity().isRepeatable();
    }

    @Override
    public boolean isChunked() {
        return entity().isChunked();
    }

    @Override
    public long getContentLength() {
        return entity().getContentLength();
    }

    @Override
    public Header getContentType() {
        return entity().getContentType();
    }

    @Override
    public Header getContentEncoding() {
        return entity().getContentEncoding();
    }

    @Override
    public InputStream getContent() throws IOException {
        return entity().getContent();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        entity().writeTo(out);
    }

    @Override
    public boolean isStreaming() {
        return entity().isStreaming();
    }

    @Override
    @Deprecated
    public void consumeContent() throws IOException {
        entity().consumeContent();
    }
}
