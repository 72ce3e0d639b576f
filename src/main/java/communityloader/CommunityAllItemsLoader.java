/*
 * A CommunityLoader fixed to list_type 2, so its requests fetch the circle's whole feed rather
 * than posts alone.
 */
package communityloader;

import com.veldania.souyue.activeshow.fragment.CommunityFragment;
import com.veldania.souyue.activeshow.view.CommunityView;

/** All that the circle's feed holds (list_type 2). */
public class CommunityAllItemsLoader extends CommunityLoader {

    public CommunityAllItemsLoader(CommunityView view, CommunityFragment fragment) {
        super(view, fragment, 2);
    }
}
