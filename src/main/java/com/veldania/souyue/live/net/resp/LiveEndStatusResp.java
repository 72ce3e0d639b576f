/*
 * The read-only typed body that LiveEndStatusRequest.parseResponse builds. The three values are
 * ints as the reply sends them, so a field missing from the body reads as 0.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.net.BaseResponse;

/** An ended live: whether the viewer follows its host, whether a replay exists, how many watched. */
public class LiveEndStatusResp extends BaseResponse {
    private int isFollow;
    private int isHaveBack;
    private int watchCount;

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsHaveBack() {
        return isHaveBack;
    }

    public int getWatchCount() {
        return watchCount;
    }
}
