/*
 * Reports a failed request with the name of the method that made it and its status.
 */
package com.veldania.souyue.net;

import status.RequestStatus;

/** The older request callback: a failed call, named by its method. */
public interface HttpCallback {
    void onRequestFailed(String methodName, RequestStatus status);
}
