/*
 * Builds the request that adds the user to a circle, community or group chat. Construct it with an
 * id and a callback, then call addJoinParams so that all four values are added before the request
 * goes out to the fixed join path.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

/**
 * 加入圈子/交流/群聊
 */
public final class JoinGroupRequest extends HttpRequest {

    public JoinGroupRequest(int id, HttpCallback httpCallback) {
        super(id, httpCallback);
    }

    @Override
    public final String getUrl() {
        return "live/pgc/join.community.groovy";
    }

    /** The same values as QuitCommunityRequest: type 1 circle, 2 community, 3 group chat. */
    public final void addJoinParams(String interestId, String orgAlias, String gid, int type) {
        addParams("interestId", interestId);
        addParams("orgAlias", orgAlias);
        addParams("gid", gid);
        // type goes through the addParams overload that takes an int, not a String.
        addParams("type", type);
    }
}
