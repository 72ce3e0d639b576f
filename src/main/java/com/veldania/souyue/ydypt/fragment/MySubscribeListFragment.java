/*
 * Shows the user's subscriptions as a one-page pager that hosts a ManagerGridFragment, with a
 * pull-down popup list for browsing, searching, subscribing and unsubscribing, and a tips dialog
 * that toggles the subscription push switch. onViewCreated wires the views and sends request types
 * 9 (header configuration) and 8 (switch state). Every reply comes back through onHttpResponse or
 * onHttpError, which branch on the same type number used when sending: 2 and 4 fill the popup
 * list, 9 decides which header controls appear, 3 finishes an add or remove. Clicking a popup item
 * sets currentItem and actionType before a type 3 request, and the type 3 reply reads whatever
 * those fields hold when it arrives. Typing in the popup's search field drives the type 2 and type
 * 4 requests through the TextWatcher methods.
 */
package com.veldania.souyue.ydypt.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.SubscribeListActivity;
import com.veldania.souyue.circle.view.LoadingDialog;
import com.veldania.souyue.circle.view.TipsDialog;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.fragment.ManagerGridFragment;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.net.FontSizeHelper;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ui.ViewPagerWithTips;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.ydypt.module.SuberGuiInfo;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import listadapter.SubscribedItemAdapter;

import java.lang.reflect.Type;
import java.util.List;

import json.JsonUtil;
import http.HttpError;
import http.HttpRequest;
import http.HttpRequestManager;
import http.ResponseException;

import resources.ResourceHelper;
import statistics.ActionStatistics;
import subscribe.SubscribeManager;
import subscribe.SubscribeManagerFactory;

/**
 * 订阅列表界面（我的订阅）
 */
