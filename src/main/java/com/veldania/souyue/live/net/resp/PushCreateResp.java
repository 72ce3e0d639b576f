/*
 * A read-only reply. The live id and the push URL are strings. The room id is an int that defaults
 * to 0 when the reply lacks it.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.net.BaseResponse;

/** The live made for a forecast: its id, room and the URL to push to. */
public class PushCreateResp extends BaseResponse {
    private String liveId;
    private int roomId;
    private String pushUrl;

    public String getLiveId() {
        return liveId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
