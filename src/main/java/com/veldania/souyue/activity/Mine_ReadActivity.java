/*
 * Shows a list of reading-related entries. On creation it fills a ListView from JSON cached in
 * preferences under "read_json". Each resume sends request 100 with the current user id, and the
 * response replaces the list and overwrites that cache. Tapping a row picks a destination screen
 * from the entry's category string, and the two post categories require login first.
 */
package com.veldania.souyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.souyue.platform.utils.ActivityLauncher;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.ydypt.activity.MyDownLoadActivity;
import com.veldania.souyue.ydypt.module.MineBean;

import listadapter.MineAdapter;

import java.util.ArrayList;

import login.LoginChecker;
import http.RequestManager;
import http.HttpRequest;

public class Mine_ReadActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private RequestManager requestManager;
	private MineAdapter adapter;
	private ListView listView = null;
	/** 资源图标Id和描述 */
	private final String[] tabNames = { "", "", "", "", "", "" };

	private final int[] tabFlags = { 0, 1, 1, 1, 1,  1 };
	private final int[] tabIconIds = { 0, R.drawable.mine_read_selfcreate,
			R.drawable.mine_read_bbs, R.drawable.mine_read_talk,
			R.drawable.mine_read_favorite, R.drawable.mine_read_download };
	/**
	 * The same instance is handed to MineAdapter and is only cleared and refilled in place, each
	 * time followed by notifyDataSetChanged.
	 */
	private ArrayList<MineBean.MineInfo> mineInfos = new ArrayList<MineBean.MineInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_myread_tab);
		findViewById(R.id.goBack).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.activity_bar_title);
		if (title != null) {
			title.setText("阅读");
		}
		this.styleTitleBar(R.id.rl_login_titlebar);
		this.styleTitleText(R.id.activity_bar_title);
		requestManager = RequestManager.getInstance();
		listView = (ListView) findViewById(R.id.discover_list);
		adapter = new MineAdapter(this, mineInfos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Show the cached list until the request returns
		Gson gson = new Gson();
		// If fromJson yields null the list stays empty; a cached object whose list is null still
		// clears the list and refreshes the view.
		MineBean mineBean = gson.fromJson(PrefsUtil.getInstance().get(
				"read_json", ""), MineBean.class);
		if (null != mineBean) {
			mineInfos.clear();
			if (null != mineBean.getMineInfo()) {
				mineInfos.addAll(mineBean.getMineInfo());
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume rather than once in onCreate, so returning from any screen opened
		// below fetches the list again.
		requestManager.send(100, UserManager
				.getInstance().getUserId(), this);
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		super.onHttpResponse(request);

		HttpResponse res = (HttpResponse) request.getResponse();
		Gson gson = new Gson();
		MineBean mineBean = gson.fromJson(res.content.toString(),
				MineBean.class);
		ArrayList<MineBean.MineInfo> arrayList = null != mineBean ? mineBean.getMineInfo() : null;
		// An empty body or a response without a list empties the display rather than keeping stale entries.
		mineInfos.clear();
		if (null != arrayList) {
			mineInfos.addAll(arrayList);
		}
		adapter.notifyDataSetChanged();
		// The raw body is cached after the display is updated, even when it held no list, so the
		// next onCreate starts from this response.
		PrefsUtil.getInstance().put("read_json", res.content.toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mineInfos directly, which matches the adapter because it was built
		// on this same list; a category matching none of the branches does nothing.
		String category = mineInfos.get(position).getCategory();
		if ("selfcreate".equals(category)) {
			if (LoginChecker.isLoggedIn()) {
				// Post lists open with 1 here and 2 for "post"; without a login, the login screen
				// opens instead of the list.
				Navigator.openPostList(this, 1);
			} else {
				ActivityLauncher.openLogin(this, true);
			}
		} else if ("post".equals(category)) {
			if (LoginChecker.isLoggedIn()) {
				Navigator.openPostList(this, 2);
			} else {
				ActivityLauncher.openLogin(this, true);
			}
		} else if ("comments".equals(category)) {
			Navigator.openComments(this);
		} else if ("favorite".equals(category)) {
			Navigator.openFavorites(this);
		} else if ("download".equals(category)) {
			Intent intent = new Intent();
			intent.setClass(this, MyDownLoadActivity.class);
			this.startActivity(intent);
			// Called right after startActivity so the slide animation applies to this transition.
			overridePendingTransition(R.anim.left_in, R.anim.left_out);

		} else if ("readhistory".equals(category)) {
			Navigator.openReadHistory(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goBack:
			// The title bar back button goes through onBackPressed, like the system back key.
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
