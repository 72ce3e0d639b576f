/*
 * Shows the recent service messages of one message category and keeps the list current. loadData
 * reads the category id from the launching intent, asks IMService for the category and its recent
 * messages, sets the title and hands the list to MessageAdapter. The list reloads in onCreate and
 * onResume, on message-update and reload broadcasts, and when the network comes back. Receivers
 * are registered during creation and unregistered in onDestroy. Tapping a row opens the chat for
 * that row's service, and finishing the screen tells IMService the list was closed.
 */
package com.veldania.souyue.im.ac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.tuita.sdk.SdkConstants;
import com.tuita.sdk.im.db.module.Cate;
import com.tuita.sdk.im.db.module.ServiceMessageRecent;
import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.R;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.utils.BackgroundExecutor;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import adapter.MessageAdapter;

import java.util.List;

@SuppressLint("HandlerLeak")
public class IMSouYueMessageActivity extends IMBaseActivity implements OnClickListener, OnItemClickListener
{
	private TextView titleView;
	
	private SwipeListView listView;
	
	private Cate cate;
	private MessageAdapter adapter;
	private List<ServiceMessageRecent> recentMessages;
	
	private UpdateReceiver messageReceiver;
	private ReloadReceiver reloadReceiver;
	
	/**
	 * Set by loadData from the "cate_id" extra, or 0 when the extra is missing; the unread and
	 * sync calls in onCreate read it.
	 */
	private long cateId;
	
	private Handler handler = new Handler() {

		@Override
		public final void handleMessage(Message msg) {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.im_souyue_message_layout);
		
		// initView must run first, because loadData writes to titleView, listView and adapter,
		// which are created there.
		initView();
		
		loadData();

		IntentFilter inf = new IntentFilter();
		inf.addAction(SdkConstants.ACTION_RELOAD_LIST);
		inf.addAction(SdkConstants.ACTION_RELOAD_RECENT);
		inf.addAction(SdkConstants.ACTION_RELOAD_SERVICE);
		inf.addAction(SdkConstants.ACTION_RELOAD_CATE);
		reloadReceiver = new ReloadReceiver();
		registerReceiver(reloadReceiver, inf);
		
		// cateId is only assigned inside loadData, so these two calls must come after it or they
		// would use 0.
		IMService.getInstance().clearUnread(cateId);
		IMService.getInstance().syncCate(cateId);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		titleView = (TextView) findViewById(R.id.activity_bar_title);
		
		listView = (SwipeListView) findViewById(R.id.delete_lv_list);
		listView.setOnItemClickListener(this);
		
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(SdkConstants.ACTION_MESSAGE_UPDATE);
		messageReceiver = new UpdateReceiver();
		registerReceiver(messageReceiver, filter2);
		
		IntentFilter network = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, network);
		
		adapter = new MessageAdapter(this, listView);
		
		initTitleBar(R.id.rl_tittle_bar);
		YdyptThemeUtils.setTitleColor(titleView);
		
		YdyptThemeUtils.setTitleColor(listView);
	}
	
	/**
	 * Each call fetches the category and its messages again and replaces the adapter's data in
	 * full. It is called from onCreate, onResume and all three receivers, so it must stay cheap to
	 * repeat.
	 */
	private void loadData() {
		cateId = getIntent().getLongExtra("cate_id", 0);
		cate = IMService.getInstance().getCate(cateId);
		recentMessages = IMService.getInstance().getRecentMessages(cateId);
		
		titleView.setText(cate.getCate_name());
		
		// The same adapter instance is set again on every reload, and swipe stays off each time.
		listView.setAdapter(adapter);
		listView.setSwipeEnabled(false);
		adapter.setData(recentMessages);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	protected void onDestroy() {
		if(messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
		
		if(networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		
		if(reloadReceiver != null) {
			unregisterReceiver(reloadReceiver);
		}
		
		super.onDestroy();
	}

 
	/**
	 * A field initializer runs before onCreate, so this receiver already exists when initView
	 * registers it. It reloads only when the active network is both connected and available. A
	 * broadcast for a lost connection changes nothing.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public final void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null)
				return;
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
				loadData();
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(this, "im_list_service_click");
		// The row position indexes the adapter's current data, and the chat opens with type 4 and
		// that message's service id.
		IMChatActivity.invoke(this, 4, adapter.getMessage(position).getService_id());
	}
	
	@Override
	public void finish() {
		// IMService is told the list closed on a background executor, so finish does not wait for
		// it. That call may run before or after the activity actually closes.
		BackgroundExecutor.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				IMService.getInstance().onMessageListClosed();
			}
		});
		super.finish();
	}

	/**
	 * The extra key here must match the "cate_id" key that loadData reads.
	 */
	public static void invoke(Activity activity, long cateId) {
		Intent intent = new Intent(activity, IMSouYueMessageActivity.class);
		intent.putExtra("cate_id", cateId);
		activity.startActivity(intent);
		if (activity instanceof Activity) {
			activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	private final class UpdateReceiver extends BroadcastReceiver
	{

		@Override
		public final void onReceive(Context context, Intent intent) {
			// This receiver ignores a null intent, while ReloadReceiver reloads unconditionally.
			if(intent != null) {
				loadData();
			}
		}
	}
	
	private final class ReloadReceiver extends BroadcastReceiver
	{

		@Override
		public final void onReceive(Context context, Intent intent) {
			loadData();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading on resume shows changes made while another screen, such as the opened chat,
		// was in front.
		loadData();
	}
}
