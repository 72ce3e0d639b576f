/*
 * The store's four operations. add and remove each have a second name, addSubscribe and
 * removeSubscribe, which LocalSubscribeStore forwards to them.
 */
package subscribe;

import com.veldania.souyue.module.SuberedItemInfo;

/**
 * 本地保存的订阅
 */
public interface SubscribeManager {
    void add(SuberedItemInfo info);

    void addSubscribe(SuberedItemInfo info);

    void remove(SuberedItemInfo info);

    void removeSubscribe(SuberedItemInfo info);
}
