/*
 * Sends goods ids for a live to the shop API by building the whole URL with its query string.
 * setParams stores the shop, live and goods ids and the current user's id, and getUrl picks a host
 * by environment and appends them. setParams must run before getUrl, or each value is appended as
 * the text "null".
 */
package com.veldania.souyue.live.net.req;

import android.content.Context;

import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

/**
 * 通知商品链接
 */

public final class YunyueGoodsRequest extends HttpRequest {
    private String merchId;
    private String userId;
    private String liveId;
    private String goodsId;
    private Context context;

    public YunyueGoodsRequest(Context context, int id, HttpCallback fragment) {
        super(id, fragment);
        this.context = context;
    }

    @Override
    public final String getUrl() {
        StringBuilder stringBuilder = new StringBuilder();

        // The env id comes from the string resource souyue_interface_env, parsed as an integer; a
        // missing resource or non-numeric text throws. 0 picks the test host, 1 a second host, and
        // 2 or any other value the live host.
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
        stringBuilder.append(url).append("/api/yunyue/ToYunyue.php?").append("act=4&user_id=").append(userId).append("&merchid=")
                .append(merchId).append("&liveid=").append(liveId)
                .append("&goodsid=")
                .append(goodsId);
        return stringBuilder.toString();
    }

    public final void setParams(String shopid, String liveid, String goodsid ) {
        // Strips square brackets, so a list string such as "[12,34]" is sent as "12,34". goodsid
        // must not be null.
        String replace = goodsid.replace("[", "").replace("]", "");
        merchId = shopid;
        userId = MySelfInfo.getInstance().getId();
        liveId = liveid;
        goodsId = replace;
    }

    @Override
    public final BaseResponse parseResponse(String response, boolean isRedirect) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response, isRedirect);
        return baseResponse;
    }
}
