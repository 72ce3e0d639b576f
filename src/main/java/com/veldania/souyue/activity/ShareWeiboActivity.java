package com.veldania.souyue.activity;

import android.app.Activity;

/**
 * 分享到新浪微博的编辑页（由分享功能接入）
 */
public class ShareWeiboActivity extends Activity {
}
