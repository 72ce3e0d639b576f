package appconfig;

/**
 * 应用的版本开关（本应用为普通版，其他版本改这些常量）
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** 帖子标题为空时隐藏标题栏 */
    public static boolean hideEmptyTitle() {
        return false;
    }

    /** 换肤版（两列分享菜单、惠爱图标） */
    public static boolean isAlternateSkin() {
        return false;
    }

    /** 列表用新样式的 render */
    public static boolean isNewListStyle() {
        return true;
    }

    /** 分享菜单用九宫格样式 */
    public static boolean useGridShareMenu() {
        return false;
    }
}
