/*
 * Shows one interest circle as a tabbed page. The host activity supplies the circle's srp id and
 * keyword, and the fragment sends a member request and a search request. The search reply's
 * navigation bars become one child fragment per tab in a ViewPager, and that reply also starts the
 * request whose reply (id 19011) sets the role, the nickname and the subscribe button. All replies
 * come through onHttpResponse and onHttpError, which route by numeric request id to handlers that
 * fill shared fields such as role, interestId, menuInfo and subscribed. Subscribe and quit clicks
 * send requests whose replies update the button, the local subscription store and the static
 * CircleState flags.
 */
package com.veldania.souyue.ydypt.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.souyue.special.activity.MainAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.circle.activity.CircleIndexActivityNew;
import com.veldania.souyue.circle.activity.FirstLeaderActivity;
import com.veldania.souyue.circle.fragment.CircleBarFragment;
import com.veldania.souyue.circle.fragment.EssencePostFragment;
import com.veldania.souyue.circle.model.CircleIndexMenuInfo;
import com.veldania.souyue.circle.view.PagerSlidingTabStrip;
import com.veldania.souyue.circle.view.CircleMenuPopup;
import com.veldania.souyue.circle.ui.ActivityLauncher;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.fragment.BlogFragment;
import com.veldania.souyue.fragment.ChatRoomFragment;
import com.veldania.souyue.fragment.CommonFragment;
import com.veldania.souyue.fragment.ForumFragment;
import com.veldania.souyue.fragment.KunlunJueFragment;
import com.veldania.souyue.fragment.MySharesFragment;
import com.veldania.souyue.fragment.PhotoSearchFragment;
import com.veldania.souyue.fragment.QAFragment;
import com.veldania.souyue.fragment.RecommendFragment;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.fragment.SRPSelfCreateFragment;
import com.veldania.souyue.fragment.WebpageFragment;
import com.veldania.souyue.fragment.WeiboFragment;
import com.veldania.souyue.fragment.XiaoDanganFragment;
import com.veldania.souyue.module.CWidgetSecondList;
import com.veldania.souyue.module.JSClick;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.module.ShortcutInfo;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.net.HttpCallback;
import com.veldania.souyue.ui.CustomViewPager;
import com.veldania.souyue.ui.LoadingView;
import com.veldania.souyue.ui.lib.DialogPlus;
import com.veldania.souyue.ui.lib.DialogManager;
import com.veldania.souyue.utils.CacheUtils;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.LogUtils;
import com.veldania.souyue.utils.CircleUtils;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.ListHelper;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.ydypt.module.CloudingConfigBean;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import statistics.ActionStatistics;
import appconfig.AppConfig;

import circleinfo.CircleState;

import callback.ResultCallback;

import subscribe.LocalSubscribeStore;
import subscribe.SubscribeManager;

import request.CircleInfoRequest;
import request.CircleMemberRequest;
import request.CircleSearchRequest;
import request.QuitCircleRequest;
import request.SubscribeRequest;

import java.util.ArrayList;
import java.util.List;

import http.HttpRequest;
import http.RequestManager;

import config.AppRouter;
import login.LoginChecker;
import resources.ResourceHelper;

import status.RequestStatus;

/**
 * Implements HttpCallback so every request this fragment sends reports back to onHttpResponse or
 * onHttpError, both of which switch on the request id.
 */
public class CircleIndexFragment extends BaseTabFragment implements View.OnClickListener, HttpCallback
{
	private View rootView;
    private LoadingView loadingView;
    private TextView titleView;
    private ImageButton searchButton;
    ImageButton menuButton;
    private ImageView redPointImage;
    private PagerSlidingTabStrip tabStrip;
    private CustomViewPager viewPager;
	/**
	 * Last search reply; its srp id and keyword feed the channel statistics in onPageSelected.
	 */
	CWidgetSecondList widgetList;
	/**
	 * Same order and length as fragments and titles, so one page position indexes all three.
	 */
	public List<NavigationBar> navigationBars;
	private ImageButton subscribeButton;
	/**
	 * Null until the menu reply arrives; the subscribe click refuses to subscribe while it is
	 * null.
	 */
	CircleIndexMenuInfo menuInfo;
	private CircleIndexPagerAdapter pagerAdapter;
	private CircleMenuPopup popupMenu;
	private String nickname;
	/**
	 * Taken from the search reply, then used by the role request, subscribe, quit and statistics.
	 */
	private long interestId;
	private String category = "interest";
	private List<String> titles = new ArrayList<String>();
	
	/**
	 * -1 means not yet known: it is set at start and again after returning from login (request
	 * 900). The menu click opens the popup only for role >= 0. 0 marks a non-member, and the
	 * subscribe paths set 2.
	 */
	int role = -1;

	/**
	 * Handed to the adapter as the same list object, so clearing and refilling it in
	 * searchResultSuccess also changes what the adapter serves.
	 */
	ArrayList<SRPFragment> fragments = new ArrayList<SRPFragment>();
	private List<BlogFragment> blogFragments = new ArrayList<BlogFragment>();

