/*
 * One page of the value-live list, parsed exactly as BaseLiveListData parses it.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

/** One page of a value-live list. */
public class LiveValueBean extends BaseLiveListData {

    public LiveValueBean(JsonObject json) {
        super(json);
    }
}
