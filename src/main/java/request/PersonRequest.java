/*
 * Request to endpoints under person/. send adds any number of name, value pairs and queues the
 * request. upload sends a picture to person/background with a token and type.
 */
package request;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** A request about a user's personal page (person/info, posts, list, background). */
public class PersonRequest extends HttpRequest {

    public PersonRequest(int id, HttpListener listener, String path) {
        super(id, listener);
        setPath("person/" + path);
    }

    /** Sends the request with its parameters as name, value pairs. */
    public static void send(int id, HttpListener listener, String path, Object... params) {
        PersonRequest request = new PersonRequest(id, listener, path);
        // params alternate name, value. Even slots must be Strings, and an odd count makes
        // params[i + 1] throw ArrayIndexOutOfBoundsException. Each value goes through
        // String.valueOf, so 5 becomes "5", while null stays null.
        for (int i = 0; i < params.length; i += 2) {
            request.addParams((String) params[i], params[i + 1] == null ? null : String.valueOf(params[i + 1]));
        }
        RequestManager.getInstance().addRequest(request);
    }

    /** Sends a picture of the user. */
    public static void upload(int id, HttpListener listener, String token, int type, byte[] picture) {
        PersonRequest request = new PersonRequest(id, listener, "background");
        request.addParams("token", token);
        request.addParams("type", String.valueOf(type));
        // The picture bytes go to setUpload, alongside the token and type parameters.
        request.setUpload(picture);
        RequestManager.getInstance().addRequest(request);
    }
}
