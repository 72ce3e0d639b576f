/*
 * Sends one merchant id to the shop API by building a complete URL. getUrl selects a host from the
 * souyue_interface_env resource and appends act=2 and the merchId set by setMerchId. merchId
 * starts empty, so without setMerchId the query ends in merchid= with no value.
 */
package com.veldania.souyue.live.net.req;

import android.content.Context;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

public final class YunyueMerchRequest extends HttpRequest {

    private String merchId = "";
    private Context context;

    public YunyueMerchRequest(Context context, int id, HttpCallback fragment) {
        super(id, fragment);
        this.context = context;
    }

    @Override
    public final String getUrl() {
        StringBuilder stringBuilder = new StringBuilder();

        // Uses the same environment switch as the goods request. The resource must exist and hold
        // an integer; 0 picks the test host, 1 a second host, and 2 or any other value the live
        // host.
        int envId = Integer.parseInt(context.getResources().getString(context.getResources().getIdentifier("souyue_interface_env", "string", context.getPackageName())));
        String url = null;
        switch (envId) {
            case 0:
                //测试
                url = "http://test.shop.example";
                break;
            case 1:
                url = "http://pre.shop.example";
                break;
            case 2:
                url = "http://shop.example";
                //线上
                break;
            default:
                url = "http://shop.example";
                break;

        }
        stringBuilder.append(url).append("/api/yunyue/ToYunyue.php?").append("act=2&merchid=").append(merchId);
        return stringBuilder.toString();
    }

    public final void setMerchId(String merchid) {
        merchId = merchid;
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        return baseResponse;
    }
}
