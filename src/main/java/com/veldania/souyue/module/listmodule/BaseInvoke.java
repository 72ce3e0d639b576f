/*
 * Describes where a list item's click leads. The fields hold the target's ids, addresses and
 * texts. flags packs on/off options as bits, addressed by index through setFalg and getFalg. clone
 * makes a shallow copy, so the copy shares the image list and the data object with the original.
 * data is transient and so is not kept when the object is serialized.
 */
package com.veldania.souyue.module.listmodule;

import java.io.Serializable;
import java.util.List;

/**
 * 列表 item 点击后的跳转信息（type 决定打开哪个页面）
 */
public class BaseInvoke implements Serializable, Cloneable {
    private int type;
    private String chan;
    private long interestId;
    private String category;
    private String keyword;
    private String srpId;
    private String url;
    private String title;
    private String desc;
    private String bigImgUrl;
    private long blogId;
    private String signId;
    private long id;
    /**
     * Transient: after Java serialization and deserialization, data is null.
     */
    private transient Object data;
    private List<String> image;
    private String clickFrom;
    /** 打开方式标志位（如 0：直接打开评论） */
    private int flags;

    @Override
    public BaseInvoke clone() {
        try {
            return (BaseInvoke) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets or clears bit number flag and leaves the other bits unchanged. For example, flags 0
     * becomes 4 after setFalg(2, true), then 5 after setFalg(0, true), then 1 after setFalg(2,
     * false). Java masks an int shift count to five bits, so flag 32 acts as bit 0.
     */
    public void setFalg(int flag, boolean on) {
        flags = on ? flags | (1 << flag) : flags & ~(1 << flag);
    }

    /**
     * True when bit number flag is set. For example, flags 5 gives true for 0 and 2, and false for
     * 1.
     */
    public boolean getFalg(int flag) {
        return (flags & (1 << flag)) != 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChan() {
        return chan;
    }

    public void setChan(String chan) {
        this.chan = chan;
    }

    public long getInterestId() {
        return interestId;
    }

    public void setInterestId(long interestId) {
        this.interestId = interestId;
    }

    public String getCategory() {
        return category;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public long getBlogId() {
        return blogId;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getClickFrom() {
        return clickFrom;
    }

    public void setClickFrom(String clickFrom) {
        this.clickFrom = clickFrom;
    }
}
