package com.veldania.souyue.live.model;

import com.veldania.souyue.live.net.BaseResponse;

/** One page of a live's comments. */
public class LiveCommentListInfos extends BaseResponse {
}
