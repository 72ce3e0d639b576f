/*
 * Request to im/community/members. After construction, setParams adds the group id (gid) and
 * org_alias before the request is sent.
 */
package request;

import http.HttpListener;
import http.HttpRequest;

/**
 * 社群会员列表（35001）
 */
public class CommunityMembersRequest extends HttpRequest {

    public CommunityMembersRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("im/community/members");
    }

    public void setParams(String gid, String orgAlias) {
        addParams("gid", gid);
        addParams("org_alias", orgAlias);
    }
}
