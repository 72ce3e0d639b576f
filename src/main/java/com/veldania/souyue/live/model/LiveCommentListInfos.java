/*
 * One page of a live's comments: a BaseResponse whose commentList Gson fills, and which stays null
 * when the reply has no such list.
 */
package com.veldania.souyue.live.model;

import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/** One page of a live's comments. */
public class LiveCommentListInfos extends BaseResponse {
    private List<ChatEntity> commentList;

    public List<ChatEntity> getCommentList() {
        return commentList;
    }
}
