/*
 * Weibo session handling and launch of ShareWeiboActivity. ensureSession checks the token stored
 * by SessionManager; if the token is not valid, it logs out by clearing the session and all
 * WebView cookies. shareToWeibo reads the same stored token and packs it into Intent extras
 * together with text, image and link fields from a ShareContent2, choosing which fields to send by
 * contentType.
 */
package com.veldania.souyue.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.veldania.souyue.activity.ShareWeiboActivity;
import com.veldania.souyue.utils.SessionManager;
import com.veldania.souyue.utils.StringUtils;

import common.ShareConfig;
import sharecontent.ShareContent2;

import java.io.File;

/**
 * 微博分享帮助类
 */
public final class WeiboShareHelper {

	public static String sinaAppKey = ShareConfig.sinaAppKey;
	public static String sinaRedirectUrl = ShareConfig.sinaRedirectUrl;

	private static WeiboShareHelper mWeibo = null;

	private WeiboShareHelper() {
	}

	/**
	 * Creates the single instance on the first call. The class holds no instance state, and all of
	 * its methods are static.
	 */
	public static WeiboShareHelper getInstance() {
		if (mWeibo == null) {
			mWeibo =  new WeiboShareHelper();
		}
		return mWeibo;
	}

	/**
	 * Returns whether the stored session is valid; an invalid session is cleared.
	 */
	public static boolean ensureSession(Context context) {
		// An invalid session is wiped before false is returned, so a later readAccessToken sees
		// the cleared session.
		if (!SessionManager.readAccessToken(context).isSessionValid()) {
			logout(context);
			return false;
		}
		return true;
	}

	public static void logout(Context context) {
		SessionManager.clear(context);
		clearCookies(context);
	}
	private static void clearCookies(Context context) {
		// createInstance is called before cookies are removed because CookieManager on older
		// Android versions relies on the sync manager being set up first.
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
	}
	/**
	 * 新浪微博分享(手机端)
	 * 
	 * @param activity
	 * @param content
	 */
	public static void shareToWeibo(Activity activity, ShareContent2 content) {
		Intent intent = new Intent(activity, ShareWeiboActivity.class);
		intent.putExtra("com.weibo.android.accesstoken", SessionManager.readAccessToken(activity)
				.getToken());

		// Each text field falls back to an empty string, so the activity never receives null for
		// these extras.
		String content_feedtext = StringUtils.isNotEmpty(content.getFeedText()) ? content.getFeedText() : "";
		String content_networktext = StringUtils.isNotEmpty(content.getNetworkText()) ? content.getNetworkText() : "";
		
		// Network text falls back to link text. Example: with empty feed text, empty network text
		// and link text "abc", the image branch sends "abc" as its content.
		if(StringUtils.isEmpty(content_networktext)){
			if(StringUtils.isNotEmpty(content.getLinkText())){
				content_networktext = content.getLinkText();
			}else{
				content_networktext = "";
			}
		}

		// content type 1 shares an image
		if (content.contentType == 1) {
			intent.putExtra("com.weibo.android.webpage.url", "");
			intent.putExtra("com.weibo.android.content", StringUtils.isNotEmpty(content_feedtext) ? content_feedtext: content_networktext);
			File imageFile = content.getImageFile();
			String imagePath = imageFile == null ? null : imageFile.getAbsolutePath();
			// When there is no file, the path extra is left out rather than sent as an empty
			// string.
			if (!TextUtils.isEmpty(imagePath))
				intent.putExtra("com.weibo.android.pic.uri", imagePath);
			intent.putExtra("com.weibo.android.image.url", StringUtils.isNotEmpty(content.getImageUrl()) ? content.getImageUrl() : "");
		} else {
			intent.putExtra("com.weibo.android.webpage.url", StringUtils.isNotEmpty(content.getWebpageUrl()) ? content.getWebpageUrl() : "");
			intent.putExtra("com.weibo.android.content", StringUtils.isNotEmpty(content.getContent()) ? content.getContent() : "");
			File imageFile = content.getThumbnailFile();
			String imagePath = imageFile == null ? null : imageFile.getAbsolutePath();
			if (!TextUtils.isEmpty(imagePath))
				intent.putExtra("com.weibo.android.pic.uri", imagePath);
			intent.putExtra("callback", StringUtils.isNotEmpty(content.getCallback()) ? content.getCallback() : "");
			intent.putExtra("srpId", StringUtils.isNotEmpty(content.getSrpId()) ? content.getSrpId() : "");
			intent.putExtra("keyword", StringUtils.isNotEmpty(content.getKeyword()) ? content.getKeyword() : "");
			intent.putExtra("shareUrl", StringUtils.isNotEmpty(content.getShareUrl()) ? content.getShareUrl() : "");
			intent.putExtra("com.weibo.android.image.url", StringUtils.isNotEmpty(content.getImageUrl()) ? content.getImageUrl() : "");
		}
		// Started from the given activity without requesting a result.
		activity.startActivity(intent);
	}

}
