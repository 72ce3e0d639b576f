/*
 * Static tables that turn ShareType values into the parallel arrays a share menu needs: numeric
 * share ids, icon drawables and titles. A static block builds the master list in enum order,
 * adding 生成图片 only when image generation is enabled, and fills the id and icon maps. Each named
 * getter returns either a copy of that master list with some types removed (filterShareTypes) or a
 * list made directly from the given types (listOfShareTypes). Callers pass that list to
 * getTypeIds, getIconResIds and getTypeTitles, which keep the list's order, so index i in every
 * array describes the same type.
 */
package com.veldania.souyue.share;

import com.veldania.souyue.R;

import resource.ResourceUtils;
import appconfig.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享类型列表
 */
public final class ShareTypeLists {

    /**
     * Master list in ShareType declaration order; filterShareTypes works on a copy, so this list
     * is not changed after the static block.
     */
    private static final List<ShareType> allShareTypes = new ArrayList<ShareType>();
    /**
     * Only eight types get an id and an icon here; 搜悦网友 and 网友推荐区 have no entry, so lists passed
     * to the array getters must not contain them.
     */
    private static final Map<ShareType, Integer> shareTypeIds = new HashMap<ShareType, Integer>();
    private static final Map<ShareType, Integer> shareTypeIcons = new HashMap<ShareType, Integer>();
    static {
        for (ShareType type : ShareType.values()) {
            if(type == ShareType.生成图片){
                if(AppConfig.isGenerateImageEnabled()){
                    allShareTypes.add(type);
                }
            }else{
                allShareTypes.add(type);
            }
            
        }

        shareTypeIds.put(ShareType.搜悦好友, 9);
        shareTypeIcons.put(ShareType.搜悦好友, R.drawable.ic_souyuefriends_icon);

        shareTypeIds.put(ShareType.兴趣圈, 10);
        shareTypeIcons.put(ShareType.兴趣圈, R.drawable.circle_primeicon);

        shareTypeIds.put(ShareType.新浪微博, 1);
        shareTypeIcons.put(ShareType.新浪微博, R.drawable.ic_sina_icon);

        shareTypeIds.put(ShareType.微信好友, 2);
        // The skin check runs once, when the class is initialised, so a later skin change does not
        // swap these icons.
        shareTypeIcons.put(ShareType.微信好友, (AppConfig.isAlternateSkin() ? R.drawable.ydy_huiai_share_wx : R.drawable.ic_weix_icon));

        shareTypeIds.put(ShareType.朋友圈, 3);
        shareTypeIcons.put(ShareType.朋友圈, (AppConfig.isAlternateSkin() ? R.drawable.ydy_huiai_share_wxf : R.drawable.ic_friends_quan_icon));

        shareTypeIds.put(ShareType.QQ, 11);
        shareTypeIcons.put(ShareType.QQ, R.drawable.ic_tencent_qq_friend_icon);

        shareTypeIds.put(ShareType.QQ空间, 12);
        shareTypeIcons.put(ShareType.QQ空间, R.drawable.ic_tencent_qq_zone_icon);

        shareTypeIds.put(ShareType.生成图片, 13);
        shareTypeIcons.put(ShareType.生成图片, R.drawable.ic_picture_icon);
    }

    /**
     * Each argument removes one matching element, and types that are not present are ignored. The
     * final removal means no filtered list ever holds 生成图片: it is dropped here when enabled and is
     * absent from the master list when disabled. Example: filterShareTypes(QQ, QQ空间) returns the
     * master list minus those two, still in enum order.
     */
    private static List<ShareType> filterShareTypes(ShareType... removalTypes) {
        List<ShareType> types = new ArrayList<ShareType>(allShareTypes);
        for (ShareType type : removalTypes) {
            types.remove(type);
        }
        if(AppConfig.isGenerateImageEnabled()){
           types.remove(ShareType.生成图片);
        }
        return types;
    }
    
    /**
     * Every type must have an icon entry, because a missing one makes get return null and intValue
     * throw NullPointerException. An empty list gives an empty array.
     */
    public static int[] getIconResIds(List<ShareType> types) {
        int[] ids = new int[types.size()];
        for (int i = 0; i < types.size(); i++) {
            ids[i] = shareTypeIcons.get(types.get(i)).intValue();
        }
        return ids;
    }

