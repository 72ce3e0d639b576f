/*
 * A thread that fetches a URL's text and posts the result to a Handler. The URL and handler must
 * be set before start. run reads the body as UTF-8, then sends what 200 with a bundle holding
 * urlContent and from. When the fetch yields null it sends an empty what -200 message instead, and
 * with no handler the result is dropped.
 */
package com.veldania.souyue.ydypt.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.veldania.souyue.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 网络链接内容读取类
 * 
 */
public final class UrlContentFetcher extends Thread {

	private String url;
	private String from;
	private Handler handler;

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @param handler
	 *            Handler处理程序
	 * @param from
	 *            区别是那个网络链接
	 */
	public void setHandlerAndFrom(Handler handler, String from) {
		this.handler = handler;
		this.from = from;
	}

	/**
	 * 
	 * @param handler
	 *            Handler处理程序
	 */
	public void setHandler(Handler handler) {
		// Leaves from as it was, so it stays null unless setHandlerAndFrom set it.
		this.handler = handler;
	}

	@Override
	public void run() {
		String urlContent = fetchContent(url, "utf-8");
		if (handler != null && urlContent != null) {
			Message msg = handler.obtainMessage();
			msg.what = 200;
			Bundle bundle = new Bundle();
			bundle.putString("urlContent", urlContent);
			bundle.putString("from", from);
			msg.setData(bundle);
			handler.sendMessage(msg);
		} else if (handler != null) {
			handler.sendEmptyMessage(-200);
		}
		// The thread has no Runnable target, so Thread.run does nothing here.
		super.run();
	}

	/**
	 * Lines are joined without their line breaks, so a body of "a" and "b" on two lines comes back
	 * as "ab". Status -1 or 400 and above gives null, while 2xx and 3xx bodies are read.
	 */
	private static String fetchContent(URL url, String encode) {
		StringBuffer contentBuffer = new StringBuffer();
		HttpURLConnection con = null;
		int state = -1;
		
		try {
			con = (HttpURLConnection) url.openConnection();
			// Connect and read each wait up to one minute before failing.
			con.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
			con.setConnectTimeout(60 * 1000);
			con.setReadTimeout(60 * 1000);
			// 读服务器响应
			state = con.getResponseCode();/* 这里会调用connect */
			if (state != -1 && state < 400) {
				InputStream inStr = con.getInputStream();
				InputStreamReader istreamReader = new InputStreamReader(inStr,
						encode);
				BufferedReader buffStr = new BufferedReader(istreamReader);
				String str;
				while ((str = buffStr.readLine()) != null) {
					contentBuffer.append(str);
				}
				inStr.close();
			} else if (state == -1) { // 连接失败
				con.disconnect();
				return null;
			} else if (state >= 400) {
				con.disconnect();
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			contentBuffer = null;
		} finally {
			con.disconnect();
		}
		return contentBuffer.toString();
	}
	
	/**
	 * 读取链接内容
	 */
	private static String fetchContent(String url, String encode) {
		URL url2 = null;
		String newUrl = url;
		if (StringUtils.isNotEmpty(url)
				&& !url.toLowerCase(Locale.CHINA).startsWith("http://")
				&& !url.toLowerCase(Locale.CHINA).startsWith("https://"))
			newUrl = "http://" + url;

		try {
			url2 = new URL(newUrl);
			return fetchContent(url2, encode);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
