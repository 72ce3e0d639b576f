/*
 * A read-only reply. foreshowId has no setter and stays 0 unless the reply is parsed into it.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.net.BaseResponse;

/** The forecast made or changed. */
public class CreateMeetLiveResp extends BaseResponse {
    private int foreshowId;

    public int getForeshowId() {
        return foreshowId;
    }
}