    /**
     * Same lookup rule as getIconResIds. Example: the list [微信好友, 朋友圈, 新浪微博] yields [2, 3, 1].
     */
    public static int[] getTypeIds(List<ShareType> types) {
        int[] ids = new int[types.size()];
        for (int i = 0; i < types.size(); i++) {
            ids[i] = shareTypeIds.get(types.get(i)).intValue();
        }
        return ids;
    }

    /**
     * Unlike filterShareTypes, this keeps exactly the given types in the order passed, including
     * 生成图片 even when image generation is disabled.
     */
    private static List<ShareType> listOfShareTypes(ShareType... shareTypes) {
        List<ShareType> types = new ArrayList<ShareType>();
        for (ShareType type : shareTypes) {
            types.add(type);
        }
        return types;
    }

    /**
     * Titles come from R.array.sharetype indexed by enum ordinal, so that array must list its
     * titles in ShareType declaration order. 生成图片 gets a literal title when image generation is
     * enabled, and under the alternate skin 微信好友 is shortened to 微信.
     */
    public static String[] getTypeTitles(List<ShareType> types) {
        String[] titles = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            if(AppConfig.isGenerateImageEnabled() && types.get(i) == ShareType.生成图片){
                titles[i] = "生成图片";
            }else{
                titles[i] = ResourceUtils.getArrayItem(R.array.sharetype, types.get(i).ordinal());
                if (AppConfig.isAlternateSkin() && titles[i].equals("微信好友")) {
                    titles[i] = "微信";
                }
            }
            
        }
        return titles;
    }

    public static List<ShareType> getSouyueOnlyTypes() {
        return filterShareTypes(new ShareType[] { ShareType.搜悦网友, ShareType.网友推荐区 });
    }

    public static List<ShareType> getWeixinSinaTypes() {
        return listOfShareTypes(ShareType.微信好友, ShareType.朋友圈, ShareType.新浪微博);
    }

    public static List<ShareType> getSinaTypes() {
        return listOfShareTypes(ShareType.新浪微博);
    }

    public static List<ShareType> getMinimalTypes() {
        return filterShareTypes(ShareType.搜悦好友, ShareType.兴趣圈, ShareType.搜悦网友, ShareType.网友推荐区, ShareType.QQ, ShareType.QQ空间);
    }

    public static List<ShareType> getSinaOnlyTypes() {
        return listOfShareTypes(ShareType.新浪微博);
    }

    public static List<ShareType> getNoRecommendTypes() {
        return filterShareTypes(ShareType.网友推荐区);
    }

    public static List<ShareType> getNoQqTypes() {
        return filterShareTypes(ShareType.网友推荐区, ShareType.QQ, ShareType.QQ空间);
    }

    public static List<ShareType> getNoQqWechatTypes() {
        return filterShareTypes(new ShareType[] { ShareType.网友推荐区, ShareType.QQ, ShareType.QQ空间, ShareType.微信好友, ShareType.朋友圈 });
    }

    public static List<ShareType> getFriendsOnlyTypes() {
        return filterShareTypes(ShareType.搜悦好友, ShareType.兴趣圈, ShareType.搜悦网友, ShareType.网友推荐区);
    }

    public static List<ShareType> getNoFriendsTypes() {
        return filterShareTypes(ShareType.兴趣圈, ShareType.搜悦网友, ShareType.网友推荐区);
    }

    /**
     * Built directly from the given types, so it includes 生成图片 whatever the AppConfig setting.
     */
    public static List<ShareType> getOfflineTypes() {
        return listOfShareTypes(ShareType.QQ, ShareType.QQ空间, ShareType.微信好友, ShareType.朋友圈, ShareType.新浪微博,ShareType.生成图片);
    }

    public static List<ShareType> getNoQqZoneTypes() {
        return filterShareTypes(ShareType.QQ, ShareType.QQ空间);
    }

    public static List<ShareType> getNoQqWechatMomentsTypes() {
        return filterShareTypes(ShareType.QQ, ShareType.QQ空间, ShareType.微信好友, ShareType.朋友圈);
    }

    public static List<ShareType> getSouyueFriendTypes() {
        return filterShareTypes(ShareType.搜悦好友, ShareType.搜悦网友, ShareType.网友推荐区);
    }

    public static List<ShareType> getExtendedTypes() {
        return filterShareTypes(ShareType.搜悦好友, ShareType.兴趣圈, ShareType.搜悦网友, ShareType.网友推荐区, ShareType.QQ, ShareType.QQ空间,
                ShareType.新浪微博);
    }
}
