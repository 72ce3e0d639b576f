/*
 * Request to circle/channels. send builds it, adds keyword, srpId, type and start, adds md5 when
 * one is given, then queues it. When the reply arrives, parse turns its body into a
 * CWidgetSecondList with Gson.
 */
package request;

import com.google.gson.Gson;
import com.veldania.souyue.module.CWidgetSecondList;
import com.veldania.souyue.net.HttpResponse;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** A circle's channel list, found by srpId or keyword; the reply is a CWidgetSecondList. */
public class CircleSearchRequest extends HttpRequest {

    public CircleSearchRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("circle/channels");
    }

    public static void send(int id, HttpListener listener, String keyword, String srpId, String md5, String type, int start) {
        CircleSearchRequest request = new CircleSearchRequest(id, listener);
        request.addParams("keyword", keyword);
        request.addParams("srpId", srpId);
        // md5 is left out entirely when it is null, while the other parameters are added whatever
        // their value.
        if (md5 != null) {
            request.addParams("md5", md5);
        }
        request.addParams("type", type);
        // start is sent as decimal text, so 20 becomes "20".
        request.addParams("start", String.valueOf(start));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public Object parse(HttpResponse response) {
        // Gson ignores body fields the class lacks and leaves absent ones at their defaults. A
        // body that is not valid JSON makes fromJson throw.
        return new Gson().fromJson(response.getBody(), CWidgetSecondList.class);
    }
}
