/*
 * Checks how JsonClient keeps a POST answer. A JSON array body is exposed through getJsonArray and
 * a JSON object through getJsonObject, with the other getter null. A plain-text answer, whatever
 * its status, is kept only as the raw body together with its status code.
 */
package asia.mobitown.portraits.net;

import asia.mobitown.portraits.AppTestBase;

import org.apache.http.HttpStatus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JsonClientTest extends AppTestBase {

    @Test
    public void arraysAndObjectsAreParsedTextAndErrorStatusesKeptAsBody() throws Exception {
        String email = newEmail(), udid = loggedIn(email, "pass1234");
        JsonClient array = sent("/profile/", "udid", udid);
        assertEquals(HttpStatus.SC_OK, array.getStatusCode());
        assertEquals(email, array.getJsonArray().getJSONObject(0).getString("email"));
        // An array answer does not also fill the object getter.
        assertNull(array.getJsonObject());
        JsonClient object = sent("/topimage/", "udid", udid, "area_code", "JP");
        assertEquals("http://api.portraits.example/nigaoe/facebook/images/top/top_banner.png",
                object.getJsonObject().getString("image_url"));
        assertNull(object.getJsonArray());
        // Each row holds a path, the expected status and the raw body, trailing newline included.
        // A wrong login answers 200 with text, an unknown path 404, and a refused access 403.
        String[][] answers = {{"/login/", "200", "failed\n"}, {"/no_such_call/", "404", "not found\n"},
                {"/accessNigaoe/", "403", "failed\n"}};
        for (String[] answer : answers) {
            // Every path gets the same wrong credentials; each path reads only the fields it
            // needs.
            JsonClient client = sent(answer[0], "email", email, "login_pw", "wrong", "udid", "nobody", "flag", "1");
            assertEquals(Integer.parseInt(answer[1]), client.getStatusCode());
            assertEquals(answer[2], client.getResponseBody());
            assertNull(client.getJsonArray());
            assertNull(client.getJsonObject());
        }
    }

    /**
     * fields holds name, value pairs in order, so its length must be even. The request is sent
     * before the client is returned, so callers only read the outcome.
     */
    private JsonClient sent(String path, String... fields) {
        JsonClient client = new JsonClient(context, path);
        for (int i = 0; i < fields.length; i += 2) {
            client.addParam(fields[i], fields[i + 1]);
        }
        client.send(HttpMethod.POST);
        return client;
    }
}
