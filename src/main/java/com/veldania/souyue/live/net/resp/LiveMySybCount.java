/*
 * A read-only reply with a single field. selfCoinName stays null when the reply lacks it.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.net.BaseResponse;

/** The user's coins and the name the coins go by. */
public class LiveMySybCount extends BaseResponse {
    private String selfCoinName;

    public String getSelfCoinName() {
        return selfCoinName;
    }
}
