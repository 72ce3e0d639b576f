/*
 * A read-only reply type. The list has no setter, so it stays null unless the reply is parsed into
 * it, and callers should check for null before iterating.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.model.JoinGroupListInfo;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/** The groups of a live and whether the user is in each. */
public class CheckMemberGroupResp extends BaseResponse {
    private List<JoinGroupListInfo> joinGroupListInfos;

    public List<JoinGroupListInfo> getJoinGroupListInfos() {
        return joinGroupListInfos;
    }
}
