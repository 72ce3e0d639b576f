/*
 * Carries a failed request's kind, status code, message and server reply; each field has two
 * getters that return the same value. Network errors from RequestManager have code 0 and no reply,
 * while ResponseException fills every field from the reply.
 */
package http;

import com.veldania.souyue.net.HttpResponse;

/** Why a request failed: the server answered with an error status (type 0) or the network failed. */
public class HttpError extends Exception {
    public static final int TYPE_RESPONSE = 0;
    public static final int TYPE_NETWORK = 1;

    private final int type;
    private final int code;
    private final HttpResponse response;

    public HttpError(int type, int code, String message, HttpResponse response) {
        super(message);
        this.type = type;
        this.code = code;
        this.response = response;
    }

    public int getErrorType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    /** The server's reply, or null when no reply came. */
    public HttpResponse getResponse() {
        return response;
    }
}
