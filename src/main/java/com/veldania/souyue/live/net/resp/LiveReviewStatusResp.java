/*
 * A reply type that adds no fields itself. It nests RecordUrl, a read-only holder of one file's
 * url.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.net.BaseResponse;

public class LiveReviewStatusResp extends BaseResponse {

    /** One recorded file of a live's replay. */
    public static class RecordUrl {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