	private String interestKeyword;
	private int banTalk;
	private boolean isPrivate;
	/**
	 * Tab to open first: the intent extra "md5", or else the tab config's widget md5;
	 * searchResultSuccess selects the bar whose md5 matches.
	 */
	private String md5;

	private SubscribeManager subscribeStore;
	private String keyword;
	private String from;
	private String title;
	protected PrefsUtil preferences = PrefsUtil.getInstance();
	/**
	 * Listens for "update_font" broadcasts; registered in onViewCreated and unregistered in
	 * onDestroy.
	 */
	private UpdateBroadCastRecever updateReceiver = new UpdateBroadCastRecever();
	private IntentFilter updateFilter = new IntentFilter("update_font");
	private String savedCircleKey;
	/**
	 * True after a non-zero role reply or a successful subscribe; decides whether the subscribe
	 * button sends a quit or a subscribe request.
	 */
	private boolean subscribed = false;
	String srpId;
	private boolean needReload = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Changes the soft-input mode of the whole host window, not only this fragment's views.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		rootView = inflater.inflate(ResourceHelper.getLayoutId(R.layout.circle_index), container, false);
		return rootView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		getActivity().registerReceiver(updateReceiver, updateFilter);
		loadingView = new LoadingView(getActivity(), rootView.findViewById(R.id.ll_data_loading));
		titleView = (TextView) rootView.findViewById(R.id.circle_index_circlename_tv);
		searchButton = (ImageButton) rootView.findViewById(R.id.circle_index_search_imgBtn);
		menuButton = (ImageButton) rootView.findViewById(R.id.circle_index_menu_imgBtn);
		redPointImage = (ImageView) rootView.findViewById(R.id.cicle_red_point_img);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.circle_index_indicator);
		rootView.findViewById(R.id.circle_index_back_imgBtn).setVisibility(View.GONE);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// Gives the title a 20dp left margin, converted to pixels for the current density.
		params.setMargins(DensityUtils.dip2px(getActivity(), 20.0F), 0, 0, 0);
		titleView.setLayoutParams(params);

		tabStrip.setTextColorResource(R.color.pstrip_text__normal_color);
		tabStrip.setSelectedTextColorResource(R.color.pstrip_text_selected_color_red);
		tabStrip.setIndicatorColor(getResources().getColor(R.color.pstrip_text_selected_color_red) );
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.space_14));
		tabStrip.setUnderlineHeight(getResources().getDimensionPixelOffset(R.dimen.space_0_8));
		tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.space_1));
		tabStrip.setDividerColorResource(R.color.bar_line_color);
		
		viewPager = (CustomViewPager) rootView.findViewById(R.id.circle_index_viewpager);

		subscribeButton = (ImageButton) rootView.findViewById(R.id.btn_detail_subscribe);
		initTitleBar(R.id.rl_circle_index_titlebar);
		YdyptThemeUtils.setTitleColor(titleView);
		
		// Assigned directly to the tab strip's public field, separate from the listener added to
		// viewPager below.
		tabStrip.pageChangeListener = new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				// Blog pages show their "new" button according to the admin flag; before the menu
				// reply (menuInfo null) the button is left unchanged.
				if(fragments != null && fragments.size() > 0){
					if(fragments.get(position) instanceof BlogFragment){
						BlogFragment fragment = (BlogFragment) fragments.get(position);
						if(menuInfo!=null){
							Boolean isAdmin = menuInfo.isAdmin();
							fragment.updateNewButtonVisibility(isAdmin.booleanValue());
						}
					}
				}
				// Inside this callback the pager's current item is already the selected page.
				SRPFragment f = getCurrentFragment();
				// load the selected page only once
				if (!f.isLoaded && !(f instanceof MySharesFragment) && !(f instanceof ChatRoomFragment))
				{
					f.loadData();
				}
				
				// Channel label uses the numeric type id, or the typeSt string when the id is -4.
				// Example: id 7, category "论坛搜索" gives "7.论坛搜索". The next two labels are md5.title
				// and srpId.keyword of the search result.
				if (navigationBars.get(position).getTypeId() != -4)
				{
					ActionStatistics.onChannelSelected(context,
							navigationBars.get(position).getTypeId() + "." + navigationBars.get(position).category(),
							navigationBars.get(position).md5() + "." + navigationBars.get(position).title(),
							widgetList.getSrpId() + "." + widgetList.getKeyword());
				}
				else
				{
					ActionStatistics.onChannelSelected(context,
							navigationBars.get(position).getTypeSt() + "." + navigationBars.get(position).category(),
							navigationBars.get(position).md5() + "." + navigationBars.get(position).title(),
							widgetList.getSrpId() + "." + widgetList.getKeyword());
				}
				MobclickAgent.onEvent(context, "circle_channel_selected");
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		};
		
		// Runs on every layout pass. With the field's initial value "interest" it sets the pager's
		// top offset from the status bar height and a 90-unit dimension.
		viewPager.setOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				if (category.equals("interest"))
				{
					final View decorView = getActivity().getWindow().getDecorView();
					Rect rect = new Rect();
					decorView.getWindowVisibleDisplayFrame(rect);
					int statusBarHeight = rect.top;
					int contentViewTop = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
					final int top = statusBarHeight + getResources().getDimensionPixelOffset(R.dimen.space_90);
					// Example: status bar 63px, content view top 63, space_90 resolving to 270px.
					// Then top = 333 and the offset is 333 - (63 - 63) = 333.
					viewPager.setTopOffset(top - (contentViewTop - statusBarHeight));
				}
			}
		});
		
		viewPager.addPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				// Any scroll state change, whether dragging, settling or idle, closes an open menu
				// and restores the normal menu icon, so a swipe never leaves the popup open.
				if (popupMenu != null && popupMenu.isShowing())
				{
					popupMenu.dismiss();
					menuButton.setImageResource(R.drawable.title_bar_menu_selector);

				}
			}
		});
		
		loadingView.setLoadingListener(new LoadingView.LoaderListener()
		{
			@Override
			public void clickRefresh()
			{
				// Retry sends the same two requests as the end of onViewCreated.
				CircleMemberRequest.send(CircleIndexFragment.this, UserManager.getInstance().getUserId(), srpId);
				CircleSearchRequest.send(10020, CircleIndexFragment.this, keyword, srpId, null, "1", 0);
			}
		});
		
		searchButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);

		subscribeButton.setOnClickListener(this);

		// The circle CircleIndexActivityNew was opened for, else MainActivity's tab; any other host
		// throws ClassCastException here.
		CloudingConfigBean.CloudingTab cloudingTab = getActivity() instanceof CircleIndexActivityNew
				? ((CircleIndexActivityNew) getActivity()).getCircleTab()
				: MainApplication.getInstance().getTabBarConfigList().get(((MainActivity) getActivity()).getCurrentTab());
		
		navigationBars = new ArrayList<NavigationBar>();
		subscribeStore = new LocalSubscribeStore();
		pagerAdapter = new CircleIndexPagerAdapter(getChildFragmentManager());
		// srpId and keyword come from the tab config. interestKeyword holds the same value and is
		// used as the displayed title.
		srpId = cloudingTab.getInterest_srpId();
		keyword = cloudingTab.getInterest_keyword();
		interestKeyword = cloudingTab.getInterest_keyword();
		from = getActivity().getIntent().getStringExtra("from");
		title = getActivity().getIntent().getStringExtra("title");
		md5 = getActivity().getIntent().getStringExtra("md5");
		if(TextUtils.isEmpty(md5)){
			md5 = cloudingTab.getWidget_md5();
		}
		// With no circle identity and no "from" there is nothing to load. The fragment starts the
		// home activity when a user id exists, or else FirstLeaderActivity, and sends no requests.
		boolean allEmpty = StringUtils.isEmpty(keyword) && StringUtils.isEmpty(srpId) && StringUtils.isEmpty(interestKeyword)
                && StringUtils.isEmpty(from);
		if (allEmpty)
		{
			if (StringUtils.isNotEmpty(UserManager.getInstance().getUserId()))
			{
				if (AppConfig.getAppType() == AppConfig.SPECIAL_APP)
				{
					startActivity(new Intent(getActivity(), MainAppCompatActivity.class));
				} else
				{
					startActivity(new Intent(getActivity(), MainActivity.class));
				}
			} else
			{
				Intent intent = new Intent();
				intent.setClass(getActivity(), FirstLeaderActivity.class);
				startActivity(intent);
			}
		} else
		{
			// Shortcut launch when logged in and the app is not running: relaunch through the
			// launcher class with a ShortcutInfo of type "interestmain" for this circle, then
			// stop. When not logged in: show FirstLeaderActivity and stop. Only when logged in
			// with the app already running does handled become false so loading continues.
			if ("shortcut".equals(from))
			{
				boolean handled = true;
				if (StringUtils.isNotEmpty(UserManager.getInstance().getUserId()))
				{
					if (!MainApplication.getInstance().isRunning())
					{
						Intent intent = new Intent(getActivity(), AppRouter.getLauncherClass());

						intent.putExtra("from", "shortcut");
						ShortcutInfo info = new ShortcutInfo();
						info.setSrpId(srpId);
						info.setKeyword(keyword);
						info.setTitle(interestKeyword);
						info.setImage("");
						info.setType("interestmain");
						intent.putExtra("shortcut_info", info);
						startActivity(intent);
					} else
					{
						handled = false;
					}

				} else
				{
					Intent intent = new Intent();
					intent.setClass(getActivity(), FirstLeaderActivity.class);
					startActivity(intent);

				}
				if (handled)
				{
					return;
				}
			}

			titleView.setText(interestKeyword);
			// The search reply (id 10020) builds the tabs in searchResultSuccess.
			CircleMemberRequest.send(this, UserManager.getInstance().getUserId(), srpId);
			CircleSearchRequest.send(10020, this, keyword, srpId, null, "1", 0);
		}
	}

	/**
	 * Handles the 10020 reply. It keeps the result, takes interestId from it and asks for the
	 * member role (reply id 19011), then builds one page per navigation bar. An empty bar list
	 * shows the load-failed view and builds no pages; the visit is recorded either way.
	 */
	public void searchResultSuccess(final CWidgetSecondList result)
	{
		if (!result.isShowMenu())
		{
			// Any exception while hiding the tab container is ignored, so the rest of the reply is
			// still processed.
			try
			{
				rootView.findViewById(R.id.circle_index_indicator_father).setVisibility(View.GONE);
			} catch (Exception e)
			{
			}
		}
		loadingView.goneLoading();
		this.widgetList = result;
		interestId = result.getInterestId();
		CircleInfoRequest.send(19011, this, UserManager.getInstance().getUserId(), interestId);
		CacheUtils.refresh(context);
		
		List<NavigationBar> navBars = result.getNav();
		// Every bar gets the circle's interestId before pages are built; the circle-bar and
		// essence pages read it back through getInterest_id.
		for (NavigationBar navigationBar : navBars)
		{
			navigationBar.setInterest_id(interestId);
		}
		
		navigationBars = navBars;
		final int size = navBars.size();
		if (ListHelper.isEmpty(navBars))
		{
			loadingView.loadFail();

		} else
		{
			fragments.clear();
			titles.clear();
			for (int i = 0; i < size; i++)
			{
				final NavigationBar bar = navBars.get(i);
				SRPFragment fragment;
				// A null bar still yields a CommonFragment, so the page count stays equal to the
				// bar count.
				if (bar == null)
				{
					fragment = new CommonFragment(getActivity(), bar);
					fragment.category = category;
					fragment.keyword = keyword;
					fragment.srpId = srpId;
				}
				else
				{
					final String catagory = bar.category();
					// The bar's category string picks the page class. Most branches also copy
					// category, keyword and srpId into the page. The XiaoDangan and PhotoSearch
					// branches copy none of them, and the last two circle branches pass their data
					// in a Bundle instead.
					if ("百科".equals(catagory))
					{
						fragment = new XiaoDanganFragment(getActivity(), bar);
					} else if ("有问必答".equals(catagory))
					{
						fragment = new QAFragment(getActivity(), bar, category);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					} else if ("微博搜索".equals(catagory))
					{
						fragment = new WeiboFragment(getActivity(), bar, category);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					} else if ("博客搜索".equals(catagory) || "信息发布".equals(catagory))
					{
						fragment = new BlogFragment(getActivity(), bar, category);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
						// Only "信息发布" pages are also kept in blogFragments.
						if ("信息发布".equals(catagory))
						{
							blogFragments.add((BlogFragment) fragment);
						}
					} else if ("网友原创".equals(catagory))
					{
						fragment = new SRPSelfCreateFragment(getActivity(), bar, category);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					} else if ("论坛搜索".equals(catagory))
					{
						fragment = new ForumFragment(getActivity(), bar, category);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					} else if ("精华区".equals(catagory))
					{
						fragment = new RecommendFragment(getActivity(), bar, category);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					} else if ("推荐企业".equals(catagory))
					{
						fragment = new LongTengFragment(getActivity(), bar);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					} else if ("图片搜索".equals(catagory))
					{
						fragment = new PhotoSearchFragment(getActivity(), bar);
					} else if ("原创".equals(catagory))
					{
						fragment = new MySharesFragment(getActivity(), bar, category);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					} else if ("web".equals(catagory))
					{
						fragment = new KunlunJueFragment(getActivity(), bar);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					} else if ("网页订阅".equals(catagory))
					{
						fragment = new WebpageFragment(getActivity(), bar);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					} else if ("聊天室".equals(catagory))
					{
						SearchResultItem item = new SearchResultItem();
						item.setKeyword(keyword);
						item.setSrpId(srpId);
						item.setUrl(bar.url());
						fragment = new ChatRoomFragment(item);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					}else if("兴趣圈精华区".equals(catagory)){
						EssencePostFragment f = new EssencePostFragment();
						Bundle bundle = new Bundle();
						bundle.putString("title", interestKeyword);
						bundle.putString("srp_id", srpId);
						bundle.putString("tag_id", bar.getTag_id());
						bundle.putLong("interest_id", bar.getInterest_id());
						bundle.putString("keyword", keyword);
						f.setArguments(bundle);
						// On a result from the page, takes the same steps as a successful
						// subscribe: role 2, normal menu icon, and a fresh member request.
						f.setResultCallback(new ResultCallback() {
							@Override
							public void onResult(Object callResult) {
								role = 2;
								menuButton.setImageResource(R.drawable.title_bar_menu_selector);
								CircleMemberRequest.send(CircleIndexFragment.this, UserManager.getInstance().getUserId(), srpId);
							}
						});
						fragment = f;
					}else if("兴趣圈圈吧".equals(catagory)){
						CircleBarFragment c = new CircleBarFragment();
						Bundle bundle = new Bundle();
						bundle.putLong("interest_id", bar.getInterest_id());
						bundle.putString("title", interestKeyword);
						bundle.putString("srp_id", srpId);
						bundle.putString("keyword", keyword);
						bundle.putString("tag_id", bar.getTag_id());
						// nickname is still null here if the role reply has not arrived yet.
						bundle.putString("nickName", nickname);
						bundle.putString("onlyjing", bar.getOnlyjing());
						c.setArguments(bundle);
						c.setResultCallback(new ResultCallback() {
							@Override
							public void onResult(Object callResult) {
								role = 2;
								menuButton.setImageResource(R.drawable.title_bar_menu_selector);
								CircleMemberRequest.send(CircleIndexFragment.this, UserManager.getInstance().getUserId(), srpId);
							}
						});
						fragment = c;
					}else
					{
						fragment = new CommonFragment(getActivity(), bar, category);
						fragment.category = category;
						fragment.keyword = keyword;
						fragment.srpId = srpId;
					}
				}

				// fragments and titles grow together, so position i in the adapter matches bar i.
				fragments.add(fragment);
				titles.add(navBars.get(i).title());
			}
			if (fragments.size() > 0)
			{
				// Both lists must be set before setAdapter, because getCount and getPageTitle read
				// them. The tab strip is bound afterwards so it reads the finished titles.
				pagerAdapter.setFragments(fragments);
				pagerAdapter.setTitles(titles);
				pagerAdapter.notifyDataSetChanged();
				viewPager.setAdapter(pagerAdapter);
				tabStrip.setViewPager(viewPager);
				viewPager.setCurrentItem(0);
			}

			// Overrides the default page 0. If several bars share the md5, the last match wins; if
			// md5 is null, none match and page 0 stays. Example: md5 equal to bar 2's selects page
			// 2.
			for (int i = 0; i < size; i++)
			{
				String barMd5 = navBars.get(i).md5();
				if (barMd5.equals(md5))
				{
					viewPager.setCurrentItem(i);
				}
			}
		}

		// Visit label is interestId.interestKeyword, for example "1024.摄影", with an empty third
		// argument.
		ActionStatistics.onCircleVisit(context, interestId + "." + interestKeyword, "");
	}

	/**
	 * Acts only on body code 200, reading nickname, role, is_bantalk and is_private. For role 0 on
	 * a private circle it opens the private-circle screen and returns before the subscribe button
	 * is shown. For role 0 on a public circle it hides the red dot. Any other role marks the
	 * circle as subscribed.
	 */
	public void getMemberRoleSuccess(HttpResponse res)
	{
		if (res.getCode() == 200)
		{
			nickname = res.getBody().get("nickname").getAsString();
			if (popupMenu != null)
			{
				popupMenu.setNickname(nickname);
			}
			role = res.getBody().get("role").getAsInt();
			banTalk = res.getBody().get("is_bantalk").getAsInt();
			isPrivate = res.getBody().get("is_private").getAsBoolean();
			// Flags are published before the branch, so even the private-circle redirect sees the
			// new values.
			updateStatusFlags();
			if (role == 0)
			{
				if (isPrivate)
				{
					Navigator.gotoPrivateCircle(getActivity(), interestId, 0);
					return;
				}
				redPointImage.setVisibility(View.GONE);
			} else
			{
				subscribeButton.setImageResource(R.drawable.srp_no_subscribe_selector);
				subscribed = true;
			}
			subscribeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Parses the whole body into CircleIndexMenuInfo and replaces role with the menu's role. It
	 * builds a new popup on each reply. Only the first page is updated here when it is a
	 * BlogFragment; other blog pages are updated when selected.
	 */
	public void getCircleMenuSuccess(HttpResponse res)
	{
		JsonObject json = res.getBody();
		this.menuInfo = new Gson().fromJson(json, new TypeToken<CircleIndexMenuInfo>()
		{
		}.getType());
		if (ListHelper.isNotEmpty(this.fragments))
		{
			SRPFragment firstFragment = this.fragments.get(0);
			if ((firstFragment instanceof BlogFragment))
			{
				((BlogFragment) firstFragment).updateNewButtonVisibility(menuInfo.isAdmin());
			}
		}

		menuInfo.setSrpId(srpId);
		menuInfo.setKeyword(keyword);
		this.role = this.menuInfo.getRole();
		this.popupMenu = new CircleMenuPopup(getActivity(), this.menuInfo, this);
		// The circle-info reply (the nickname) is not asked again after a join.
		this.popupMenu.setNickname(nickname);
		this.popupMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_pop_bg));
		this.popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
				menuButton.setImageResource(R.drawable.title_bar_menu_selector);
			}
		});
		// Red dot when the at count plus the follow count is above zero, for example 2 + 0. Unlike
		// onResume, role is not checked here.
		if (this.menuInfo.getAtCount() + this.menuInfo.getFollowMyCount() > 0)
			redPointImage.setVisibility(View.VISIBLE);
		else
			redPointImage.setVisibility(View.GONE);
	}

	/**
	 * Handles both the 10005 and the 10021 replies. The button is re-enabled for any state, but
	 * only state 1 counts as success; other states change nothing and show no message.
	 */
	public void saveRecomentCirclesSuccess(HttpResponse res)
	{
		subscribeButton.setClickable(true);

		final int status = res.getBody().get("state").getAsInt();

		if (status == 1)
		{
			PrefsUtil.getInstance().putBoolean("update", true);
			Toast.makeText(getActivity(), "订阅成功", Toast.LENGTH_SHORT).show();
			subscribeButton.setImageResource(R.drawable.srp_no_subscribe_selector);
			subscribed = true;

			MobclickAgent.onEvent(context, "subscribe_add_circle_click");
			
			final String interestIdString = "" + interestId;

			CircleUtils.save(savedCircleKey, interestIdString);
			
			menuButton.setImageResource(R.drawable.title_bar_menu_selector);
			// Role 2 is published to CircleState before the member request is sent again, so the
			// flags show membership while that reply is pending.
			role = 2;
			updateStatusFlags();
			CircleMemberRequest.send(this, UserManager.getInstance().getUserId(), srpId);
			ActionStatistics.onSubscribe(getActivity(), interestId + ".", "");
			PrefsUtil.getInstance().putBoolean("update", true);
			// Adds the circle to the local store as type "0", then notifies RequestManager
			// listeners with the key "3".
			SuberedItemInfo info = new SuberedItemInfo();
			info.setId(interestId);
			info.setTitle(keyword);
			info.setCategory("interest");
			info.setSrpId(srpId);
			info.setImage(this.menuInfo.getInterestLogo());
			info.setKeyword(keyword);
			info.setType("0");
	
			subscribeStore.addSubscribe(info);
			
			RequestManager.getInstance().notifyChange("3");
		}
	}


	/**
	 * Handles the 19015 reply. Success is the body field "result" equal to 200, not the HTTP code.
	 * The local store entry is removed with type "1" for a private circle and type "0" otherwise,
	 * then listeners are notified with "16".
	 */
	public void updateQuitCricleSuccess(HttpResponse res)
	{
		final int status = res.getBody().get("result").getAsInt();

		if (status == 200)
		{
			subscribeButton.setClickable(true);
			subscribeButton.setImageResource(R.drawable.srp_subscribe_selector);
			subscribed = false;
			ActionStatistics.onUnsubscribe(getActivity(), interestId + ".", "");
			ActivityLauncher.showToast(getActivity(), R.string.cricle_manage_upload_quit_success);
	
			PrefsUtil.getInstance().putBoolean("update", true);
			role = 0;
			updateStatusFlags();
			redPointImage.setVisibility(View.GONE);
			if (isPrivate)
			{
				SuberedItemInfo info = new SuberedItemInfo();
				info.setTitle(keyword);
				info.setCategory("interest");
				info.setSrpId(srpId);
				info.setKeyword(keyword);
				info.setType("1");
	
				subscribeStore.removeSubscribe(info);
			} else
			{
				SuberedItemInfo info = new SuberedItemInfo();
				info.setTitle(keyword);
				info.setCategory("interest");
				info.setSrpId(srpId);
				info.setKeyword(keyword);
				info.setType("0");
	
				subscribeStore.removeSubscribe(info);
			}
			RequestManager.getInstance().notifyChange("16");
	
		} else
		{
			subscribeButton.setClickable(true);
			ActivityLauncher.showToast(getActivity(), R.string.cricle_manage_upload_quit_failed);
		}
	}

	
	/**
	 * Copies role, banTalk and isPrivate into static CircleState fields shared across the process;
	 * it is called after each change to them.
	 */
	private void updateStatusFlags()
	{
		CircleState.role = this.role;
		CircleState.banTalk = this.banTalk;
		CircleState.isPrivate = this.isPrivate;
	}
	
	/**
	 * Routes by method name. A save failure shows a toast only when the status code is not 200,
	 * and a quit failure always does. Any other name except getMemberRole, including null, shows
	 * the load-failed view.
	 */
	@Override
	public final void onRequestFailed(String methodName, RequestStatus status)
	{
		if (methodName != null && "saveRecomentCircles".equals(methodName))
		{
			if (status.getCode() != 200)
			{
				ActivityLauncher.showToast(getActivity(), R.string.cricle_manage_save_circle_failed);
			}

		} else if ("updateQuitCricle".equals(methodName))
		{
			ActivityLauncher.showToast(getActivity(), R.string.cricle_manage_upload_quit_failed);
		} else if (!"getMemberRole".equals(methodName))
		{
			loadingView.loadFail();
		}
	}

	/**
	 * Error type 0 gives the save-failed message, any other type the network-error message. Errors
	 * on 19011 (member role) are ignored and leave role as it was. The default case, which covers
	 * the search reply 10020 and the menu reply 19001, shows the load-failed view.
	 */
	@Override
	public void onHttpError(HttpRequest request)
	{
		switch (request.getRequestId())
		{
		case 10005:
			subscribeButton.setClickable(true);
			if (request.getErrorInfo().getErrorType() == 0)
				ActivityLauncher.showToast(context, R.string.cricle_manage_save_circle_failed);
			else
				ActivityLauncher.showToast(context, R.string.networkerror);
			break;
		case 10021:	
			needReload  = true;
			if (request.getErrorInfo().getErrorType() == 0)
				ActivityLauncher.showToast(context, R.string.cricle_manage_save_circle_failed);
			else
				ActivityLauncher.showToast(context, R.string.networkerror);
			break;
		case 19011:		
			
			break;
		case 19015:
			subscribeButton.setClickable(true);
			ActivityLauncher.showToast(context, R.string.cricle_manage_upload_quit_failed);
			break;		
		default:
			loadingView.loadFail();
		}
	}

	@Override
	public void onHttpResponse(HttpRequest request)
	{
		// The base class sees every reply first; 10005 and 10021 share one handler.
		super.onHttpResponse(request);
		switch (request.getRequestId())
		{ 
		case 19011:
			getMemberRoleSuccess((HttpResponse) request.getResult());
			break;
		case 19001:
			getCircleMenuSuccess((HttpResponse) request.getResult());
			break;
		case 10005:
			saveRecomentCirclesSuccess((HttpResponse) request.getResult());
			break;
		case 10021:
			saveRecomentCirclesSuccess((HttpResponse) request.getResult());
			break;
		case 10020:
			searchResultSuccess((CWidgetSecondList) request.getResult());
			break;
		case 19015:
			updateQuitCricleSuccess((HttpResponse) request.getResult());
			break;
		default:
			break;
		}		
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_detail_subscribe:// 订阅&取消订阅
			// Stays disabled until a reply or error handler, or the menuInfo-null branch below,
			// enables it again, so repeated taps do not send duplicate requests.
			subscribeButton.setClickable(false);
			if (subscribed)
			{//取消订阅
				QuitCircleRequest.send(19015, this, interestId, UserManager.getInstance().getUserId(), "circleindex.subscribe.group");
			} else if (menuInfo == null)
			{//圈子菜单还未返回
				subscribeButton.setClickable(true);
				Toast.makeText(getActivity(), "服务器又贪玩了，您的个人信息还未返回，请稍等...", Toast.LENGTH_SHORT).show();
			} else
			{//订阅
				final String userId = UserManager.getInstance().getUserId();
				// This local interestId hides the field and is taken from menuInfo, not from the
				// search reply.
				final String interestId = "" + menuInfo.getInterestId();
				SubscribeRequest request = new SubscribeRequest(10005, this);
				request.setParams(userId, interestId, "circleindex.subscribe.group");
				RequestManager.getInstance().addRequest(request);
			}
			break;

		case R.id.circle_index_menu_imgBtn:
			// Role -1 only shows the wait message. Role >= 0 opens the popup when a user is logged
			// in, or otherwise starts login with request code 900, which onActivityResult handles.
			if (role == -1 ){
				Toast.makeText(getActivity(), "服务器又贪玩了，您的个人信息还未返回，请稍等...", Toast.LENGTH_SHORT) .show();
			}
			if ((role >= 0))
			{
				if (UserManager.getInstance().getUser() != null)
				{
					if (popupMenu != null)
					{
						popupMenu.setRole(role);
						int statusBarHeight = LogUtils.getStatusBarHeight(getActivity());
						// Example: status bar 72px, and 47dp at density 3.0 gives 141px, so
						// titleBottom is 213. If space_5 resolves to 15px, the popup is shown at
						// 198.
						int titleHeight = DensityUtils.dip2px(getActivity(), 47.0F);
						int titleBottom = statusBarHeight + titleHeight;
						popupMenu.show(menuButton, titleBottom - getResources().getDimensionPixelOffset(R.dimen.space_5));
						menuButton.setImageResource(R.drawable.imgbtn_menu_selected);
					}else{
						Toast.makeText(getActivity(), "服务器又贪玩了，您的个人信息还未返回，请稍等...", Toast.LENGTH_SHORT) .show();
					}
				} else
				{
					com.souyue.platform.utils.ActivityLauncher.toLogin(getActivity(), 900);
				}
			}
			break;
		case R.id.circle_index_search_imgBtn: 
			JSClick jsClick = new JSClick();
		    // Opens a half-screen dialog at S_CURRENT_PAGE with the URL-encoded keyword as the k
		    // parameter.
		    String encodedKeyword = StringUtils.encode(keyword);
    		jsClick.setUrl(UrlConfig.S_CURRENT_PAGE + "?k=" + encodedKeyword);
    		DialogManager.getInstance().show(getActivity(), DialogPlus.ScreenType.HALF, jsClick);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null when the lookup throws, for example before searchResultSuccess has given the
	 * adapter its list. The instanceof checks in onActivityResult are false for null.
	 */
	final SRPFragment getCurrentFragment()
	{
		SRPFragment f = null;
		try
		{
			f = (SRPFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
		} catch (Exception e)
		{

		}
		return f;
	}
	
	/**
	 * Each page is a prebuilt SRPFragment from the outer lists. getItemPosition returns
	 * POSITION_NONE, so every notifyDataSetChanged makes the ViewPager treat all pages as changed
	 * and rebuild their views, while FragmentPagerAdapter reattaches the fragments it already
	 * holds.
	 */
	final class CircleIndexPagerAdapter extends FragmentPagerAdapter
	{
		private List<SRPFragment> fragments;
		private List<String> titles;

		CircleIndexPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public final Fragment getItem(int position)
		{
			return fragments.get(position);
		}

		@Override
		public final int getCount()
		{
			return fragments.size();
		}

		@Override
		public final CharSequence getPageTitle(int position)
		{
			return titles.get(position);
		}

		@Override
		public final int getItemPosition(Object object)
		{
			return POSITION_NONE;
		}

		public final void setFragments(List<SRPFragment> fragments)
		{
			this.fragments = fragments;
		}

		public final void setTitles(List<String> titles)
		{
			this.titles = titles;
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Does nothing before the menu reply. Here the dot also requires role > 0, so a non-member
		// never sees it.
		if (menuInfo != null)
		{
			if (menuInfo.getAtCount() + menuInfo.getFollowMyCount() > 0 && role > 0)
				redPointImage.setVisibility(View.VISIBLE);
			else
				redPointImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the exception is printed and not rethrown.
		try
		{
			getActivity().unregisterReceiver(updateReceiver);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void onBackPressClick(View v)
	{
	}

	/**
	 * On an "update_font" broadcast, once the adapter exists, it calls notifyDataSetChanged, which
	 * through POSITION_NONE rebuilds every page's view.
	 */
	public class UpdateBroadCastRecever extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if ((CircleIndexFragment.this.pagerAdapter != null) && "update_font".equals(action))
			{
				Log.d("callback", "-------------刷新字体大小");
				CircleIndexFragment.this.pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Runs when logged in or once pages exist, and passes each result to every essence and
		// circle-bar page first.
		if (LoginChecker.isLogin() || fragments.size() != 0)
		{
			for (Fragment f : fragments)
			{
				if (f != null && (f instanceof EssencePostFragment || f instanceof CircleBarFragment))
					f.onActivityResult(requestCode, resultCode, data);
			}

			if (resultCode == Activity.RESULT_OK)
			{
				if (requestCode == 1001 && data != null)
				{
					boolean isQuite = data.getBooleanExtra("isQuit", false);
					int interestType = data.getIntExtra("interestType", 0);
					// Quitting a circle with interestType 1 returns here, which also skips the
					// request 900 and request 1 handling below.
					if (isQuite && interestType == 1)
						return;
					
					if (isQuite)
					{
						role = 0;
						updateStatusFlags();
						redPointImage.setVisibility(View.GONE);
					}
				}
				
				if (requestCode == 1002 && data != null)
				{
					boolean isSuccess = data.getBooleanExtra("isSubscribeSuccess", false);
					boolean isLogin = data.getBooleanExtra("isLogin", false);
					// Reads the key "isQuite", while request 1001 reads "isQuit". A quit returns
					// early, restoring the menu icon only for a public circle.
					boolean isQuite = data.getBooleanExtra("isQuite", false);
					if (isQuite)
					{
						if (!isPrivate)
						{
							menuButton.setImageResource(R.drawable.title_bar_menu_selector);
						}
						return;
					}
					
					if (isSuccess || isLogin)
					{
						menuButton.setImageResource(R.drawable.title_bar_menu_selector);
					}
				}
				
				if(requestCode == 900)
	            {
	                // After login from the menu, role goes back to unknown, so the menu shows the
	                // wait message until a new role arrives.
	                role = -1;
	            }
			}

			if (requestCode == 1)
			{
				SRPFragment currentFragment = getCurrentFragment();
				if (currentFragment instanceof KunlunJueFragment)
				{
					if (resultCode == Activity.RESULT_OK && data != null)
					{
						currentFragment.onActivityResult(requestCode, resultCode, data);
					} else
					{
						// A result that is not OK, or has no data, is passed to the page as result
						// code 0 with null data.
						currentFragment.onActivityResult(requestCode, 0, null);
					}

				}
			}
		}

	}
}
