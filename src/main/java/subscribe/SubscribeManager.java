package subscribe;

import com.veldania.souyue.module.SuberedItemInfo;

/**
 * 本地保存的订阅
 */
public interface SubscribeManager {
    void add(SuberedItemInfo info);

    void remove(SuberedItemInfo info);
}
