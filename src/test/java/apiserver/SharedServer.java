package apiserver;

import java.io.IOException;

/** The one API stand-in that the tests of a run share (loaded outside Robolectric's sandboxes). */
public final class SharedServer {

    private static ApiServer server;

    public static synchronized ApiServer get() throws IOException {
        if (server == null) {
            server = ApiServer.start();
        }
        return server;
    }
}
