/*
 * Three notifications from the live list screen to the list that implements them, none returning a
 * value.
 */
package managers;

/** What the live list screen asks of its list: paging on or off, a reload, a live about to start. */
public interface LiveListController {
    void setActive(boolean active);

    void refresh();

    void onStartLive();
}
