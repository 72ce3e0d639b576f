/*
 * Sends add or cancel appointment edits for a foreshow to a single endpoint, told apart only by
 * the operType parameter. Callers use the two static methods, and each one builds a fresh request
 * with the caller's id and callback, adds foreshowId and operType, and hands it to the
 * RequestManager singleton to send.
 */
package com.veldania.souyue.live.net.req;

import android.content.Context;

import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

import core.RequestManager;

public final class AppointmentEditRequest extends HttpRequest {

    /**
     * Private, so instances are made only through the static methods, which always set both
     * parameters before sending.
     */
    private AppointmentEditRequest(int id, HttpCallback httpCallback) {
        super(id, httpCallback);
    }

    @Override
    public final String getUrl() {
        return "live/appointment.edit.groovy";
    }

    public static void addAppointment(Context context, int id, HttpCallback callback, String foreshowId) {
        AppointmentEditRequest addRequest = new AppointmentEditRequest(id, callback);
        addRequest.addParams("foreshowId", foreshowId);
        addRequest.addParams("operType", "add");
        RequestManager.getInstance().send(context, addRequest);
    }

    public static void cancelAppointment(Context context, int id, HttpCallback callback, String foreshowId) {
        AppointmentEditRequest delRequest = new AppointmentEditRequest(id, callback);
        delRequest.addParams("foreshowId", foreshowId);
        delRequest.addParams("operType", "del");
        RequestManager.getInstance().send(context, delRequest);
    }
}
