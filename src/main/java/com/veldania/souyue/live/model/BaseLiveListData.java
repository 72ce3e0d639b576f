/*
 * Carries one list response holding two lists of item models, upcoming entries and live entries,
 * plus a source flag. Elements are typed as the shared base model, so a caller sees only the base
 * fields unless it casts an element to a subclass.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.IDontObfuscate;

import java.util.List;

public class BaseLiveListData extends BaseResponse implements IDontObfuscate{

    private List<BaseDelegatedMod> foreshowList; //预告
    private List<BaseDelegatedMod> liveList; //直播列表
    /**
     * Held as a String even though it carries a flag, so compare it as text, not as a number.
     */
    private String fromAppId;//是否参展直播 0 直接播 1 参展直播

    public BaseLiveListData( JsonObject json ) {
        super(json);
    }

    public String getFromAppId() {
        return fromAppId;
    }

    public void setFromAppId(String fromAppId) {
        this.fromAppId = fromAppId;
    }

    public List<BaseDelegatedMod> getForeshowList() {
        return foreshowList;
    }

    public void setForeshowList(List<BaseDelegatedMod> foreshowList) {
        this.foreshowList = foreshowList;
    }

    public List<BaseDelegatedMod> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<BaseDelegatedMod> liveList) {
        this.liveList = liveList;
    }
}
