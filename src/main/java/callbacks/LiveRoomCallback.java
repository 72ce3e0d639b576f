/*
 * Each room step reports an int status together with a success flag, while sign-in has separate
 * success and failure calls.
 */
package callbacks;

/** Told how the live SDK's sign-in and the live and IM rooms went. */
public interface LiveRoomCallback {
    void loginSucc();

    void loginFail();

    void enterRoomComplete(int id_status, boolean succ);

    void quiteRoomComplete(int id_status, boolean succ);

    void enterIMRoomComplete(int id_status, boolean succ);

    void enterRoomFiled(int status);

    void leaveRoom(boolean success);
}
