/*
 * A read-only reply. getList returns the parsed list itself, or null when the reply has no list.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/** A page of a live's watchers. */
public class LiveViewerResp extends BaseResponse {
    private List<MemberInfo> list;

    public List<MemberInfo> getList() {
        return list;
    }
}
