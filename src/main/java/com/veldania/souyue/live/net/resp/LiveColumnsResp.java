/*
 * A reply type that adds no fields of its own to BaseResponse.
 */
package com.veldania.souyue.live.net.resp;

import com.veldania.souyue.live.net.BaseResponse;

public class LiveColumnsResp extends BaseResponse {
}
