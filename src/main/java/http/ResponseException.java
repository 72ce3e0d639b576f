/*
 * An HttpError of TYPE_RESPONSE whose code, message and reply all come from the server's parsed
 * reply.
 */
package http;

import com.veldania.souyue.net.HttpResponse;

/** The server answered, with an error status in the reply's head. */
public class ResponseException extends HttpError {

    public ResponseException(HttpResponse response) {
        super(TYPE_RESPONSE, response.getCode(), response.getMessage(), response);
    }
}
