/*
 * Immutable holder: the code is fixed in the constructor and getCode only returns it.
 */
package status;

/** The outcome of a request of the older callback style: its status code. */
public class RequestStatus {
    private final int code;

    public RequestStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
