/*
 * Shows a page of search results with a "new" button that opens a screen for writing a post.
 * Results arrive through searchResultSuccess, which sets the list's image auto-download mode and
 * then shows either the empty state or the items. When the button is tapped, users who are not
 * logged in go to login. Otherwise the fragment packs keyword, column name, srp id and md5 into a
 * SelfCreateItem and starts SendInfoActivity or SendBlogActivity, chosen by the navigation bar's
 * category. updateNewButtonVisibility can hide that button for non-admins.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.souyue.platform.utils.ActivityLauncher;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.SendBlogActivity;
import com.veldania.souyue.activity.SendInfoActivity;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.module.SearchResult;
import com.veldania.souyue.module.SelfCreateItem;
import com.veldania.souyue.utils.ImageSettings;

import network.NetworkState;

import appconfig.AppConfig;

import login.LoginChecker;

/**
 * The values are passed through constructors rather than fragment arguments, which is what the
 * suppressed lint check flags. The public no-arg constructor lets Android re-create the fragment.
 */
@SuppressLint("ValidFragment")
public class BlogFragment extends SRPFragment implements View.OnClickListener {

	private ImageButton newButton;

	public BlogFragment(Context activity, NavigationBar nav) {
		this(activity, nav, null);
	}

	public BlogFragment(Context activity, NavigationBar nav, String srpId) {
		super(activity, nav, srpId);
	}

	public BlogFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// After re-creation, the navigation bar is read back from the saved "nav" entry.
		if (savedInstanceState != null) {
			navigationBar = (NavigationBar) savedInstanceState
					.getSerializable("nav");
		}

		View view = View.inflate(context, R.layout.srp_blog, null);
		initViews(view);
		return view;
	}

	@Override
	protected final void initViews(View srpItemView) {
		// newButton is only assigned here, so updateNewButtonVisibility checks it for null in case
		// it runs before the view exists.
		newButton = (ImageButton) srpItemView.findViewById(R.id.btn_new);
		newButton.setOnClickListener(this);
		super.initViews(srpItemView);
	}

	@Override
	public void searchResultSuccess(SearchResult searchResult) {
		super.searchResultSuccess(searchResult);
		// 更新列表是否自动下载图片的状态
		boolean network_pic_auto_download = false;
		// On Wi-Fi, images always download automatically. On other networks, the ImageSettings
		// choice decides.
		if (NetworkState.isWifi(getActivity())) {
			network_pic_auto_download = true;
		} else {
			network_pic_auto_download = ImageSettings.isAutoDownload();
		}
		resultList.setAutoDownloadPic(network_pic_auto_download);

		// An empty result shows the empty state and leaves hasData unchanged.
		if (searchResult.items().size() == 0) {
			stateView.showEmpty();
		} else {
			hasData = true;
			// The update time is stored as a string of epoch milliseconds.
			resultList.setLastUpdateTime(System.currentTimeMillis() + "");
			stateView.showContent();
			resultList.addItems(searchResult.items());
			resultList.setHasMore(searchResult.hasMore());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_new) {
			Intent intent = new Intent();
			// A logged-out user is sent to login, and the tap does nothing more.
			if (!LoginChecker.isLoggedIn()) {
				ActivityLauncher.startLogin(getActivity(), 900);
				return;
			} else {
				if ("信息发布".equals(this.navigationBar.category())) {
					intent.setClass(context, SendInfoActivity.class);
					SelfCreateItem sci = new SelfCreateItem();
					// If AppConfig.useOwnKeyword() is true, the fragment's own keyword and srpId
					// are used. Otherwise both come from buildKeyword and buildSrpId.
					sci.setKeyword(AppConfig.useOwnKeyword() ? keyword : buildKeyword());
					sci.setColumnName(navigationBar.title());
					sci.setSrpId(AppConfig.useOwnKeyword() ? srpId : buildSrpId());
					sci.setMd5(navigationBar.md5());
					intent.putExtra("selfCreateItem", sci);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.left_in, R.anim.left_out);
				} else {
					intent.setClass(context, SendBlogActivity.class);
					SelfCreateItem sci = new SelfCreateItem();
					sci.setKeyword(AppConfig.useOwnKeyword() ? keyword : buildKeyword());
					sci.setColumnName(navigationBar.title());
					sci.setSrpId(AppConfig.useOwnKeyword() ? srpId : buildSrpId());
					sci.setMd5(navigationBar.md5());
					// Only the blog path sets a column type, which is 4L.
					sci.setColumnType(4L);
					intent.putExtra("selfCreateItem", sci);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		}
	}
	
	public final void updateNewButtonVisibility(boolean isAdmin) {
		// The button is hidden only when the category matches, the right value is "2" or null, and
		// the user is not an admin. No branch here makes it visible again.
		if ("信息发布".equals(this.navigationBar.category()) && ("2".equals(navigationBar.getRight()) || navigationBar.getRight() == null)) {
			if (!isAdmin) {
				if (newButton != null) {
					newButton.setVisibility(View.GONE);
				}
			}
		}
	}
	
}
