/*
 * Fetches the user's coin count. addUserParams sends userId, opId and openId from
 * LiveLoginLauncher. parseResponse maps the body object to LiveMySybCount and stores its coin name
 * through CoinNameHelper before returning it.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.resp.LiveMySybCount;
import com.veldania.souyue.live.utils.CoinNameHelper;

import core.LiveLoginLauncher;

public final class UnionCoinCountRequest extends HttpRequest {

    public UnionCoinCountRequest(int id, HttpCallback httpCallback) {
        super(10023, httpCallback);
    }

    @Override
    public final String getUrl() {
        String url = "live/user.unionCoinCount.groovy";
        return url;
    }

    public final void addUserParams(String evn) {
        addParams("userId", LiveLoginLauncher.getUserId());
        addParams("opId", LiveLoginLauncher.getOpId());
        addParams("openId", LiveLoginLauncher.getOpenId());
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse baseResponse = super.parseResponse(response);
        LiveMySybCount liveMySybCount = gson.fromJson(baseResponse.getBodyJsonObject(), LiveMySybCount.class);
        // This side effect runs on every parse, so CoinNameHelper holds the name from the most
        // recently parsed response.
        CoinNameHelper.saveCoinName(liveMySybCount.getSelfCoinName());
        return liveMySybCount;
    }
}
