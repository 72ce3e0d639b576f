/*
 * A home tab page that shows one HomeBallBean either as a web page in CBaseWebView (SPECIAL and
 * OTHERWEB categories) or as a pull-to-refresh news list filled through RequestManager. setData
 * stores the ball, resets scroll and animation state, and calls loadByCategory, which either
 * prepares the web view or builds a fresh ListAdapter, a LoadController and the first fetch.
 * refreshData later reloads the page or starts a pull once the controller's arrivals are in.
 * Request results come back through onHttpResponse and onHttpError, keyed by request id, and
 * replace or append rows and set the footer state. Scroll callbacks track the last visible row to
 * ask for the next page, and set the owning fragment's ball alpha. initViews must run before
 * setData, because setData and everything after it use listView, loader and footView, which
 * initViews assigns.
 */
package com.veldania.souyue.ydypt.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.R;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.activity.SpecialTopicActivity;
import com.veldania.souyue.activity.YaoWenActivity;
import com.veldania.souyue.circle.activity.DetailModuleActivity;
import com.veldania.souyue.circle.ui.ActivityLauncher;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.module.HomeBallBean;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.service.ZSAsyncTask;
import com.veldania.souyue.ui.LoadingView;
import com.veldania.souyue.ui.pulltorefresh.CFootView;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.ui.webview.CBaseWebView;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.LoadController;
import com.veldania.souyue.utils.LogUtils;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.utils.WebUtil;
import com.veldania.souyue.view.AFragmentBaseView;
import com.veldania.souyue.ydypt.fragment.MixedModuleFragment;

import adapter.ListAdapter;

import appconfig.AppConfig;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

import network.NetworkState;

import stat.StatManager;

/**
 * The listener interfaces route scroll events into paging and ball alpha, loader retry taps into
 * clickRefresh, and every list request's outcome into onHttpResponse or onHttpError.
 */
