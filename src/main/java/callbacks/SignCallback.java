/*
 * A single call reports the sign-in state as a boolean.
 */
package callbacks;

/** Told whether the user is signed in to the live module. */
public interface SignCallback {
    void getSignCallBack(boolean isLogin);
}
