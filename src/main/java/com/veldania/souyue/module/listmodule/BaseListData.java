/*
 * The base of every mixed-list item, and the parser that builds them. parseList reads each JSON
 * object's viewType, dataClass picks the subclass for it, and Gson fills that subclass. The
 * returned list therefore holds subclass instances typed as BaseListData. Fields shared by all
 * items live here: title, images, invoke for the click target and footView for the bottom bar.
 */
package com.veldania.souyue.module.listmodule;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.souyue.business.models.BusinessDynamicCommunityItemData;
import com.souyue.platform.newsouyue.module.SearchItemData;
import com.veldania.souyue.circle.model.CommunityItemData;
import com.veldania.souyue.module.LocationButtonItemBean;
import com.veldania.souyue.module.TopItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 混合列表的一条数据；viewType 决定它的 render，bottomType 决定它的底栏（0 为无）
 */
public class BaseListData implements Serializable {
    private long id;
    private int viewType;
    private int bottomType;
    private String title;
    private String desc;
    private String category;
    private List<String> image;
    private String isadvert;
    private String adId;
    private BaseInvoke invoke;
    private FootItemBean footView;
    private boolean hasRead;

    /** 按 viewType 把服务器返回的列表解析成各自的数据类 */
    public static List<BaseListData> parseList(Iterable<JsonElement> items) {
        // One Gson instance serves the whole list.
        Gson gson = new Gson();
        List<BaseListData> list = new ArrayList<BaseListData>();
        for (JsonElement element : items) {
            // getAsJsonObject throws if an element is not a JSON object, and fromJson errors
            // propagate. One bad element therefore fails the whole call, and no partial list is
            // returned.
            JsonObject item = element.getAsJsonObject();
            list.add(gson.fromJson(item, dataClass(item)));
        }
        return list;
    }

    private static Class<? extends BaseListData> dataClass(JsonObject item) {
        // A missing viewType counts as 0 and, like any unlisted value, falls through to
        // DefaultItemBean. For example, 83 gives LiveItemBean and 86 gives LiveForecastBean. A
        // non-numeric viewType makes getAsInt throw.
        switch (item.has("viewType") ? item.get("viewType").getAsInt() : 0) {
            case 10:
                return SigleBigImgBean.class;
            case 20:
                return CrouselItemBean.class;
            case 40:
                return SpecialItemData.class;
            case 53:
                return LocationButtonItemBean.class;
            case 62:
                return SearchItemData.class;
            case 71:
                return TopItemBean.class;
            case 82:
            case 83:
            case 84:
            case 87:
                return LiveItemBean.class;
            case 85:
            case 86:
                return LiveForecastBean.class;
            case 91:
                // For 91 the choice depends only on whether a blogjson key exists, not on its
                // value.
                return item.has("blogjson") ? BusinessDynamicCommunityItemData.class : CommunityItemData.class;
            default:
                return DefaultItemBean.class;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getViewType() {
        return viewType;
    }

    public int getBottomType() {
        return bottomType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getIsadvert() {
        return isadvert;
    }

    public String getAdId() {
        return adId;
    }

    public BaseInvoke getInvoke() {
        return invoke;
    }

    public void setInvoke(BaseInvoke invoke) {
        this.invoke = invoke;
    }

    public FootItemBean getFootView() {
        return footView;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
