/*
 * A CommunityLoader fixed to list_type 1, sending the same feed request as its siblings but asking
 * for posts only.
 */
package communityloader;

import com.veldania.souyue.activeshow.fragment.CommunityFragment;
import com.veldania.souyue.activeshow.view.CommunityView;

/** The posts of the circle (list_type 1). */
public class CommunityPostsLoader extends CommunityLoader {

    public CommunityPostsLoader(CommunityView view, CommunityFragment fragment) {
        super(view, fragment, 1);
    }
}
