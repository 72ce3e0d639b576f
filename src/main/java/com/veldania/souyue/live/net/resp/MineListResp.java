/*
 * A read-only reply with two separate lists of LiveAnchorInfo. Each getter returns its list as
 * parsed, or null if the reply lacks it, so callers must check each list on its own.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.model.LiveAnchorInfo;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/** The signed-in user's live page: their fans and the hosts they follow. */
public class MineListResp extends BaseResponse {
    private List<LiveAnchorInfo> fansList;
    private List<LiveAnchorInfo> followList;

    public List<LiveAnchorInfo> getFansList() {
        return fansList;
    }

    public List<LiveAnchorInfo> getFollowList() {
        return followList;
    }
}
