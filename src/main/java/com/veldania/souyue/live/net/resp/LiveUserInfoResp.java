/*
 * A read-only reply. isFollow is an int flag that defaults to 0 when the reply lacks it.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.net.BaseResponse;

/** Whether the user follows the other. */
public class LiveUserInfoResp extends BaseResponse {
    private int isFollow;

    public int getIsFollow() {
        return isFollow;
    }
}
