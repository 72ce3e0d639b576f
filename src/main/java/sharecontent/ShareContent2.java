/*
 * Holds what one share needs. The constructor fixes the title, url, bitmap, description and image
 * address, and setters later add the short url, keyword, srpId and content. Two getters are
 * aliases: getWebpageUrl returns url and getShareUrl returns shortUrl. Because of that, setUrl and
 * setShortUrl change what those aliases return too. contentType is a public field read and written
 * directly, with no accessor.
 */
package sharecontent;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 分享的内容：标题、链接、缩略图、描述、图片地址
 */
public class ShareContent2 {
    /** 1：分享图片；其他：分享网页 */
    public int contentType;
    private String feedText;
    private String networkText;
    private String linkText;
    private File imageFile;
    private File thumbnailFile;
    private String callback;
    private String title;
    /**
     * Returned both by getUrl and by getWebpageUrl, and replaced by setUrl.
     */
    private String url;
    private Bitmap image;
    private String desc;
    private String imageUrl;
    /**
     * Null until setShortUrl is called; getShareUrl returns this same field.
     */
    private String shortUrl;
    private String keyword;
    private String srpId;
    private String content;

    public ShareContent2(String title, String url, Bitmap image, String desc, String imageUrl) {
        this.title = title;
        this.url = url;
        this.image = image;
        this.desc = desc;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFeedText() {
        return feedText;
    }

    public String getNetworkText() {
        return networkText;
    }

    public String getLinkText() {
        return linkText;
    }

    public File getImageFile() {
        return imageFile;
    }

    public File getThumbnailFile() {
        return thumbnailFile;
    }

    public String getCallback() {
        return callback;
    }

    /**
     * Same value as getUrl, including after setUrl has replaced it.
     */
    public String getWebpageUrl() {
        return url;
    }

    /**
     * Same value as getShortUrl, so it is null until setShortUrl is called.
     */
    public String getShareUrl() {
        return shortUrl;
    }
}
