/*
 * The typed body that LiveInfoRequest.parseResponse reads with gson. The three fields have no
 * setters, so a field absent from the body stays null. The getters hand back the parsed objects
 * and the list directly.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.model.HostShopInfo;
import com.veldania.souyue.live.model.LiveAnchorInfo;
import com.veldania.souyue.live.model.LiveInfoJson;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/** A live room: its host, the live's data and the goods the host sells in it. */
public class LiveInfoResp extends BaseResponse {
    private LiveAnchorInfo anchorInfo;
    private LiveInfoJson liveInfo;
    private List<HostShopInfo> goods;

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public LiveInfoJson getLiveInfo() {
        return liveInfo;
    }

    public List<HostShopInfo> getGoods() {
        return goods;
    }
}
