/*
 * Runs a pedometer home screen that shows a map with the current position and the recorded track,
 * live step, distance, calorie and time readings from StepService, running totals from the local
 * database, and weather for the located city. Picking a mode in the ArcMenu starts and binds
 * StepService. The service's callbacks then reach the views through mHandler, and SEND_LL_ACTION
 * broadcasts redraw the track. The stop, continue and finish buttons drive the session, and
 * finishAnswer folds it into the totals, saves or deletes the record keyed by flagTime, and ends
 * the service. Network replies come back to methods named by string, such as "weatherSuccess", so
 * those public method names and signatures must stay in step with the AQueryHelper calls.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.anfangb.R;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.dialog.BottomDialog;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.service.StepService;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.pedometer.view.ArcMenu;
import com.veldania.souyue.trade.ui.CommonProgressDialog;
import com.veldania.souyue.trade.ui.helper.LoadingHelp;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.UserManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map's LocationSource, so the map calls activate and deactivate, and as the
 * AMapLocationListener that receives fixes. It also implements the LoadingHelp retry listener.
 */
public class PedHomeActivity extends Activity implements View.OnClickListener, AMapLocationListener,
		LoadingHelp.LoadingClickListener, LocationSource {

	private static final String TAG = "Pedometer";
	private User user;

	/**
	 * True when quitting through the menu.
	 */
	private boolean mQuitting = false;

	private TradeSharedPreferences mSettings;
	/**
	 * Settings keys built per user in initUpdateDb, so each account keeps its own version and
	 * flag.
	 */
	private String mPedDBVersionKey, mPedDBFlagKey;
	/**
	 * Parsed from a stored string with default "1.0", and raised by 0.1 in finishAnswer when the
	 * update flag is 1.
	 */
	private Float tradePedDBVersion;
	private int tradePedUpdateFlag;

	private PedometerSettings mPedometerSettings;

	private TextView finishStepView, finishDistanceView, finishCaloriesView, distanceView, caloriesView, stepsView,
			timeView;
	private TextView pmTv, tempTv, windTv, weatherTv, pmTitle;
	private AQuery aQuery;

	/**
	 * Makes sure weather is requested only once per instance, on the first fix that carries a
	 * city.
	 */
	private boolean isFirst = true;
	private TextView titleTv, targetStep;
	private ArcMenu start_bt;
	private ImageView stop_bt, continue_bt, finish_bt, weatherIv;
	private View layout_startView, layout_stopView, ped_stopView, layout_bottomView;
	private LinearLayout finish_area;
	private ImageButton menuButton, gobackButton;
	private static final int MENU_PAUSE = 1;
	private static final int MENU_RESUME = 2;
	private static final int MENU_RESET = 3;

	private static final int MENU_SETTINGS = 8;
	private static final int MENU_QUIT = 9;

	private final String WEATHER0 = "晴";
	private final String WEATHER1 = "雨";
	private final String WEATHER2 = "霾";
	private final String WEATHER3 = "雪";
	private final String WEATHER4 = "多云";
	/**
	 * The only action myReceiver is registered for; its intents carry the track list under the
	 * extra "list".
	 */
	public static String SEND_LL_ACTION = "pedometer.send.ll";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static String DATE = "";
	private BottomDialog dialog;

	/**
	 * True, when service is running.
	 */
	private boolean mIsRunning;

	private LatLng latLng;
	/**
	 * The number of steps.
	 */
	private static int mStepValue;
	/**
	 * finish* values are the running totals read from the last database row; the static m* values
	 * hold only the current session.
	 */
	private int targetStepValue, finishStepValue;
	/**
	 * These are static, so they outlive this instance. onCreate resets only mStepValue; distance,
	 * calories and time are cleared by finishAnswer(1) or overwritten by new service messages.
	 */
	private static float mDistanceValue, mCaloriesValue;
	private float finishDistanceValue, finishCaloriesValue;
	private static long mTimeValues;
	private long finishTimeValue;
	/**
	 * Session key, set to the start time in milliseconds as a string when a session begins; used
	 * to save, delete and look up the session's record.
	 */
	public static String flagTime;

	private MapView mapView;
	private AMap aMap;
	/**
	 * 0 for walking and 1 for running, set from the ArcMenu item and copied into each saved
	 * StepItem.
	 */
	public static int racetype;
	/**
	 * Order matters: initArcMenu uses each index as the item's view id, so 0 must stay walk and 1
	 * run.
	 */
	private static final int[] ITEM_DRAWABLES = { R.drawable.trade_ped_mode_walk, R.drawable.trade_ped_mode_run };
	private View rootView;
	private LoadingHelp loadingHelp;
	/**
	 * Set only by onBackPressClick; onDestroy treats its absence as an unexpected exit.
	 */
	private boolean isnormal;
	private CommonProgressDialog progressDialog;

	private Polyline polyline;
	/**
	 * Replaced whole by each track broadcast rather than appended to.
	 */
	private ArrayList<LatLng> points;
	public AMapLocation lastLocation;// 最近一次定位

	/**
	 * mapView.onCreate must receive savedInstanceState before init calls getMap, and initValues
	 * must run before init so the totals it displays are loaded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "[ACTIVITY] onCreate");
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.trade_ped_home, null);
		points = new ArrayList<LatLng>();
		// Clears the static step count left over from an earlier instance.
		mStepValue = 0;
		mSettings = TradeSharedPreferences.getInstance();
		setContentView(rootView);
		aQuery = new AQuery(this);
		user = UserManager.getInstance().getUser();
		// The login upload and the per-user settings keys both need a user; without one, totals
		// stay at zero and sessions cannot start.
		if (user != null) {
			uploadUser(user);
			initUpdateDb();
		}
		View lhroot = rootView.findViewById(R.id.load_root);
		loadingHelp = new LoadingHelp(lhroot, this, true);

		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		registerMyReceiver();
		initValues();
		init();
		// ped_save keeps a short session through finishAnswer(0); ped_delete discards it through
		// finishAnswer(1).
		dialog = new BottomDialog(this, new BottomDialog.BottomDialogListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ped_save:
					finishAnswer(0);
					break;
				case R.id.ped_delete:
					finishAnswer(1);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Loads totals from the last row of TradeDBUtil's cursor: column 1 is steps, 2 time, 3
	 * calories, 4 distance, so any change to that table's layout must be reflected here. An empty
	 * table gives zeros.
	 */
	public void initValues() {
		if (user == null)
			return;
		Cursor cursor = TradeDBUtil.getInstance().initCursor();

		if (cursor.getCount() == 0) {
			finishStepValue = 0;
			finishCaloriesValue = 0.0f;
			finishDistanceValue = 0.0f;
			finishTimeValue = 0;

		} else {
			// The last row is taken as the grand total because finishAnswer always stores running
			// sums, not single sessions.
			cursor.moveToLast();

			finishStepValue = cursor.getInt(1);
			finishCaloriesValue = cursor.getFloat(3);
			finishDistanceValue = cursor.getFloat(4);

			finishTimeValue = cursor.getLong(2);
		}
		cursor.close();

	}

	/**
	 * Requires a non-null user. A stored version string that does not parse as a float throws
	 * NumberFormatException here.
	 */
	public void initUpdateDb() {
		mPedDBVersionKey = user.userName() + "DBVersion";
		mPedDBFlagKey = user.userName() + "pedUpdateFlag";
		tradePedDBVersion = Float.parseFloat(mSettings.getString(mPedDBVersionKey, "1.0"));
		tradePedUpdateFlag = mSettings.getInt(mPedDBFlagKey, 0);
	}

	/**
	 * Posts the user's name, image and nickname; the reply goes to uploadUserSuccess, which stores
	 * "usertype" in the shared settings.
	 */
	public void uploadUser(User user) {
		String url = TradeUrlConfig.TRADE_PED_LOGOIN;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName ", user.userName());
		params.put("img", user.image());
		params.put("nickName", user.name());
		AQueryHelper.loadOrHistoryData(aQuery, url, params, this, "uploadUserSuccess", true);
	}

	/**
	 * Only HTTP 200 is handled. The body is read from AQuery's cache file, and a reply without
	 * "usertype" is only logged.
	 */
	public void uploadUserSuccess(String url, File cacheFile, AjaxStatus status) {
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);

			try {
				JSONObject jo = new JSONObject(json);
				String usertype = jo.getString("usertype");
				mSettings.putString("usertype", usertype);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the server for the user's last upload date; finishAnswer calls it 2000 ms after a save.
	 */
	public void getHistoryTime() {
		String url = TradeUrlConfig.TRADE_PED_LASTTIME;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("syname", user.userName());

		AQueryHelper.loadOrHistoryData(aQuery, url, params, this, "lastDateSuccess", true);

	}

	/**
	 * A date of "0" selects mode 0 of getHistoryNoSend and any other value selects mode 1. If no
	 * rows come back, nothing is uploaded.
	 */
	public void lastDateSuccess(String url, File cacheFile, AjaxStatus status) {
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);

			try {
				JSONObject jo = new JSONObject(json);
				String date = jo.getString("date");
				JSONArray array;
				if (date.equals("0")) {
					array = TradeDBUtil.getInstance().getHistoryNoSend(date, 0);
				} else {
					array = TradeDBUtil.getInstance().getHistoryNoSend(date, 1);
				}
				// The payload holds the rows under "content", the user name under "syname" and the
				// user id as a string under "userId".
				JSONObject jibuData = new JSONObject();

				if (array != null && array.length() > 0) {
					jibuData.put("content", array);
					jibuData.put("syname", user.userName());
					jibuData.put("userId", user.userId() + "");
					updateHistory(jibuData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The whole JSON object goes to the server as the single parameter "jbdata".
	 */
	public void updateHistory(JSONObject jibuData) {
		String url = TradeUrlConfig.TRADE_PED_UPLOAD_RECORD;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("jbdata", jibuData);
		AQueryHelper.loadOrHistoryData(aQuery, url, params, this, "updateHistorySuccess", true);
	}

	public void updateHistorySuccess(String url, File cacheFile, AjaxStatus status) {
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				JSONObject jo = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null city skips the request; otherwise the city is appended to the URL as it is.
	 */
	public void getWeather(String city) {
		if (city != null) {
			String url = TradeUrlConfig.TRADE_PED_WEATHER + city;
			AQueryHelper.loadOrHistoryData(aQuery, url, this, "weatherSuccess", false);
		}
	}

	/**
	 * The loading view is dismissed before the status check, so it clears even when the request
	 * fails.
	 */
	public void weatherSuccess(String url, File cacheFile, AjaxStatus status) {
		loadingHelp.dismiss();
		if (status.getCode() == 200) {
			String json = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				JSONObject jo = new JSONObject(json);
				JSONObject nowD = jo.getJSONObject("datanow");
				JSONArray weaAr = jo.getJSONArray("data");
				if (nowD != null && weaAr != null) {
					String pmStr = jo.getString("pm25");
					String windStr = nowD.getString("WindD") + nowD.getString("Wind");
					String weatherStr = nowD.getString("Weather");
					JSONObject todayD = weaAr.getJSONObject(0);
					int temDMin = todayD.getInt("TempMin");
					int temDMax = todayD.getInt("TempMax");
					// A day maximum of 0 falls back to the current reading: TempMin 3, TempMax 0
					// and datanow TempMax 9 give "3~9℃".
					if (temDMax == 0)
						temDMax = nowD.getInt("TempMax");

					String temStr = temDMin + "~" + temDMax + "℃";
					pmTitle.setVisibility(View.VISIBLE);
					pmTv.setText(pmStr);
					windTv.setText(windStr);
					tempTv.setText(temStr);
					weatherTv.setText(weatherStr);
					// WEATHER0 must match exactly while the others only need to be contained, and
					// the first match wins. A string containing both WEATHER1 and WEATHER4 shows
					// the WEATHER1 icon; no match gives trade_ped_weather6.
					if (weatherStr.equals(WEATHER0)) {
						weatherIv.setImageResource(R.drawable.trade_ped_weather);
					} else if (weatherStr.contains(WEATHER1)) {
						weatherIv.setImageResource(R.drawable.trade_ped_weather1);
					} else if (weatherStr.contains(WEATHER2)) {
						weatherIv.setImageResource(R.drawable.trade_ped_weather2);
					} else if (weatherStr.contains(WEATHER3)) {
						weatherIv.setImageResource(R.drawable.trade_ped_weather3);
					} else if (weatherStr.contains(WEATHER4)) {
						weatherIv.setImageResource(R.drawable.trade_ped_weather4);
					} else {
						weatherIv.setImageResource(R.drawable.trade_ped_weather6);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Always removes the previous polyline first. Type 1, used when a session ends, changes zoom
	 * by one level: 16, below the maximum, becomes 15, while 15 or less becomes one more. Any
	 * other type redraws the track.
	 */
	private void markMe(int type) {
		if (polyline != null) {
			polyline.remove();
		}
		if (type == 1) {
			float zoom = aMap.getCameraPosition().zoom;
			if (zoom < aMap.getMaxZoomLevel() && zoom > 15) {
				zoom = zoom - 1;
			} else {
				zoom = zoom + 1;
			}
			aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
		} else {
			drawTrace();
		}
	}

	/**
	 * Shows the loading view, which weatherSuccess later dismisses. The map is fetched and
	 * configured only once.
	 */
	private void init() {
		loadingHelp.onLoading();
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}

		targetStep = (TextView) findViewById(R.id.ped_step_goal);
		finishStepView = (TextView) findViewById(R.id.ped_step_finish);
		finishDistanceView = (TextView) findViewById(R.id.ped_distance_count);
		finishCaloriesView = (TextView) findViewById(R.id.ped_calories_count);

		// The daily goal is stored per user under the user name plus "trade_ped"; it shows as 0
		// without a user.
		if (user != null)
			targetStepValue = mSettings.getInt(user.userName() + "trade_ped", 0);
		setTextValue(targetStep, targetStepValue);

		finish_area = (LinearLayout) findViewById(R.id.layout_finish);
		finish_area.setOnClickListener(this);
		finishDistanceView.setText(PedUtils.getFormatDistance(finishDistanceValue));
		setTextValue(finishStepView, finishStepValue);
		// Calories are truncated to whole numbers for display.
		finishCaloriesView.setText((int) finishCaloriesValue + "卡路里");

		titleTv = (TextView) findViewById(R.id.activity_bar_title);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("户外助手");

		timeView = (TextView) findViewById(R.id.ped_time);
		distanceView = (TextView) findViewById(R.id.ped_distance);
		caloriesView = (TextView) findViewById(R.id.ped_calories);
		stepsView = (TextView) findViewById(R.id.ped_speed);
		layout_startView = findViewById(R.id.layout_start);
		layout_stopView = findViewById(R.id.layout_stop);
		ped_stopView = findViewById(R.id.ped_stop_lay);
		layout_bottomView = findViewById(R.id.layout_bottom_view);

		start_bt = (ArcMenu) findViewById(R.id.ped_index_start);
		initArcMenu(start_bt, ITEM_DRAWABLES);
		stop_bt = (ImageView) findViewById(R.id.ped_index_stop);
		finish_bt = (ImageView) findViewById(R.id.ped_index_finish);
		continue_bt = (ImageView) findViewById(R.id.ped_index_continue);
		gobackButton = (ImageButton) findViewById(R.id.trade_ped_goBack);
		menuButton = (ImageButton) findViewById(R.id.trade_ped_titlebar_menu);
		weatherIv = (ImageView) findViewById(R.id.ped_weather_iv);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);
		windTv = (TextView) findViewById(R.id.ped_wind);
		pmTv = (TextView) findViewById(R.id.ped_pm25);
		tempTv = (TextView) findViewById(R.id.ped_temp);
		weatherTv = (TextView) findViewById(R.id.ped_weather);
		pmTitle = (TextView) findViewById(R.id.ped_pm_title);
		stop_bt.setOnClickListener(this);
		finish_bt.setOnClickListener(this);
		continue_bt.setOnClickListener(this);
	}

	/**
	 * Registering this activity as the LocationSource and enabling the location layer makes the
	 * map call activate with its listener. The view starts at zoom 15.
	 */
	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory // 设置小蓝点的图标
				.fromResource(R.drawable.location_marker));
		myLocationStyle.strokeColor(Color.BLUE);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(30, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
	}

	/**
	 * Draws only when there are points, and keeps the Polyline so markMe can remove it before the
	 * next redraw. A toast appears on each redraw.
	 */
	public void drawTrace() {
		if (points != null) {
			if (points.size() > 0) {
				PolylineOptions ooPolyline1 = new PolylineOptions().addAll(points).color(
						Color.rgb(247, 169, 91)).geodesic(true);
				polyline = aMap.addPolyline(ooPolyline1);
				Toast.makeText(this, "刷新了轨迹", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void test() {

		LatLng testgeo0 = new LatLng(39.98248, 116.409142);
		LatLng testgeo1 = new LatLng(39.983193, 116.398816);
		LatLng testgeo2 = new LatLng(39.982397, 116.370243);
		LatLng testgeo3 = new LatLng(39.985892, 116.348911);
		LatLng testgeo4 = new LatLng(39.981054, 116.346862);
		points.clear();
		points.add(testgeo0);
		points.add(testgeo1);
		points.add(testgeo2);
		points.add(testgeo3);
		points.add(testgeo4);
	}

	@Override
	protected void onStart() {
		Log.i(TAG, "[ACTIVITY] onStart");
		super.onStart();
	}

	/**
	 * activate only swaps the listener if a location manager already exists, and recreates the
	 * manager after onPause's deactivate. Totals and goal are re-read on each return, so the
	 * screen follows the current database row and stored goal.
	 */
	@Override
	protected void onResume() {
		Log.i(TAG, "[ACTIVITY] onResume");
		super.onResume();
		activate(mListener);
		mapView.onResume();
		mPedometerSettings = new PedometerSettings(mSettings);
		initValues();

		if (user != null)
			targetStepValue = mSettings.getInt(user.userName() + "trade_ped", 0);
		setTextValue(targetStep, targetStepValue);

		finishDistanceView.setText(PedUtils.getFormatDistance(finishDistanceValue));
		setTextValue(finishStepView, finishStepValue);
		finishCaloriesView.setText((int) finishCaloriesValue + "卡路里");
		mPedometerSettings.clearServiceRunning();
		if (user != null)
			initUpdateDb();
	}

	/**
	 * Values above 99999 are divided by 10000 and passed to getScaleNum with 1; for example 150000
	 * passes 15.0 and adds the 万 suffix. 99999 itself shows unscaled.
	 */
	public void setTextValue(TextView tv, int value) {
		if (value > 99999) {
			tv.setText(PedUtils.getScaleNum(value / 10000f, 1) + "万步");
		} else {
			tv.setText(value + "步");
		}
	}

	/**
	 * Marks the exit as normal, so onDestroy does not save the session automatically.
	 */
	public void onBackPressClick(View v) {
		isnormal = true;
		finish();
	}

	/**
	 * mQuitting, set by MENU_QUIT, chooses whether the running state is saved without a timestamp.
	 * Location updates stop while the screen is hidden.
	 */
	@Override
	protected void onPause() {
		Log.i(TAG, "[ACTIVITY] onPause");
		if (mIsRunning) {
		}
		if (mQuitting) {
			mPedometerSettings.saveServiceRunningWithNullTimestamp(mIsRunning);
		} else {
			mPedometerSettings.saveServiceRunningWithTimestamp(mIsRunning);
		}

		mapView.onPause();
		deactivate();
		super.onPause();
	}

	/**
	 * MapView needs its state forwarded so the map can restore itself in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		Log.i(TAG, "[ACTIVITY] onStop");
		super.onStop();
	}

	/**
	 * The session is saved on destroy only when isHuayhw holds, the exit was not through
	 * onBackPressClick, a session is running, a user exists and no record exists yet for flagTime.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver);
		mapView.onDestroy();
		if (TradeUrlConfig.isHuayhw() && !isnormal && mIsRunning) {// 意外退出时保存轨迹
			if (!TradeDBUtil.getInstance().selectExistData(flagTime) && user != null) {
				finishAnswer(0);
				// finishAnswer(0) turns location updates back on, so they are stopped again here.
				deactivate();// finishAnswer 重新开启了定位
			}
		}
		super.onDestroy();
	}

	/**
	 * The guard prevents a second start. The last fix is passed as "latlng" and is null before the
	 * first fix.
	 */
	private void startStepService() {
		if (!mIsRunning) {
			Log.i(TAG, "[SERVICE] Start");

			mIsRunning = true;
			Intent intent = new Intent(PedHomeActivity.this, StepService.class);
			intent.putExtra("latlng", latLng);
			startService(intent);

		}
	}

	private StepService mService;

	/**
	 * The two flags are added into one mask. mConnection receives the service instance once
	 * binding completes.
	 */
	private void bindStepService() {
		Log.i(TAG, "[SERVICE] Bind");
		Intent intent = new Intent(PedHomeActivity.this, StepService.class);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
	}

	/**
	 * Must follow a bindStepService call; Android throws IllegalArgumentException for a connection
	 * that is not bound.
	 */
	private void unbindStepService() {
		Log.i(TAG, "[SERVICE] Unbind");
		unbindService(mConnection);
	}

	/**
	 * The stop intent is sent only when a bound service instance exists, but mIsRunning is always
	 * cleared.
	 */
	private void stopStepService() {
		Log.i(TAG, "[SERVICE] Stop");
		if (mService != null) {
			Log.i(TAG, "[SERVICE] stopService");
			Intent intent = new Intent(PedHomeActivity.this, StepService.class);
			stopService(intent);
		}
		mIsRunning = false;
	}

	/**
	 * 
	 * 功能描述：Broadcast 获取地址后展示定位小蓝点并刷新轨迹
	 * 
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (mService.getLocation() != null) {
					lastLocation = mService.getLocation();
					mListener.onLocationChanged(lastLocation);
				}
				// The broadcast's list replaces the track, and markMe(0) removes the old line and
				// draws the new one.
				points = (ArrayList<LatLng>) intent.getSerializableExtra("list");
				markMe(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Pause unbinds before stopping and resume starts before binding. Quit also sets mQuitting
	 * before finish so onPause records the quit.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case MENU_PAUSE:
			unbindStepService();
			stopStepService();
			return true;

		case MENU_RESUME:
			startStepService();
			bindStepService();
			return true;

		case MENU_RESET:
			return true;

		case MENU_QUIT:
			unbindStepService();
			stopStepService();
			mQuitting = true;
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Connection to StepService.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		// Registering mCallback makes the service's readings flow into mHandler; reloadSettings is
		// called once per connection.
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = ((StepService.StepBinder) service).getService();
			mService.registerCallback(mCallback);
			mService.reloadSettings();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Clearing the reference makes stopStepService skip the stop intent and makes
			// myReceiver drop broadcasts.
			mService = null;
		}
	};

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * One hour in milliseconds, compared against the session time in mHandler.
	 */
	private static final long ONE_HOUR = 60 * 60 * 1000L;

	/**
	 * Each fix moves the map's location dot and is stored in latLng for the next service start.
	 * Weather is requested 100 ms later, once per instance.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		if (amapLocation != null && mListener != null) {
			mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
			latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
			if (amapLocation.getCity() != null) {
				// Every occurrence of 市 is removed from the city name before it goes into the
				// weather URL.
				final String city = amapLocation.getCity().replace("市", "");
				if (isFirst) {
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							getWeather(city);
						}
					}, 100);
					isFirst = false;
				}
			}
		}
	}

	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// 参数：定位provider、时间间隔(毫秒)、距离间隔(米)、定位监听者
			mAMapLocationManager.requestLocationUpdates("lbs", 30 * 1000, 10, this);
			mAMapLocationManager.setGpsEnable(true);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Releases the manager and nulls it so the next activate builds a fresh one.
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	/**
	 * Created on the activity's thread, so all view updates from the service callbacks happen
	 * there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STEPS_MSG:
				// The step count comes in arg1.
				mStepValue = msg.arg1;
				stepsView.setText("" + mStepValue);
				break;
			case DISTANCE_MSG:
				// Distance comes as a boxed Float in obj; zero or negative values show "0.0".
				mDistanceValue = (Float) msg.obj;
				if (mDistanceValue <= 0) {
					distanceView.setText("0.0");
				} else {
					distanceView.setText("" + PedUtils.getScaleNum(mDistanceValue, 1));
				}
				break;
			case CALORIES_MSG:
				mCaloriesValue = (Float) msg.obj;
				if (mCaloriesValue <= 0) {
					caloriesView.setText("0");
				} else {
					caloriesView.setText("" + (int) mCaloriesValue);
				}
				break;
			case TIME_MSG:
				// Time comes in arg1 as whole milliseconds. Exactly 3 600 000 uses format 0, and 3
				// 600 001 switches to format 1.
				mTimeValues = msg.arg1;
				// 超过一小时使用另一种时间格式
				if (mTimeValues > ONE_HOUR) {
					timeView.setText(PedUtils.getFormatTime(mTimeValues, 1));
				} else {
					timeView.setText(PedUtils.getFormatTime(mTimeValues, 0));
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	/**
	 * Packs each reading into a mHandler message so views are only changed by mHandler. Time is
	 * truncated from float to int on the way.
	 */
	private StepService.ICallback mCallback = new StepService.ICallback() {

		@Override
		public void timeChanged(float value) {
			mHandler.sendMessage(mHandler.obtainMessage(TIME_MSG, (int) value, 0));
		}

		public void stepsChanged(int value) {
			mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
		}

		public void distanceChanged(float value) {
			mHandler.sendMessage(mHandler.obtainMessage(DISTANCE_MSG, value));
		}

		@Override
		public void caloriesChanged(float value) {

			mHandler.sendMessage(mHandler.obtainMessage(CALORIES_MSG, value));
		}

	};

	/**
	 * Message codes for mHandler; they must stay distinct.
	 */
	private static final int STEPS_MSG = 1;
	private static final int DISTANCE_MSG = 3;
	private static final int CALORIES_MSG = 5;
	private static final int TIME_MSG = 6;

	/**
	 * Formats the instant with the given pattern; any formatting exception is swallowed and null
	 * is returned.
	 */
	public static String formatDate(Long milseconds, String format) {
		String res = null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milseconds);
		Calendar.getInstance().get(Calendar.YEAR);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		try {
			res = simpleDateFormat.format(milseconds);
		} catch (Exception e) {
		}
		return res;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// While a session runs, these keys skip the default handling, so back cannot leave the
		// screen; a toast asks the user to pause first.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_FOCUS
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				&& mIsRunning) {
			Toast.makeText(this, "请先暂停运动", Toast.LENGTH_LONG).show();
			return result;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each item's view id is its index in itemDrawables, and the click handler switches on it.
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);
			item.setId(i);
			menu.addItem(item, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {

					case 0:
						mSettings.putString("exercise_type", "walking");
						racetype = 0;
						break;

					case 1:
						mSettings.putString("exercise_type", "running");
						racetype = 1;
						break;
					}

					// After 500 ms, a session starts only if none is running and a user is logged
					// in. Starting hides the start controls, sets flagTime and stops this
					// activity's own location updates; later positions come from the service
					// through myReceiver.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!mIsRunning && user != null) {// 运动记录属于登录用户
								startStepService();
								bindStepService();
								mIsRunning = true;
								layout_startView.setVisibility(View.GONE);
								timeView.setText(PedUtils.getFormatTime(0L, 0));
								stepsView.setText("0");
								layout_stopView.setVisibility(View.VISIBLE);
								start_bt.setVisibility(View.GONE);
								ped_stopView.setVisibility(View.VISIBLE);

								gobackButton.setVisibility(View.INVISIBLE);
								menuButton.setVisibility(View.INVISIBLE);
								flagTime = System.currentTimeMillis() + "";
								deactivate();
							}
						}
					}, 500);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_finish:
			if (user != null)
				startActivity(new Intent(this, HistoryRecordActivity.class));
			break;
		// Broadcasts the stop action to the service and swaps the stop button for the
		// finish/continue bar.
		case R.id.ped_index_stop:
			Intent i = new Intent();
			i.setAction(StepService.SEND_STOP_ACTION);
			sendBroadcast(i);
			ped_stopView.setVisibility(View.GONE);
			layout_bottomView.setVisibility(View.VISIBLE);
			break;
		case R.id.ped_index_finish:
			// A session under 60 000 ms or with distance below 0.1 asks before saving; for example
			// a 45-second walk opens the dialog.
			if (mTimeValues < 60 * 1000 || PedUtils.getScaleNum(mDistanceValue, 1) < 0.1) {
				dialog.showBottonDialog();
			} else {
				finishAnswer(0);
			}
			break;
		// Restores the stop button and tells the service to continue through a broadcast.
		case R.id.ped_index_continue:
			ped_stopView.setVisibility(View.VISIBLE);
			layout_bottomView.setVisibility(View.GONE);
			Intent i1 = new Intent();
			i1.setAction(StepService.SEND_CONTINUE_ACTION);
			sendBroadcast(i1);
			break;
		case R.id.trade_ped_titlebar_menu:
			gotoProfile(v);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a new dialog on each call and keeps only the latest one in progressDialog.
	 */
	public void showProgressDialog(String msg) {
		progressDialog = CommonProgressDialog.createDialog(this);
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void gotoProfile(View view) {
		Intent intent = new Intent();
		intent.setClass(this, MyProfileActivity.class);
		startActivity(intent);
	}

	/**
	 * Type 0 saves and type 1 discards. Because a discarded session is zeroed before the sums, the
	 * totals stay the same.
	 */
	public void finishAnswer(int type) {
		markMe(1);
		start_bt.setVisibility(View.VISIBLE);
		layout_bottomView.setVisibility(View.GONE);
		layout_stopView.setVisibility(View.GONE);
		layout_startView.setVisibility(View.VISIBLE);
		gobackButton.setVisibility(View.VISIBLE);
		menuButton.setVisibility(View.VISIBLE);
		if (type == 1) {
			mStepValue = 0;
			mCaloriesValue = 0f;
			mDistanceValue = 0f;
			mTimeValues = 0;
		}
		// Records hold running totals: 1000 stored steps plus a 500-step session saves 1500, and
		// initValues reads that back as the new total.
		int tempStep = mStepValue + finishStepValue;
		float tempCalory = mCaloriesValue + finishCaloriesValue;
		float tempDistance = mDistanceValue + finishDistanceValue;
		long tempTime = mTimeValues + finishTimeValue;

		finishStepValue = tempStep;
		finishCaloriesValue = tempCalory;
		finishDistanceValue = tempDistance;
		finishTimeValue = tempTime;

		StepItem item = new StepItem();
		item.step = tempStep;
		item.calory = tempCalory;
		item.distance = tempDistance;
		item.time = tempTime;
		// The record's date is the finish time in "yyyy-MM-dd HH:mm:ss".
		item.date = formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		if (lastLocation != null) {
			item.lat = lastLocation.getLatitude() + "";
			item.lng = lastLocation.getLongitude() + "";
		}
		item.racetype = racetype;
		if (type == 0) {
			TradeDBUtil.getInstance().saveRecord(item, 2, flagTime);
			if (TradeUrlConfig.isHuayhw()) {
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						getHistoryTime();
					}
				}, 2000);
			}
			// A pending update flag is cleared and the stored version goes up by 0.1, for example
			// 1.0 to 1.1.
			if (tradePedUpdateFlag == 1) {
				tradePedUpdateFlag = 0;
				mSettings.putInt(mPedDBFlagKey, tradePedUpdateFlag);
				tradePedDBVersion += 0.1f;
				mSettings.putString(mPedDBVersionKey, tradePedDBVersion + "");
			}
			activate(mListener);
		} else {
			TradeDBUtil.getInstance().deleteNoUseData(flagTime);
		}
		// Unbinds before stopping, and only while a session runs, so a discard after the service
		// is gone does not unbind twice.
		if (mIsRunning) {
			unbindStepService();
			stopStepService();
		}
		mIsRunning = false;
		setTextValue(finishStepView, tempStep);
		finishDistanceView.setText(PedUtils.getFormatDistance(tempDistance));
		finishCaloriesView.setText((int) tempCalory + "卡路里");
	}

	/**
	 * Registered at the highest priority in onCreate and unregistered first thing in onDestroy.
	 */
	public void registerMyReceiver() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(SEND_LL_ACTION);
		mIntentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(myReceiver, mIntentFilter);
	}

	/**
	 * 重新加载
	 */
	@Override
	public void onLoadFromError(LoadingHelp loadingHelp) {

	}
}