public class MySubscribeListFragment extends BaseTabFragment implements
		TextWatcher, View.OnClickListener, View.OnTouchListener, ManagerGridFragment.GridEditListener {


	/**
	 * Pager adapter with exactly one page; it also stores each grid it creates or restores in
	 * gridFragment, so onClick can reach the grid directly.
	 */
	final class SubscribePagerAdapter extends FragmentPagerAdapter {

		public SubscribePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			// A new grid is built with null arguments, and this fragment is registered as its edit
			// listener so that setEditEnable can follow the grid's edit mode.
			Fragment fragment = ManagerGridFragment.newInstance(null);
			((ManagerGridFragment) fragment).setGridEditListener(MySubscribeListFragment.this);
			gridFragment = (ManagerGridFragment) fragment;

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A grid the child fragment manager restored skips getItem, so it is taken here too.
			gridFragment = (ManagerGridFragment) super.instantiateItem(container, position);
			// Re-registering the listener lets a restored grid call setEditEnable just as a
			// freshly created one does.
			gridFragment.setGridEditListener(MySubscribeListFragment.this);
			return gridFragment;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			// Position 0, the only page, resolves to R.string.manager_grid_insterest through
			// getTitleResId.
			return getString(getTitleResId(position));
		}

		@Override
		public final int getCount() {
			// With a single page, currentPage stays 0, and getCurrentGridFragment returns the
			// first child fragment.
			return 1;
		}
	}


	private View rootView;
	private TextView hotRecommendTab, allTab;
	private ViewPagerWithTips viewPager;
	private ImageButton optionButton;
	/**
	 * Replaced in onViewCreated by PrefsUtil.hasSubscribeTab(); the initial true is never read.
	 */
	private boolean firstLoad = true;
	private View backView;
	private View rightLayout;
	private View shadowView;
	private View popupView;
	private PullToRefreshListView pullListView;
	private EditText searchEdit;
	private SubscribedItemAdapter subscribeAdapter;
	private TipsDialog tipsDialog;
	private ImageView deleteIcon;
	CheckBox subscribeCheckBox;
	LoadingDialog loadingDialog;
	/**
	 * The popup item most recently clicked; the type 3 reply updates it and then adds it to the
	 * grid or removes it.
	 */
	SuberedItemInfo currentItem = null;
	private List<SuberGuiInfo> guiInfos;
	private List<SuberedItemInfo> subscribedItems;
	private Animation inAnimation;
	private Animation outAnimation;
	protected HttpRequestManager requestManager;
	private InputMethodManager inputMethodManager;
	private CharSequence searchText;
	private boolean flagX = true;
	private boolean flagY = false;
	/**
	 * Not changed in the code shown, so the tips dialog's top margin works out to 0 minus space_7,
	 * a negative offset.
	 */
	private int spaceOffset = 0;
	/**
	 * Mirrors the server's push switch: set by the type 8 reply and by the dialog checkbox, and
	 * also passed as the animation flag when an item is added to the grid.
	 */
	boolean subSwitchOn = true;
	String userId = UserManager.getInstance().getUserId();
	private SubscribePagerAdapter pagerAdapter;
	private SubscribeManager subscribeManager;
	private boolean hasSubscribeTab = true;
	protected ManagerGridFragment gridFragment;
	/**
	 * Either "add" or "del", chosen from the clicked item's status and used both in the type 3
	 * request and in its reply.
	 */
	String actionType = "del";
	/**
	 * Index into the child fragment list used by getCurrentGridFragment.
	 */
	private int currentPage = 0;
	protected PrefsUtil prefs = PrefsUtil.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resizes the whole activity window when the soft keyboard opens, which the popup's search
		// field brings up.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		rootView = inflater.inflate(ResourceHelper.getResId(R.layout.subscribe_merge_ac), container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The field initializer ran when the object was created; it is read again here so that the
		// requests below use the current user id.
		userId = UserManager.getInstance().getUserId();
		rightLayout = view.findViewById(R.id.rl_right);
		backView = view.findViewById(R.id.goBack);
		backView.setVisibility(View.GONE);
		shadowView = view.findViewById(R.id.shadow);
		allTab = (TextView) view.findViewById(R.id.tv_all);
		hotRecommendTab = (TextView) view.findViewById(R.id.tv_hotrecommed);
		viewPager = (ViewPagerWithTips) view.findViewById(R.id.viewpager);
		optionButton = (ImageButton) view.findViewById(R.id.btn_option);
		optionButton.setVisibility(View.GONE);
		// Hidden unconditionally here and again by the firstLoad check below, so the badge can
		// only appear if other code shows it.
		rootView.findViewById(R.id.sub_clicked).setVisibility(View.GONE);
		TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		// The 50 is raw pixels, not dp.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(50, 0, 0, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		tv_title.setLayoutParams(params);

		tv_title.setText(PrefsUtil.getInstance().getString("TYPE_SUBSCRIBE",
				"我的订阅"));
		YdyptThemeUtils.setTitleColor(tv_title);

		firstLoad = PrefsUtil.hasSubscribeTab();

		if (firstLoad) {
			view.findViewById(R.id.sub_clicked).setVisibility(View.GONE);
		}
		// Both header controls start hidden; applyGuiInfos shows them only if the type 9 reply
		// enables them.
		rightLayout.setVisibility(View.GONE);
		hotRecommendTab.setVisibility(View.GONE);

		RelativeLayout layout_title = (RelativeLayout) view
				.findViewById(R.id.layout_title);
		// Touching the title bar or the shadow goes to onTouch, which hides the popup and consumes
		// the event.
		layout_title.setOnTouchListener(this);
		YdyptThemeUtils.setHeadBackground(layout_title);
		hotRecommendTab.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		shadowView.setOnTouchListener(this);
		optionButton.setOnClickListener(this);
		// Keeps currentPage in step with the pager, so getCurrentGridFragment looks up the visible
		// grid.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

		subscribeManager = SubscribeManagerFactory.create();
		
		requestManager= new HttpRequestManager(getActivity());
		loadingDialog = new LoadingDialog(getActivity()); 
		String fontSizeKey = FontSizeHelper.getSizeKey();
		String fontSizeValue = FontSizeHelper.getSizeValue();

		// Type 9 asks for the header configuration; the reply is cached and applied in
		// onHttpResponse.
		requestManager.requestSubGuiInfo(9, fontSizeKey,
				fontSizeValue, MySubscribeListFragment.this);
		 
		// Type 8 fetches the push switch state that the tips dialog checkbox shows.
		requestManager.requestSubSwitch(8, userId,
				MySubscribeListFragment.this);

		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Uses the child fragment manager so the grids belong to this fragment and are listed by
		// getChildFragmentManager().getFragments().
		pagerAdapter = new SubscribePagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
		if (viewPager != null) {
			viewPager.setCurrentItem(0);
			currentPage = 0;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		 
		if (popupView != null) {
			// Removes the transform that setFillAfter(true) left on the popup, so the hidden popup
			// does not stay drawn at its open position.
			popupView.clearAnimation();
		}
		if (shadowView != null) {
			shadowView.setVisibility(View.GONE);
		}
		 
		// Refreshes the grid when registerSuccess or update is set, or when user_update is set.
		// The default of user_update is the value of updateFRAGMENT, so updateFRAGMENT counts only
		// while user_update is missing: with user_update absent and updateFRAGMENT true, the grid
		// refreshes.
		if (PrefsUtil.getBoolean("registerSuccess", false) ||
				PrefsUtil.getBoolean("update", false) ||
				PrefsUtil.getBoolean(
				"user_update",PrefsUtil.getBoolean("updateFRAGMENT", false)) ) {
			// 更新列表
			PrefsUtil.clearFlag("updateFRAGMENT");
			PrefsUtil.clearFlag("registerSuccess");
			PrefsUtil.clearFlag("update");
			if (getCurrentGridFragment() != null) {
				ManagerGridFragment gridFragment = getCurrentGridFragment();
				if (gridFragment != null) {
					gridFragment.refresh();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Turns off grid editing, then opens the full subscription list, passing the current
		// page's title resource as nav_index (page 0 gives manager_grid_insterest).
		case R.id.rl_right:
			hotRecommendTab.setSelected(false);
			gridFragment.setEditable(false);
		    int  page = viewPager.getCurrentItem();
			Intent intent = new Intent();
			intent.putExtra("nav_index", MySubscribeListFragment
					.getTitleResId(page));
			intent.setClass(getActivity(), SubscribeListActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
			ActionStatistics.onSubscribeListOpened(getActivity());
			break;
		case R.id.tv_hotrecommed:
			// Toggles the popup. When opening, the views are looked up and the listeners attached
			// again each time, then the popup animates in over the shadow.
			if (popupView == null || !popupView.isShown()) {
				hotRecommendTab.setSelected(true);
				popupView = rootView.findViewById(R.id.popupwindow);
				pullListView = (PullToRefreshListView) popupView
						.findViewById(R.id.pull_refresh_grid);

				searchEdit = (EditText) popupView.findViewById(R.id.et_seach);
				deleteIcon = (ImageView) popupView
						.findViewById(R.id.iv_delete);
				deleteIcon.setOnClickListener(this);
				searchEdit.addTextChangedListener(this);
				pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
				pullListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, final int position,
									long id) {
								// A status of "0" sends "del" and any other status sends "add".
								// Items of type "1" open through Navigator and send no subscribe
								// request at all.
								currentItem = ((SuberedItemInfo) parent
										.getItemAtPosition(position));
								actionType = "add";
								if ("0".equals(currentItem.getStatus())) {
									actionType = "del";
								}
								if ("1".equals(currentItem.getType())) {
									Navigator.openSubscribe(
											getActivity(), currentItem.getId(), 2);
								} else {
									loadingDialog.show(); 
									loadingDialog.showProgress();
									requestManager.requestSubscribe(3, userId, FontSizeHelper.getSizeValue(), 
											currentItem.getSrpId(), actionType, currentItem.getCategory(), 
											currentItem.getId()+"", currentItem.getKeyword(), MySubscribeListFragment.this);
								}
							}
						});

				// With this fragment already attached as the watcher, clearing the field runs
				// afterTextChanged with empty text, which requests the user's list (type 2); this
				// is what fills the list each time the popup opens.
				searchEdit.setText("");
				searchEdit.removeTextChangedListener(null);

				inAnimation = AnimationUtils.loadAnimation(getActivity(),
						R.anim.suberlist_inputodown);
				popupView.setVisibility(View.VISIBLE);
				popupView.startAnimation(inAnimation);
				shadowView.setVisibility(View.VISIBLE);
				// Keeps the popup at the animation's end position after it finishes; onResume
				// clears it.
				inAnimation.setFillAfter(true);
				if (gridFragment != null) {
					gridFragment.setEditable(false);
				}
			} else {
				hidePopup();
				hotRecommendTab.setSelected(false);
			}
			break;

		case R.id.btn_option:
			PrefsUtil.setOptionClicked(true);
			rootView.findViewById(R.id.sub_clicked).setVisibility(
					View.GONE);
			if (tipsDialog == null) {

				// Dialog offsets in pixels: space_15 from the right edge, and spaceOffset minus
				// space_7 from the top.
				int _leftMargin = getResources().getDimensionPixelOffset(
						R.dimen.space_15);
				int _topMargin = spaceOffset
						- getResources().getDimensionPixelOffset(
								R.dimen.space_7);

				// The dialog is built only on the first click and reused after that; later clicks
				// only toggle whether it is showing.
				tipsDialog = new TipsDialog(getActivity(),
						_leftMargin,
						_topMargin, -1, -1, R.layout.dialog_sub_tips,
						R.style.dialog_style, Gravity.RIGHT, Gravity.TOP);
				subscribeCheckBox = (CheckBox) tipsDialog
						.findViewById(R.id.cb_status);
				subscribeCheckBox.setChecked(subSwitchOn);

				// Tapping anywhere on the row clicks the checkbox, which runs the change listener
				// below.
				tipsDialog.findViewById(R.id.sub_root).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								subscribeCheckBox.performClick();
							}
						});

				subscribeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						subSwitchOn = isChecked;
						PrefsUtil.setSubSwitchOn(subSwitchOn);
						// Checked becomes "0" (on) and unchecked becomes "1" (off), the same
						// mapping the type 8 reply is read with. onHttpResponse has no case for
						// type 7, so its reply triggers nothing there.
						String subSwitchValue = isChecked ? "0" : "1"; // 开关:
						// 0=开;
						// 1=关
						requestManager.requestSetSubSwitch(7, userId,
								subSwitchValue, MySubscribeListFragment.this);
					}
				});
			}

			if (tipsDialog.isShowing()) {
				tipsDialog.dismiss();
			} else {
				tipsDialog.show();
			}
			break;
		case R.id.goBack:
			// Puts the grid back into edit mode; backView is hidden in onViewCreated, so this runs
			// only if it is shown again.
			gridFragment.setEditable(true);
			 
			break;
		case R.id.iv_delete:
			searchEdit.getText().clear();
			break;

		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Hides the popup at once, without the exit animation that hidePopup plays.
		if (popupView != null) {
			popupView.setVisibility(View.GONE);
			hotRecommendTab.setSelected(false);
		}
		if (shadowView != null) {
			shadowView.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏弹出框
	 */
	private void hidePopup() {
		if (searchEdit != null) {
			// The watcher is removed before hiding, so text changes made while the popup is closed
			// send no search requests; reopening attaches it again.
			searchEdit.removeTextChangedListener(MySubscribeListFragment.this);
		}
		if (popupView != null && popupView.isShown()) {
			outAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.suberlist_outdowntoup);
			// The view is set to GONE before the exit animation starts. The keyboard is then
			// dismissed using the popup's window token.
			popupView.setVisibility(View.GONE);
			
			hotRecommendTab.setSelected(false);
			popupView.startAnimation(outAnimation);
			shadowView.setVisibility(View.GONE);
			inputMethodManager.hideSoftInputFromWindow(
					popupView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onHttpStart(HttpRequest _request) {
		super.onHttpStart(_request);
	 
	}

	@Override
	public void onHttpResponse(HttpRequest _request) {
		super.onHttpResponse(_request);
		HttpResponse response = (HttpResponse) _request.getResponse();
		response.rawData.toString();
		JsonObject jsonObject = null;
		// The type numbers match the ones passed to requestManager when each request was sent.
		switch (_request.getRequestType()) {
		case 8: // 获取订阅推送开关
			jsonObject = response.getJsonObject();
			String subSwitch = jsonObject.get("subSwitch").getAsString(); // 订阅开关信息
			// "0" means the switch is on, matching the checkbox mapping in onClick.
			subSwitchOn = "0".equals(subSwitch) ? true : false;
			PrefsUtil.setSubSwitchOn(subSwitchOn);
			break;
		case 2:
		case 4:// 搜索栏目列表
			// Search results (4) and the user's full list (2) share one parser, and both replace
			// the popup list.
			Type itemType = new TypeToken<List<SuberedItemInfo>>() {
			}.getType();
			subscribedItems = (List<SuberedItemInfo>) JsonUtil.fromJson(
					response.getJsonArray(), itemType);
			showSubscribedItems(subscribedItems);
			break;
		case 9: // 获取我的订阅的gui信息相关
			// 写入缓存
			// The raw body is cached before parsing, so the cache is written even if parsing
			// fails.
			prefs.putString("my_subscribe_list", response.rawData.toString());
			Type guiType = new TypeToken<List<SuberGuiInfo>>() {}.getType();
			guiInfos = (List<SuberGuiInfo>) JsonUtil.fromJson(response.getJsonArray(), guiType);
			
			applyGuiInfos(guiInfos);
			break;
		case 3: // 添加/删除订阅
			// Statistics are recorded by category first. The new id is then read from the first
			// element of the "id" array; if anything in the try throws, it is read from
			// "interest_id" instead.
			long id = 0;
			try {
				if (currentItem != null ) {
					if("interest".equals(currentItem.getCategory())) {	
						if("add".equals(actionType))  {	// 添加兴趣
							ActionStatistics.addInterest(getActivity(),currentItem.getId()+".", "" );
						} else if("del".equals(actionType)) { // 删除兴趣 
							ActionStatistics.removeInterest(getActivity(),currentItem.getId()+".", "" );
							
						}
					} else if("srp".equals(currentItem.getCategory())) {
						if("add".equals(actionType))  {	// 添加搜索真言
							ActionStatistics.addSrp(MainApplication.getInstance(),currentItem.getKeyword(),currentItem.getSrpId());
						} else if("del".equals(actionType)) { // 删除搜索真言 
							ActionStatistics.removeSrp(getActivity(),currentItem.getKeyword(),currentItem.getSrpId() );
						}
					}
				}
				id = response.getJsonObject().getAsJsonArray("id").get(0).getAsLong();
			} catch (Exception e) {
				id = response.getJsonObject().get("interest_id").getAsLong();
			} finally {
				// The finally block runs even when the fallback read throws; in that case id stays
				// 0 and the exception continues after this block completes.
				PrefsUtil.putBoolean("updateCircle", true);
				if (actionType.equals("add")) {
					loadingDialog.showAddSuccess();
				} else {
					loadingDialog.showDelSuccess();
				}
				// Needs the adapter made by an earlier type 2 or type 4 reply. The item's status
				// is read again below, after this update.
				subscribeAdapter.updateItem(currentItem);
				// 如果添加操作,需要动态更新id
				if (actionType == "add") {
					currentItem.setId(id);
				}
 
				final boolean refreshAnimation = subSwitchOn;
				// A status of "0" adds the item to the grid, the subscribe manager and the saved
				// srp ids; any other status removes it from the grid and the manager. Nothing
				// happens if no grid is attached.
				if ("0".equals(currentItem.getStatus())) {
					if (getCurrentGridFragment() != null){
						getCurrentGridFragment().addItem(currentItem, refreshAnimation);
						subscribeManager.addSubscribe(currentItem);
						PrefsUtil.saveSrpId(currentItem.getSrpId());
					}
						
				} else {
					if (getCurrentGridFragment() != null){
						
						getCurrentGridFragment().removeItem(currentItem);
						subscribeManager.removeSubscribe(currentItem);
					}
						 
				}

			}
			break;

		}

	}

	@Override
	public void onHttpError(HttpRequest _request) {
		super.onHttpError(_request);
		HttpError error = _request.getError();
		// Only a ResponseException carries a server status. For type 3, status 600 means the item
		// is already subscribed and shows a toast, 700 closes the dialog silently, and anything
		// else shows the error. Errors for other request types are ignored.
		if (error instanceof ResponseException) {
			HttpResponse response = error.getResponse();
			switch (_request.getRequestType()) {
			case 3: // 添加/删除订阅
				if (response != null) {
					int status = response.getJson().get("status").getAsInt();
					if (status == 600) { // 重复添加
						loadingDialog.dismiss();
						Toast toast = Toast.makeText(getActivity()
								.getApplicationContext(), "此栏目已订阅",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if(status == 700) {
						loadingDialog.dismiss();
					} else { // 其他原因导致的错误
						loadingDialog.showError();
					}
				} else {
					loadingDialog.showError();
				}

				break;
			}
		} else if (_request.getRequestType() == 3) { // 网络错误
			loadingDialog.showError();
		}
	}

	/**
	 * 展示订阅列表
	 * @param items 订阅数据列表
	 */
	private void showSubscribedItems(List<SuberedItemInfo> items) {
		// Each reply gets a new adapter, replacing the previous list and the adapter reference
		// that the type 3 reply updates.
		subscribeAdapter = new SubscribedItemAdapter(getActivity(), items);
		pullListView.setAdapter(subscribeAdapter);
		subscribeAdapter.notifyDataSetChanged();

	}

	/**
	 * 显示gui具体配置
	 */
	private void applyGuiInfos(List<SuberGuiInfo> guiinfos) {
		// A header control is shown only for a hotrecommend or subscribelist entry whose isShow is
		// 1. If neither is shown, including for an empty list, the merge area is hidden and the
		// root gets a translucent background.
		boolean subListShow = false;
		for (SuberGuiInfo guiinfo : guiinfos) {
			if ("hotrecommend".equals(guiinfo.getCategory()) && 1 == guiinfo.getIsShow()) {
				hotRecommendTab.setVisibility(View.VISIBLE);
				hotRecommendTab.setText(guiinfo.getTitle());
				subListShow = true;
			} else if ("subscribelist".equals(guiinfo.getCategory()) && 1 == guiinfo.getIsShow()) {
				rightLayout.setVisibility(View.VISIBLE);
				allTab.setText(guiinfo.getTitle());
				subListShow = true;
			}
		}
		if (!subListShow) {
			rootView.setBackgroundColor(Color.parseColor("#20000000"));
			rootView.findViewById(R.id.merge).setVisibility(View.GONE);
		} else {
			rootView.setBackgroundColor(Color.parseColor("#ffffff"));
			rootView.findViewById(R.id.merge).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 根据页码返回标题资源id
	 */
	private static int getTitleResId(int position) {
		// Position 0 gives manager_grid_insterest and 2 gives manager_grid_rss; every other
		// position falls back to manager_grid_subject, so position 1 gives subject.
		int resId = R.string.manager_grid_subject;
		switch (position) {
		case 0:
			resId = R.string.manager_grid_insterest;
			break;
		case 2:
			resId = R.string.manager_grid_rss;
			break;
		}
		return resId;
	}

	private ManagerGridFragment getCurrentGridFragment() {
		// Indexes the child fragments by currentPage and casts the result to a grid. It returns
		// null while fewer fragments are attached than currentPage + 1.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (fragments.size() > currentPage) {
			return (ManagerGridFragment) fragments.get(currentPage);
		}
		return null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		hidePopup();
		// Returning true consumes the touch, so the title bar and the shadow never pass it on.
		return true;
	}

	@Override
	public void setEditEnable(boolean _isEdit) {
		// Page swiping follows the grid's edit state reported through the GridEditListener.
		viewPager.setPagingEnabled(_isEdit);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Stored for afterTextChanged, which runs after this method for the same edit.
		searchText = s;

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every change sends a request. Empty text requests the full list (type 2) with a freshly
		// read user id; any other text sends a type 4 search using the userId field.
		if (searchText.length() == 0) {
			deleteIcon.setVisibility(View.GONE);
			String userId = UserManager.getInstance().getUserId();
			String fontSizeKey = FontSizeHelper.getSizeKey();
			String fontSizeValue = FontSizeHelper.getSizeValue();
			requestManager.requestUserSubscribeList(2, userId, fontSizeKey,
					fontSizeValue, MySubscribeListFragment.this);
		} else {
			deleteIcon.setVisibility(View.VISIBLE);
			requestManager.requestSearch(4, userId, searchText.toString(),
					MySubscribeListFragment.this);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels requests still pending in this fragment's request manager.
		requestManager.cancelAll();

	}

	/**
	 * Does nothing before onViewCreated has assigned the pager.
	 */
	public final void focusViewPager() {
		if (viewPager != null) {
			viewPager.requestFocus();
		}
	}

}