@SuppressLint("NewApi") public class CSouyueTabInner
  extends AFragmentBaseView
  implements AbsListView.OnScrollListener, LoadingView.ClickRefreshListener, HttpListener
{
  /**
   * Content of the "not interested" popup; a new view is inflated each time the popup opens.
   */
  private View popupView;
  /**
   * True while that popup is open, which blocks opening a second one; it is only set on API levels
   * above Honeycomb, and the popup's dismiss listener clears it.
   */
  boolean popupShowing;
  private PrefsUtil prefs = PrefsUtil.getInstance();
  private Animation slideInAnim;
  protected Animation slideOutAnim;
  private CBaseWebView webView;
  private BaseTabFragment tabFragment;
  private MixedModuleFragment mixedFragment;
  /**
   * URL last built for the web view; appendParams reads it to choose the separator for the query
   * string it adds.
   */
  private String pageUrl;
  protected LoadingView loader;
  protected ImageLoader imageLoader;
  protected TextView recommendView;
  protected Animation rightOutAnim;
  StatManager statManager;
  /**
   * Mirrors the adapter's load type: 0 for HEADLINE and RECOMMEND, 2 for INTEREST, 1 for every
   * other list category.
   */
  int loadType;
  protected boolean stopped;
  /**
   * True while a first load or a pull is in flight. Responses, errors and resetState clear it.
   * While it is set, refreshData skips a second pull and the "not interested" popup stays closed.
   */
  boolean pullLoading;
  protected LoadController loadController;
  /**
   * Set when the list branch of loadByCategory starts and cleared by the user-list callback.
   */
  protected boolean loading;
  /**
   * firstVisibleItem + visibleItemCount from the last onScroll, compared with the adapter count
   * when scrolling stops to decide whether to fetch the next page.
   */
  int lastVisibleIndex = 0;
  /**
   * First visible position at the previous onScroll, used only in the new style to detect leaving
   * the top of the list.
   */
  int lastFirstVisible;
  HomeBallBean homeBall;
  ListAdapter listAdapter;
  PullToRefreshListView listView;
  private CFootView footView;
  private BroadcastReceiver listDeleteReceiver;
  /**
   * Footer mode: 0 loading (showFooterLoading), 1 end (showFooterEnd), 2 no more. A tap on the
   * footer reloads only in mode 1.
   */
  int footState;
  /**
   * Set when a next page falls back to the local user list. While set, requestPage sends no
   * network next-page request, until a 1003 request clears it.
   */
  private boolean loadingPage;
  RequestManager requestManager;
  /**
   * "0" in no-picture mode, else "1". It is only set in the constructors, so it stays fixed for
   * this view's life and is sent with page URLs and uninterest requests.
   */
  private String hasPicParam;
  /**
   * "1" when on Wi-Fi at construction time, else "0"; like hasPicParam it is not recomputed later.
   */
  private String wifiParam;
  long ballId;
  String category;
  /**
   * Query string built by appendParams and last appended to the web page URL.
   */
  private String userParams;
  /**
   * Key sent with list requests: the ball's srpId, or its numeric id as text when srpId is null.
   */
  private String srpKey;
  /**
   * Guards onRefresh against re-entry; cleared by the refresh-finish listener and by resetView.
   */
  boolean refreshing;
  /**
   * Pending slide animations. Pull-to-refresh is re-enabled on refresh finish only when this is
   * zero or less.
   */
  protected int animCount;
  /**
   * Lets the idle-scroll check send a network next-page request; set by each successful response
   * and by the SRP/special-topic start.
   */
  boolean canLoadMore;
  /**
   * Whether a next page may be requested. It is cleared before each next-page request so repeated
   * idle events send just one, and set again from the response or error.
   */
  boolean hasMore;
  // last pull-to-refresh time, keyed by category + ball id
  static Map<String, String> refreshTimes = new HashMap();
  
  /**
   * Binds the view to a ball on a plain tab. The key comes from srpId, else the id, so srpId null
   * with id 42 gives "42". Scroll and animations are then reset and loading starts for the
   * category. The special-topic category drops the list divider, and every other category restores
   * the drawable divider.
   */
  @Override
  public void setData(Object data, BaseTabFragment fragment)
  {
    HomeBallBean bean = (HomeBallBean)data;
    this.tabFragment = fragment;
    this.homeBall = bean;
    this.srpKey = (this.homeBall.getSrpId() == null ? this.homeBall.getId() + "" : this.homeBall.getSrpId());
    this.ballId = this.homeBall.getId();
    this.category = this.homeBall.getCategory();

    stopped = false;
    listView.scrollTo(0, 0);
    this.animCount = 0;
    resetState();
    loadByCategory();
    this.listView.setVisibility(View.VISIBLE);
    if (homeBall.getCategory().equals(HomeBallBean.SPECIAL_TOPIE))
    	listView.getRefreshableView().setDivider(null);
		else 
			listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.listview_divider));
  }
  
  /**
   * Same binding for a mixed-module host. Storing mixedFragment here makes the later alpha calls
   * go to it instead of tabFragment, because those calls test mixedFragment for null.
   */
  @Override
  public void setData(Object data, MixedModuleFragment fragment)
  {
    HomeBallBean bean = (HomeBallBean)data;
    this.mixedFragment=fragment;
    this.homeBall = bean;
    this.srpKey = (this.homeBall.getSrpId() == null ? this.homeBall.getId() + "" : this.homeBall.getSrpId());
    this.ballId = this.homeBall.getId();
    this.category = this.homeBall.getCategory();

    stopped = false;
    listView.scrollTo(0, 0);
    this.animCount = 0;
    resetState();
    loadByCategory();
    this.listView.setVisibility(View.VISIBLE);
    if (homeBall.getCategory().equals(HomeBallBean.SPECIAL_TOPIE))
    	listView.getRefreshableView().setDivider(null);
		else 
			listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.listview_divider));
  }
  
  /**
   * Each constructor takes the picture-mode and Wi-Fi flags once, as "0"/"1" strings, for later
   * URLs and requests.
   */
  public CSouyueTabInner(Context context) {
    super(context);
    PrefsUtil.getInstance();
    this.hasPicParam = (PrefsUtil.isNoPictureMode(getContext()) ? "0" : "1");
    this.wifiParam = ((NetworkState.isWifi(getContext())) ? "1" : "0");
  }
  
  public CSouyueTabInner(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    PrefsUtil.getInstance();
    this.hasPicParam = (PrefsUtil.isNoPictureMode(getContext()) ? "0" : "1");
    this.wifiParam = ((NetworkState.isWifi(getContext())) ? "1" : "0");
  }
  
  public CSouyueTabInner(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    PrefsUtil.getInstance();
    this.hasPicParam = (PrefsUtil.isNoPictureMode(getContext()) ? "0" : "1");
    this.wifiParam = ((NetworkState.isWifi(getContext())) ? "1" : "0");
  }
  
  /**
   * Wires the child views, the 35 dp slide animations for the recommend banner, the item click,
   * refresh, last-item and refresh-finish listeners, and the list footer. rootView is set to this
   * view so popups can be anchored to it.
   */
  @Override
  public void initViews() {
    this.imageLoader = ImageLoader.getInstance();
    this.rootView = this;
    this.requestManager = RequestManager.getInstance();
    this.statManager = StatManager.getInstance();
    this.webView = (CBaseWebView) findViewById(R.id.cover_webview);
    this.listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
    this.loader = new LoadingView(this.activity, findViewById(R.id.ll_data_loading));
    this.loader.setClickRefreshListener(this);


    this.recommendView = (TextView) findViewById(R.id.homepage_recommend);
    // Slide-in moves from 35 dp above into place, and slide-out moves from place to 35 dp above;
    // both run 500 ms.
    this.slideInAnim = new TranslateAnimation(0.0F, 0.0F, -DensityUtils.dip2px(this.context, 35.0F), 0.0F);
    this.slideOutAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -DensityUtils.dip2px(this.context, 35.0F));
    this.slideOutAnim.setAnimationListener(new Animation.AnimationListener()
    {
      public final void onAnimationStart(Animation animation)
      {
      }
      
      public final void onAnimationEnd(Animation animation) {
        recommendView.clearAnimation();
        // Posted so that the count drop and the state reset run after the animation callback
        // returns, not inside it.
        CSouyueTabInner.this.recommendView.post(new Runnable()
        {
          public final void run() {
             animCount -= 1;
             resetState();
          }
        });
      }
      
      public final void onAnimationRepeat(Animation animation)
      {
      }
    });
    this.slideOutAnim.setDuration(500L);
    this.slideInAnim.setDuration(500L);
    this.slideInAnim.setAnimationListener(new Animation.AnimationListener()
    {
      public final void onAnimationStart(Animation animation)
      {
      }
      
      public final void onAnimationEnd(Animation animation) {
        recommendView.clearAnimation();
      }
      
      public final void onAnimationRepeat(Animation animation)
      {
      }
    });
    this.rightOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.right_out);
     listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
       public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // Position 0 is ignored and adapter rows start at 1, which is why the row lookups
         // elsewhere add 1.
         if (position == 0)
        	 return;
         // A position past the adapter count is the footer; tapping it refreshes only when the
         // footer shows the end state (footState 1).
         if (position > listAdapter.getCount())
         {
           if (footState == 1) {
             refreshData(true);
           }
           return;
         }

         SearchResultItem item = (SearchResultItem)parent.getItemAtPosition(position);
         // Rows of layout type 4 are taken out on tap and a pull refresh is started in their
         // place.
         if (item.newsLayoutType() == 4) {
           listAdapter.removeItem(item);
           listAdapter.notifyDataSetChanged();
           CSouyueTabInner.this.listView.setRefreshing();
         } else {
           // Marking the row read and redrawing updates its look before the item opens.
           item.setHasRead(true);
           CSouyueTabInner.this.listAdapter.notifyDataSetChanged();

           // The ball's channel, when set, is copied onto the item before it is opened.
           if (StringUtils.isNotEmpty(homeBall.getSy_channel())) {
             item.setChannel(homeBall.getSy_channel());
           }
           final String date = item.date();
           final String userId = UserManager.getInstance().getUserId();
           // A missing user id only raises a debug message; the read record is still sent with a
           // null id.
           if (userId == null) {
             LogUtils.showDebugMessage(CSouyueTabInner.this.getContext(), "userid \u4e3a null \u4e86\uff0c\u8bf7\u67e5\u8bc1\uff01");
           }
           (new Thread(new Runnable() {
             public final void run() {
             	// Recording runs on its own thread so the stat call does not hold up the click on
             	// the UI thread.
             	statManager.recordRead(userId, CSouyueTabInner.this.ballId + "", CSouyueTabInner.this.category, date);
             }
           })).start();

           openItem(CSouyueTabInner.this.activity, item);
  		 }
       }
      }
     );

      // Inflated without a parent. At this point no footer has been added, so showFooterEnd only
      // sets footState to 1 unless the list already has another footer.
      this.footView = ((CFootView)this.activity.getLayoutInflater().inflate(R.layout.list_refresh_footer, null));
      this.footView.initState();
      showFooterEnd();

      this.listView.getRefreshableView().addFooterView(this.footView);
      this.listView.setOnScrollListener(this);

      this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
      {
        public final void onRefresh(PullToRefreshBase refreshView) {
         if (listAdapter == null) {
           return;
         }
         // Resetting lastVisibleIndex keeps the next idle scroll event from treating the old
         // position as the list end.
         lastVisibleIndex = 0;
         pullLoading = true;
         // With no network the pull is ended at once and a toast is shown, so the header does not
         // stay spinning.
         if (!RequestManager.isNetworkAvailable(CSouyueTabInner.this.context)) {
           ActivityLauncher.showToast(context, R.string.cricle_manage_networkerror);
           pullLoading = false;
           CSouyueTabInner.this.listView.onRefreshComplete();
           return;
         }
         // pullLoading is already set, so a pull that arrives during another refresh returns with
         // pullLoading still true until that refresh ends.
         if (refreshing) {
             return;
         }
         // Pulling is disabled until the refresh-finish listener re-enables it, which stops
         // overlapping pulls.
         CSouyueTabInner.this.listView.setPullToRefreshEnabled(false);
         refreshing = true;
         // The interest category uses its own index id for the request.
         String index = listAdapter.getIndexId();
         if (category.equals(HomeBallBean.INTEREST)) {
           index = listAdapter.getInterestIndexId();
         }
         // Keys are category text followed by the id, so category "c" with ball 7 stores the time
         // under "c7"; the last-item listener reads the same key.
         String key = category + ballId;
         long currentTimeMillis = System.currentTimeMillis();
         refreshTimes.put(key, String.valueOf(currentTimeMillis));

         if (tabListener != null) {
           tabListener.onPullRefresh();
         }

         // A pull always asks for the list from the start, with lastID "0".
         requestPage(1003, "0", index, true);
        }
      }
      );
      this.listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
      {
        public final void onLastItemVisible()
        {
          String timeString;
        	// The new style shows the time of the last pull saved for this ball, passing an empty
        	// string when there is none. The old style uses the adapter's refresh time and shows
        	// nothing when that is null.
        	if (AppConfig.isNewStyle()){
              if (listAdapter == null) {
                return;
              }
              String key = category + ballId;
              if (!refreshTimes.containsKey(key)) {
                timeString = "";
              }
              else {
                timeString = refreshTimes.get(key);
              }
              timeString = StringUtils.convertTime(timeString);
              listView.setRefreshTimeLabel(timeString);
        	}else{
            if (listAdapter == null) {
              return;
            }
            if( listAdapter.getRefreshTime()==null)
              return;
            //封装时间
            timeString = listAdapter.getRefreshTime();
            timeString = StringUtils.convertTime(timeString);
            listView.setLastUpdatedLabel(timeString);
        	}
        }

      });
      this.listView.setOnRefreshFinishListener(new PullToRefreshBase.OnRefreshFinishListener()
      {
        // Pulling stays disabled while a banner slide is pending (animCount above zero);
        // refreshing is cleared either way.
        public final void onRefreshFinish() {
          if (animCount <= 0) {
            listView.setPullToRefreshEnabled(true);
          }
          refreshing = false;
        }

      });
  }

  /**
   * Blanks the web view. Web categories also hide the list and show the loader, so the next page
   * load starts from a clean screen.
   */
  @Override
  public void resetView()
  {
    webView.clearHistory();
    webView.loadUrl("about:blank");
    refreshing = false;
    if ((this.homeBall.getCategory().equals(HomeBallBean.SPECIAL)) || (this.homeBall.getCategory().equals(HomeBallBean.OTHERWEB)))
    {
      listView.setVisibility(View.INVISIBLE);
      loader.startLoading();
    }
    resetState();
  }

  /**
   * Prepares the tab for its category. SPECIAL loads only a blank page here, and its real URL is
   * loaded by refreshData or clickRefresh. OTHERWEB loads its URL at once. Every other category
   * becomes a list.
   */
  private void loadByCategory() {
    if (homeBall.getCategory().equals(HomeBallBean.SPECIAL)) {
    	listView.setVisibility(View.GONE);
    	webView.setLoadingView(loader);
      webView.setVisibility(View.GONE);
      clearWebState();
     
      // Adds the picture and Wi-Fi flags, so a URL ending "?id=5" becomes "?id=5&hasPic=1&wifi=0"
      // with pictures on and no Wi-Fi.
      pageUrl = homeBall.getUrl() + "&hasPic=" + this.hasPicParam + "&wifi=" + this.wifiParam;
      WebUtil.prepareUrl(getContext(), pageUrl);
      webView.loadUrl("about:blank");
      loader.startLoading();
      webView.setPauseLoading(false);
    }else if(homeBall.getCategory().equals(HomeBallBean.OTHERWEB)) {
      listView.setVisibility(View.GONE);
      webView.setLoadingView(loader);
      webView.setVisibility(View.GONE);
      clearWebState();
      pageUrl = homeBall.getUrl();
      WebUtil.prepareUrl(getContext(), pageUrl);
      webView.clearView();
      webView.loadUrl("about:blank");
      webView.loadUrl(pageUrl);
      loader.startLoading();
      webView.setPauseLoading(false);
    }else{
			loader.startLoading();
			// Created with a count of 2. Arrivals come from the user-list callback below, from
			// refreshData, and from markArrived(0) on the SRP/special-topic path. When onLoginChecked
			// runs it either shows the cached rows and pulls, or requests page 1003 from scratch.
			loadController = new LoadController(2,
					new LoadController.OnLoginCheckedListener() {
						public final void onLoginChecked() {
							Log.v(getClass().getName(), "arg done");
							if (listView != null
									&& listAdapter.getCount() > 0) {
								Log.v(getClass().getName(), "arg gone loading");
								loader.goneLoading();
								listView.setRefreshing();
							} else {
								Log.v(getClass().getName(), "arg done loading");
								loader.startLoading();
								pullLoading = true;
								requestPage(1003, "0", listAdapter.getIndexId(), true);
							}
						}
					});
			webView.setVisibility(View.GONE);
			webView.setPauseLoading(true);
			listView.setVisibility(View.VISIBLE);
			
		 // A new adapter on every call, so rows from a previous ball are dropped.
		 listAdapter = new ListAdapter(this.context);
     
     if (homeBall.getCategory().equals(HomeBallBean.HEADLINE) ||
         homeBall.getCategory().equals(HomeBallBean.RECOMMEND)) {
       listAdapter.setLoadType(0);
       loadType = 0;
     } else if (homeBall.getCategory().equals(HomeBallBean.INTEREST)) {
       loadType = 2;
       listAdapter.setLoadType(2);
     }else {
    	 loadType = 1;
    	 listAdapter.setLoadType(1);
     }

     listAdapter.setOnChannelClickListener(new ListAdapter.OnChannelClickListener()
	   {
	     public final void onClick(SearchResultItem _item)
	     {
         // Items of one fixed category open an interest circle. Others open YaoWenActivity when
         // they carry a non-empty channel id, and an SRP page when they do not.
         if("\u5174\u8da3\u5708\u5708\u5427".equals(_item.category())){
        	 ActivityLauncher.startInterestCircle(activity, _item.srpId(), _item.keyword(), _item.interestName(), _item.getInterestLogo());
          }else{
	         _item.isHeadlineTop();
	         String id = _item.getChannelId();
	         if(id!=null && !id.equals("")){
	         	Intent mintent = new Intent(context, YaoWenActivity.class);
	         	mintent.putExtra("interest_name", _item.getChannelName());
	         	mintent.putExtra("channel_id", id);
	         	context.startActivity(mintent);
	         }else{
	         	Navigator.startSrp(context, _item.keyword(), _item.srpId(), "");
	         }
          }
	     }
	   });
     this.listAdapter.setOnUninterestClickListener(new ListAdapter.OnUninterestClickListener()
     {
       public final void onUninterestClick(View anchor, final int pos, final SearchResultItem item)
       {
       // No popup during a first load or pull, or while one is already open.
       if (pullLoading || popupShowing) {
           return;
         } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
           popupShowing = true;
         }
         popupView = LayoutInflater.from(context).inflate(R.layout.popup_window_unintersting, null);
         final PopupWindow mPopView = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         mPopView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.homepage_popup_bg));
         mPopView.setFocusable(true);
         mPopView.setOutsideTouchable(true);

         ListView lv = listView.getRefreshableView();
         int first = lv.getFirstVisiblePosition();
         // Converts the adapter position to a child index of the visible rows: pos 7 with first
         // visible 5 gives child 3. A row that is scrolled off screen yields null.
         final int index = pos - first + 1;
         final View row = lv.getChildAt(index);
         // The row is dimmed while the popup is open and restored on dismiss or confirm.
         if ((row != null) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)) {
           row.setAlpha(0.5F);
         }

         final int[] position = new int[2];
         anchor.getLocationInWindow(position);
         mPopView.setAnimationStyle(R.style.home_page_pop_style);
         // Shown to the right of the anchor, level with its top, in window coordinates.
         mPopView.showAtLocation(rootView, 51, position[0] + anchor.getWidth(), position[1]);
         mPopView.update();
         mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
        	 
           public final void onDismiss() {
             popupShowing = false;
             resetAlpha(row);
           }

         });
         
         popupView.setOnClickListener(new OnClickListener() {

        	
           public final void onClick(View view) {
             mPopView.dismiss();
             resetAlpha(row);
             // The row is animated out locally before the request is sent. The 1005 response and
             // error are both ignored, so the row stays removed whatever the server says.
             removeItemAnimated(item, pos);
             requestManager.requestUninterest(1005, UserManager.getInstance().getToken(), item.url(), item.getBlog_id() + "", item.getInterest_id() + "", "", CSouyueTabInner.this, item, hasPicParam, wifiParam);
           }
         });
       }
     });
     // List loading begins; the user-list callback clears this.
     loading = true;
     // SRP and special-topic lists skip the user list: they count one arrival at once, fetch the
     // first page over the network, and allow paging from the start.
     if (this.category.equals(HomeBallBean.SRP) || this.category.equals(HomeBallBean.SPECIAL_TOPIE)) {
       loadController.markArrived(0);

       requestPage(1002, "0", "0",false);
       hasMore = true;
       loadingPage = false;
       canLoadMore = true;
       showFooterEnd();
     }
     else {
       // Other lists first ask the user list. An empty or null result keeps the loader spinning,
       // and a non-empty one fills the adapter. Both count one arrival toward the controller's
       // two.
       loadUserList("9223372036854775807", new ResultCallback<List<SearchResultItem>>()
       {

         public final void onResult(List<SearchResultItem> list)
         {
           int i;
           if (list == null)
             i = 0;
           else
             i = list.size();
           if (i == 0) {
             if (loader != null)
               loader.startLoading();
           } else {
             CSouyueTabInner.this.showFooterEnd();

             canLoadMore = true;
             hasMore = true;
             if (loader != null)
               loader.goneLoading();
             listAdapter.setItems(list);
           }
           loadController.notifyArrived();
           loading = false;
         }

       });
     }

     // The label is set from the adapter's refresh time before the adapter is attached to the
     // list.
     listView.setLastUpdatedLabel(listAdapter.getRefreshTime());
     listView.setAdapter(listAdapter);
		}
  }
  /**
   * Restores full opacity after dimming. A null row is skipped, and so is any API level at or
   * below Honeycomb, matching the check that dims it.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  protected static void resetAlpha(View view)
  {
    if ((view != null) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB))
      view.setAlpha(1.0F);
  }

  private void clearWebState() {
    this.webView.clearFormData();
    this.webView.clearHistory();
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    return super.onInterceptTouchEvent(ev);
  }
  
  /**
   * Marks the view stopped, blanks the web view, shows the loader and hides the list, so the next
   * visible state comes from a new load.
   */
  @Override
  public void pause(boolean destroy)
  {
    this.stopped = true;
    this.webView.clearHistory();
    this.webView.loadUrl("about:blank");
    this.loader.startLoading();
    this.listView.setVisibility(View.INVISIBLE);
    resetState();
  }
  
  /**
   * Registers a receiver for "HOME_LIST_DELETE" broadcasts on each attach. Any exception here is
   * printed and leaves the view without a receiver.
   */
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    try
    {
      Log.v(getClass().getName(), "souyue tab inner:atatch " + this.homeBall.getTitle());
      this.listDeleteReceiver = new BroadcastReceiver()
      {
        public final void onReceive(Context ctx, Intent intent)
        {
          Log.v(getClass().getName(), "收到广播");
          String time = intent.getStringExtra("time");
          if (CSouyueTabInner.this.listAdapter == null)
          {
            return;
          }
         // Only RECOMMEND and HEADLINE lists drop rows; they remove those matching the broadcast's
         // "time" extra. Other categories ignore the broadcast.
         if ((category.equals(HomeBallBean.RECOMMEND)) || (category.equals(HomeBallBean.HEADLINE)))
          {
            listAdapter.removeByTime(time);
            listAdapter.notifyDataSetChanged();
            return;
          }
        }
      };
      this.context.registerReceiver(this.listDeleteReceiver, new IntentFilter("HOME_LIST_DELETE"));
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Runs the user-list lookup off the UI thread and hands the result to the callback in
   * onPostExecute. When there is no user id the result is an empty list; otherwise it is null.
   * Both callers treat null the same as empty.
   */
  final class UserListTask extends ZSAsyncTask
  {
    ResultCallback<List<SearchResultItem>> callback;

    public UserListTask(ResultCallback<List<SearchResultItem>> callback)
    {
      this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      Object result = null;
      String str = UserManager.getInstance().getUserId();
      if (str == null) {
        Log.e(getClass().getName(), "userid is null");
        result = new ArrayList();
      }
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
		protected final void onPostExecute(Object result)
    {
      super.onPostExecute((List<SearchResultItem>)result);
      this.callback.onResult((List<SearchResultItem>)result);
    }
  }
/**
 * One-method callback used to return the user list from UserListTask.
 */
public static interface ResultCallback<T>
{
  public abstract void onResult(T value);
}
  /**
   * Unregisters the receiver and nulls the field, so a second detach does not unregister it again;
   * failures are printed.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    Log.v(getClass().getName(), "souyue tab inner:detached " + this.homeBall.getTitle());
    try {
      if (this.listDeleteReceiver != null) {
        this.context.unregisterReceiver(this.listDeleteReceiver);
        this.listDeleteReceiver = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Removes a visible row in two stages: the row slides out with rightOutAnim, then its height
   * collapses over 300 ms, and only then is the item taken out of the adapter. When the row is not
   * on screen nothing happens and the item stays in the list.
   */
  protected final void removeItemAnimated(final SearchResultItem item, int positionIndex) {
    ListView lv = listView.getRefreshableView();
    int first = lv.getFirstVisiblePosition();
    final int index = positionIndex - first + 1;
    final ViewGroup row = (ViewGroup)lv.getChildAt(index);
    if (row != null) {
      row.setVisibility(View.INVISIBLE);
      rightOutAnim.setAnimationListener(new Animation.AnimationListener()
      {
        public final void onAnimationStart(Animation animation)
        {
        }

        public final void onAnimationEnd(Animation animation) {
          // Height is read after the slide so the collapse starts from the row's full size.
          final int measuredHeight = row.getMeasuredHeight();
          // shrinks the row from its measured height down to nothing
          Animation collapseAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
              // At the end the height goes back to WRAP_CONTENT, so a reused row view does not
              // keep a zero height. Before that it shrinks linearly: 200 px at time 0.25 gives 200
              // - 50 = 150.
              if (interpolatedTime == 1) {
                row.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
              } else {
                row.getLayoutParams().height = measuredHeight - (int) (measuredHeight * interpolatedTime);
              }
              row.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
              return true;
            }
          };
          collapseAnim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(
					Animation collapse) {
			}

			// The row and its children are made visible again before removal, because the list
			// reuses the view for other items.
			public void onAnimationEnd(Animation collapse) {
                row.setVisibility(View.VISIBLE);
                for (int i = 0; i < row.getChildCount(); i++) {
                  row.getChildAt(i).setVisibility(View.VISIBLE);
                }
                listAdapter.removeItem(item);
                listAdapter.notifyDataSetChanged();
			}

			public void onAnimationRepeat(Animation collapse) {
			}
          });
          collapseAnim.setDuration(300L);
          row.clearAnimation();
          row.startAnimation(collapseAnim);
          // Children are hidden so only the shrinking empty row is seen.
          for (int i = 0; i < row.getChildCount(); i++)
            row.getChildAt(i).setVisibility(View.INVISIBLE);
        }

        public final void onAnimationRepeat(Animation animation)
        {
        }

      });
      row.clearAnimation();
      row.startAnimation(this.rightOutAnim);
    }
    return;
  }

  /**
   * Sends a list request chosen by id. 1002 is the first page: it ignores the lastID and indexId
   * arguments and sends "0" with the adapter's index id. 1004 is the next page. 1003 starts over
   * from the given index. The "masternews" category uses requestMasterNews, and every other
   * category uses requestHomeList.
   */
  final void requestPage(int requestId, String lastID, String indexId ,boolean refresh) {
    switch (requestId) {
    case 1002:
    	if("masternews".equals(this.category)){
    		requestManager.requestMasterNews(requestId, category,ballId, "0", refresh, this,listAdapter.getIndexId());
    	}else{
    		requestManager.requestHomeList(requestId, category, ballId, homeBall.getKeyword(), srpKey, "0", listAdapter.getIndexId(), refresh, this);
    	}
      break;
    case 1004:
      // A network next page needs a connection and no local-list paging in progress.
      if ((RequestManager.isNetworkAvailable(this.context)) && (!this.loadingPage)) {
        showFooterLoading();
        if("masternews".equals(this.category)){
        	requestManager.requestMasterNews(requestId, category, ballId, lastID, refresh, this, indexId);
       }else{
        requestManager.requestHomeList(requestId, this.category, this.ballId, this.homeBall.getKeyword(), this.srpKey, lastID, indexId, refresh, this);
       }
     }
      else if ((this.category.equals(HomeBallBean.SRP)) || (this.category.equals(HomeBallBean.SPECIAL_TOPIE))) {
       // Without that, SRP and special-topic lists show "no more" (footState 2) but keep hasMore
       // true, so a later idle scroll can try again.
       hasMore = true;
       footState = 2;
        if ((listView != null) && (listView.getRefreshableView().getFooterViewsCount() > 0)) {
          footView.setVisibility(View.VISIBLE);
          footView.showNoMore();
        }
     }
      else {
       // Other lists page through the local user list instead. loadingPage then stays set until a
       // 1003 request, which blocks network paging meanwhile.
       loadingPage = true;
       showFooterLoading();
        loadUserList(lastID,new ResultCallback<List<SearchResultItem>>() {
          public final void onResult(List<SearchResultItem> list) {
           // An empty or null page shows the end footer and a non-empty one is appended. hasMore
           // goes back to true either way.
           if (list == null || list.size() == 0)
             showFooterEnd();
           else
              listAdapter.addMore(list);

           CSouyueTabInner.this.hasMore = true;
         }
       });
      }
      break;
    case 1003:
    	// A fresh start clears the local-paging block so network next pages work again.
    	loadingPage = false;
    	if("masternews".equals(this.category)){
    		requestManager.requestMasterNews(requestId, category, ballId, lastID, refresh, this, indexId);
    	}else{
    		requestManager.requestHomeList(requestId, this.category, this.ballId, this.homeBall.getKeyword(), this.srpKey, lastID, indexId, refresh, this);
    	}
      break;
    }
  }

  /**
   * Sets the loading mode and adds the footer back if the list has none.
   */
  private void showFooterLoading() {
    this.footState = 0;
    if (listView != null) {
      footView.showLoading();
      footView.setVisibility(View.VISIBLE);
      ListView lv = listView.getRefreshableView();
      if (lv.getFooterViewsCount() == 0)
        lv.addFooterView(footView);
    }
  }

  /**
   * Sets the end mode; the footer is only changed when the list already holds a footer.
   */
  final void showFooterEnd()
  {
    this.footState = 1;
    if ((this.listView != null) && (this.listView.getRefreshableView().getFooterViewsCount() > 0)) {
      this.footView.setVisibility(View.VISIBLE);
      this.footView.showEnd();
    }
  }

  @Override
  public void onHttpError(HttpRequest request)
  {
    // A failed page ends the pull; more can be asked again, and an empty list offers the retry.
    if (request.getRequestId() == 1005) {
      return;
    }
    pullLoading = false;
    listView.onRefreshComplete();
    if (request.getRequestId() == 1004) {
      hasMore = true;
      showFooterEnd();
    } else if (listAdapter.getCount() == 0) {
      loader.loadFail();
    }
  }

  @Override
  public void onHttpStart(HttpRequest request)
  {
  }

  /**
   * Parses the response's JSON array into items with Gson.
   */
  @Override
  public void onHttpResponse(HttpRequest request)
  {
    // 1005 (not interested) needs nothing more: its row is already gone.
    if (request.getRequestId() == 1005) {
      return;
    }
    HttpResponse response = (HttpResponse) request.getResponse();
    // An anonymous TypeToken subclass keeps the List<SearchResultItem> element type that Gson
    // needs at runtime.
    List<SearchResultItem> list = new Gson().fromJson(response.getJsonArray(),
        new TypeToken<List<SearchResultItem>>() {}.getType());
    // Any answered list request ends the pull indicator and the full-screen loader.
    pullLoading = false;
    listView.onRefreshComplete();
    loader.goneLoading();
    // A next page (1004) adds its rows; a first page or a pull (1002, 1003) replaces them.
    if (request.getRequestId() == 1004) {
      listAdapter.addMore(list);
    } else {
      listAdapter.setItems(list);
    }
    // The server's has-more flag decides the footer: more resets the footer, none shows the end.
    canLoadMore = true;
    hasMore = response.isHasMore();
    if (hasMore) {
      footView.initState();
    } else {
      showFooterEnd();
    }
  }

  /**
   * The last id is passed as the task's only parameter.
   */
  private void loadUserList(String _lastId, ResultCallback callBack)
  {
    new UserListTask(callBack).execute(new String[] { _lastId });
  }
  
  /**
   * Reloads the current tab. Web categories rebuild the URL with user parameters and reload it.
   * List categories start a pull, or count an arrival toward the LoadController when rows are not
   * ready yet. Balls whose category is not enabled are hidden (alpha 0) first.
   */
  @Override
  public void refreshData(boolean fromPull) {
    if (!HomeBallBean.isEnable(homeBall.getCategory())) {
    	if(mixedFragment==null)
    		tabFragment.setBallAlpha(0.0F);
    	else
    		mixedFragment.setBallAlpha(0.0F);
    }
    if ((this.homeBall.getCategory().equals(HomeBallBean.SPECIAL)) || (this.homeBall.getCategory().equals(HomeBallBean.OTHERWEB))) {
      if (this.homeBall.getCategory().equals(HomeBallBean.SPECIAL)) {
    	webView.setVisibility(View.VISIBLE);
    	  listView.setVisibility(View.GONE);
        webView.setLoadingView(loader);
        loader.startLoading();

        clearWebState();

        webView.setVisibility(View.GONE);

        // SPECIAL adds the picture and Wi-Fi flags before the user parameters; OTHERWEB uses the
        // bare URL.
        pageUrl = (this.homeBall.getUrl() + "&hasPic=" + this.hasPicParam + "&wifi=" + this.wifiParam);

        User user = UserManager.getInstance().getUser();
        // A user counts as registered only when its type is "1"; no user means not registered.
        boolean registered = (user != null && user.userType().equals("1"));

        StringBuilder sb = new StringBuilder();
        // appendParams returns the builder it was given, so the URL always gets the user
        // parameters here.
        sb = appendParams(sb, user, registered);
        Log.v(getClass().getName(), "home load url:" + this.pageUrl);
        WebUtil.prepareUrl(getContext(), pageUrl);
        webView.setReloading(true);
        if (sb != null) {
          userParams = sb.toString();
          webView.loadUrl(this.pageUrl + this.userParams);
        }
        else {
          webView.loadUrl(this.pageUrl);
        }
     }
     else{
       
    	 webView.setVisibility(View.VISIBLE);
   	  listView.setVisibility(View.GONE);
       webView.setLoadingView(loader);
       loader.startLoading();

       clearWebState();

       webView.setVisibility(View.GONE);
       pageUrl = homeBall.getUrl();

       User user = UserManager.getInstance().getUser();
       boolean registered = (user != null && user.userType().equals("1"));

       StringBuilder sb = new StringBuilder();
       sb = appendParams(sb, user, registered);
       Log.v(getClass().getName(), "home load url:" + this.pageUrl);
       WebUtil.prepareUrl(getContext(), pageUrl);
       webView.setReloading(true);
       if (sb != null) {
         userParams = sb.toString();
         webView.loadUrl(pageUrl + userParams);
       }
       else {
         webView.loadUrl(pageUrl);
       }
     }
    }
    else {
      // Key passed to LogUtils.shouldRefresh; category "c" with id 7 gives "c_7".
      String threadKey = homeBall.getCategory() + "_" + homeBall.getId();
      // A pull request goes ahead only when no pull is running. Without a pull, special topics go
      // ahead when the request manager's special-topic flag is not 1, and other lists go ahead
      // when shouldRefresh allows it and no pull is running.
      if(fromPull ? !pullLoading : (HomeBallBean.SPECIAL_TOPIE.equals(homeBall.getCategory()) ? requestManager.getRefreshFlag(HomeBallBean.SPECIAL_TOPIE) != 1 : LogUtils.shouldRefresh(threadKey) && !pullLoading)){
        pullLoading = true;
        // Once both arrivals are in and rows exist, setRefreshing drives the normal pull path
        // through onRefresh. Otherwise this call is one of the two arrivals the controller waits
        // for.
        if (loadController.isAllArrived() && this.listView != null && this.listAdapter.getCount() > 0) {
            listView.setRefreshing();
        }else {
          loadController.notifyArrived();
        }
      }
    }
  }
  /**
   * Clears pull loading, re-enables pulling, scrolls to the top and hides the recommend banner.
   * animCount is zeroed so that pending slides do not block re-enabling.
   */
  public final void resetState()
  {
    pullLoading = false;
    this.listView.setPullToRefreshEnabled(true);
    this.listView.scrollTo(0, 0);

    this.recommendView.setVisibility(View.GONE);
    this.recommendView.clearAnimation();

    this.rootView.clearAnimation();
    this.animCount = 0;
  }

  /**
   * After a font change, web tabs resize their page text and list tabs redraw their rows.
   */
  @Override
  public void refreshContent()
  {
    Log.v(getClass().getName(), "----------刷新字体");
    if ((this.homeBall.getCategory().equals(HomeBallBean.SPECIAL)) || (this.homeBall.getCategory().equals(HomeBallBean.OTHERWEB)))
      this.webView.updateFontSize();
    else
      this.listAdapter.notifyDataSetChanged();
  }

  /**
   * Retry from the loader. SPECIAL reloads its URL with the picture and Wi-Fi flags but without
   * the user parameters that refreshData adds. OTHERWEB reloads its bare URL. Lists ask for the
   * first page again.
   */
  @Override
  public void clickRefresh() {
    if (this.category.equals(HomeBallBean.SPECIAL)) {
      this.loader.startLoading();
      this.webView.setVisibility(View.GONE);
      WebUtil.prepareUrl(getContext(), this.homeBall.getUrl());
      this.pageUrl = (this.homeBall.getUrl() + "&hasPic=" + this.hasPicParam + "&wifi=" + this.wifiParam);
      this.webView.setReloading(true);
      this.webView.loadUrl(this.pageUrl);
    }
    else if (this.category.equals(HomeBallBean.OTHERWEB)) {
      this.loader.startLoading();
      this.webView.setVisibility(View.GONE);
      WebUtil.prepareUrl(getContext(), this.homeBall.getUrl());
      this.pageUrl = this.homeBall.getUrl();
      
      this.webView.setReloading(true);
      this.webView.loadUrl(this.pageUrl);
    }else {
    	requestPage(1002, "0", "0", true);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Images load only while
    // idle. The ball is opaque when idle, half transparent while moving, and hidden for balls that
    // are not enabled.
    switch (scrollState) {
    case SCROLL_STATE_IDLE:
      this.imageLoader.resume();
      if(HomeBallBean.isEnable(category)){
      	if(mixedFragment==null)
      		tabFragment.setBallAlpha(1.0F);
      	else {
      		mixedFragment.setBallAlpha(1.0F);
      	}
      }else{
      	if(mixedFragment==null)
      		tabFragment.setBallAlpha(0.0F);
      	else
      		mixedFragment.setBallAlpha(0.0F);
      }
      
      break;
    case SCROLL_STATE_TOUCH_SCROLL:
      this.imageLoader.pause();
      
		if (HomeBallBean.isEnable(category)){
			if (mixedFragment == null)
				tabFragment.setBallAlpha(0.5F);
			else
				mixedFragment.setBallAlpha(0.5F);
		}else{
			if (mixedFragment == null)
				tabFragment.setBallAlpha(0.0F);
			else
				mixedFragment.setBallAlpha(0.0F);
		}
		break;
    case SCROLL_STATE_FLING:
      this.imageLoader.pause();
      if(HomeBallBean.isEnable(category)){
      	if(mixedFragment==null)
      		tabFragment.setBallAlpha(0.5F);
      	else
      		mixedFragment.setBallAlpha(0.5F);
      }else{
      	if(mixedFragment==null)
      		tabFragment.setBallAlpha(0.0F);
      	else
      		mixedFragment.setBallAlpha(0.0F);
      }
       break;
    }
    // The paging check below runs for every scroll state, after the alpha update.
    if (listAdapter == null) {
        return;
    }
    final int itemCount = listAdapter.getCount();
    if (itemCount < 0) {
       return;
    }
    // Paging fires when scrolling stops with the last visible index at or past the item count.
    // With first 18 and 5 visible, the index is 23, and with 20 items a page is requested. Extra
    // header and footer rows make the index exceed the count.
    if ((scrollState == SCROLL_STATE_IDLE)
              && (this.lastVisibleIndex >= itemCount) && (this.hasMore)){
      String lastId = listAdapter.getLastId();
      if (canLoadMore) {

        // Interest lists page by their own last id.
        if (category.equals(HomeBallBean.INTEREST)) {
          lastId = listAdapter.getInterestLastId();
        }
        // hasMore is cleared before the request so that further idle events send no duplicate; the
        // response or error sets it again.
        hasMore = false;
        requestPage(1004, lastId, "0", true);
      } else if (this.category.equals(HomeBallBean.SPECIAL_TOPIE)) {
        // Special topics still request when canLoadMore is false, showing the loading footer
        // first.
        hasMore = false;
        showFooterLoading();
        requestPage(1004, lastId, "0", true);
      } else if (listAdapter.getCount() != 0) {
        // Any other list with rows just shows the end footer.
        showFooterEnd();
      }
    }
  }

  @Override
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Stored for the idle check in onScrollStateChanged.
    this.lastVisibleIndex = (firstVisibleItem + visibleItemCount);

    if(AppConfig.isNewStyle()){
      // In the new style the tab listener hears onScrollDown each time the first visible row moves
      // away from position 0.
      if ((lastFirstVisible == 0) && (firstVisibleItem > lastFirstVisible) && (this.tabListener != null)) {
        this.tabListener.onScrollDown();
      }
      lastFirstVisible = firstVisibleItem;
    }
  }
  /**
   * Builds the user query appended to pageUrl. A URL without "?" gets "?userid=". One ending in
   * "&" gets "userid=", and any other gets "&userid=", so "a?b=1" gets "&userid=". The user id is
   * empty when there is no user.
   */
  private StringBuilder appendParams(StringBuilder sb, User user, boolean registered)
  {
    if (pageUrl.contains("?")) {
      if (pageUrl.endsWith("&"))
        sb.append("userid=");
      else {
        sb.append("&userid=");
      }
    }
    else {
      sb.append("?userid=");
    }

    // The Wi-Fi flag here is read at call time, unlike wifiParam. The location fields come from
    // preferences and are empty strings when unset.
    sb.append(user != null ? Long.valueOf(user.userId()) : "")
      .append("&anonymous=").append(registered ? 1 : 0)
      .append("&wifi=").append(NetworkState.isWifi(MainApplication.getInstance()) ? "1" : "0")
      .append("&imei=").append(DensityUtils.getImei(MainApplication.getInstance()))
      .append("&pfAppName=").append(com.tuita.sdk.AppNameUtil.getAppName(MainApplication.getInstance()))
      .append("&appname=").append(config.AppRouter.APP_NAME)
      .append("&api_appname=").append(com.tuita.sdk.AppNameUtil.getAppName(MainApplication.getInstance()))
      .append("&v=").append(com.veldania.souyue.net.FontSizeHelper.getVersion())
      .append("&type=").append(com.veldania.souyue.net.FontSizeHelper.TYPE)
      .append("&lat=").append(PrefsUtil.getInstance().getString("KEY_LAT", ""))
      .append("&long=").append(PrefsUtil.getInstance().getString("KEY_LNG", ""))
      .append("&province=").append(PrefsUtil.getInstance().getString("KEY_PROVINCE", ""))
      .append("&city=").append(PrefsUtil.getInstance().getString("KEY_CITY", ""));

    // StringUtils then adds further user parameters to the same builder, and the builder is
    // returned, never null.
    StringUtils.appendUserParams(pageUrl, user, sb);
    return sb;
  }

  /** Opens a list item the way the home list does, by its category. */
  public static void openItem(Activity activity, SearchResultItem item) {
           // Items of the first fixed category open the headline-top page when flagged, and
           // otherwise the detail page with request code 10001. The time spent starting the detail
           // page is logged.
           if ("\u65b0\u95fb\u641c\u7d22".equals(item.category())) {
             if (!item.isHeadlineTop()) {
               long cur = System.currentTimeMillis();
             	Navigator.startDetail(activity, item, 10001);
               long pre = System.currentTimeMillis() - cur;
               Log.v(CSouyueTabInner.class.getName(), "init Detail db:" + pre);
             }
             else {
             	Navigator.startHeadlineTop(activity);
             }
          }
          else if("\u5174\u8da3\u5708\u5708\u5427".equals(item.category())){
  					// Items of the second fixed category open DetailModuleActivity for result
  					// 1002, carrying the item converted to a DetailItem.
  					Intent intent = new Intent(activity,DetailModuleActivity.class);
  					DetailItem detailItem = DetailItem.SearchResultToDetailItem(item);
  					intent.putExtra("SearchResultItem", detailItem);
  					activity.startActivityForResult(intent, 1002);
  					activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
  				} else if("\u4e13\u9898".equals(item.category())){
  						// Items of the third fixed category open their SRP page.
  						Navigator.startSrp(activity, item.keyword(), item.srpId(), "");
  				}
  				else{
					// Any other item with a non-empty srpid opens SpecialTopicActivity with its
					// keyword as title, its url and its channel. Without one it opens the detail
					// page with request code 1002.
					if (!TextUtils.isEmpty(item.srpid)) {
						Context context = activity;
						String str = item.keyword();
						String str2 = item.url();
						String channel = item.getChannel();
						Intent intent = new Intent(context, SpecialTopicActivity.class);
						intent.putExtra("title", str);
						intent.putExtra("url", str2);
						intent.putExtra("channel", channel);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.left_in, R.anim.left_out);
					} else {
           	Navigator.startDetail(activity, item, 1002);
					}
           }
  }

  /**
   * Activity results are not handled by this view.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode,
                               Intent data) {
  }
}
