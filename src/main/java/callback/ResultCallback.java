/*
 * A one-method callback that hands back an untyped result, which the receiver must cast.
 */
package callback;

/**
 * 通用结果回调
 */
public interface ResultCallback {
    void onResult(Object result);
}
