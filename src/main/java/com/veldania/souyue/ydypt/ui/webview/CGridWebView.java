/*
 * Extends the app's custom web view so every link opens inside the same view, and clicks reported
 * by the page's JavaScript bridge go to native actions. initView is called from all three
 * constructors and installs both handlers. The click handler first calls init on the click object,
 * then tests a fixed chain of categories and flags. Only a click that matches none of them reaches
 * the listener set through setJsClickListener, or the shared JSClickHandler when no listener is
 * set. Page reloads and mall pages are posted to the view's queue rather than loaded inline, and
 * the loading dialog lives in a field so a new one first dismisses the old.
 */
package com.veldania.souyue.ydypt.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.souyue.platform.utils.ActivityLauncher;
import com.souyue.special.activity.MainAppCompatActivity;
import com.veldania.souyue.GCTV.activity.GCTVHomeActivity;
import com.veldania.souyue.GCTV.activity.GCTVSearchActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.module.JSClick;
import com.veldania.souyue.module.User;
import com.veldania.souyue.ui.webview.CustomWebView;
import com.veldania.souyue.ui.webview.JavascriptInterface;
import com.veldania.souyue.utils.AppUtils;
import com.veldania.souyue.utils.CookieUtils;
import com.veldania.souyue.utils.JSClickHandler;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.view.LoadingDialog;

import request.SubscribeRequest;

import java.io.Serializable;

import http.HttpError;
import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

public class CGridWebView extends CustomWebView implements Serializable {

	/**
	 * Fallback for clicks the built-in chain does not handle. It does not replace the bridge
	 * listener installed in initView, and while it is null JSClickHandler handles those clicks
	 * instead.
	 */
	private JavascriptInterface.OnJSClickListener jsClickListener;
	
	/**
	 * Most recent animation dialog. It is kept so a repeated PlayAnimation click can dismiss the
	 * previous dialog before showing another, and the delayed dismiss task reads it.
	 */
	LoadingDialog loadingDialog;

    public CGridWebView(Context context) {
        super(context);
        initView();
    }

    public CGridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CGridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    /**
     * The click handler reads this field on every click, so setting it before or after
     * construction takes effect from the next click.
     */
    public final void setJsClickListener(JavascriptInterface.OnJSClickListener jsClickListener) {
        this.jsClickListener = jsClickListener;
    }

    /**
     * Runs once from every constructor, after super has built the view, so every instance gets the
     * same navigation and click handling.
     */
    private void initView() {
        // 重写WebViewClient,使页面内的跳转webview自己处理
        CGridWebView.this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here tells the WebView the navigation is
                // already handled, so links and redirects stay in this view.
                view.loadUrl(url);
                return true;
            }
        });
        // 设置点击监听
        getJavascriptInterface().setJSClickListener(new JavascriptInterface.OnJSClickListener() {
            @Override
            public void onJSClick(final JSClick jsc) {
                // Any exception in a branch, such as a failed Activity cast or a missing drawable,
                // is printed and swallowed, so a bad click never propagates back to the bridge.
                try {
                    if (jsc != null) {
                    		jsc.init();
                    		// The first matching branch wins, so a click that carries several
                    		// flags takes the earliest one in this chain.
                    		if ("publishMsg".equals(jsc.getCategory())) {
                    			// 点击发言按钮，判断用户身份后进入发言
                            	User user = UserManager.getInstance().getUser() ;
                          	  	   	// Only userType "1" counts as registered; a null user or any
                          	  	   	// other type, e.g. "0", is sent to the login screen instead of
                          	  	   	// the publisher.
                          	  	   	boolean isRegistered = user != null && user.userType().equals("1") ?
                           	  	true : false ;
                           	  	if( ! isRegistered ) {
                           	  	   ActivityLauncher.startLogin(getContext(), true);
                                }   else {
	                    			// Subscribes the user to the column (request type 10005)
	                    			// before opening the publisher. Success or the
	                    			// already-subscribed error both lead to publishing, while any
	                    			// other error does nothing.
	                    			SubscribeRequest subscribeRequest = new SubscribeRequest(10005, new HttpListener() {
	                                    @Override
	                                    public void onHttpStart(HttpRequest httpRequest) {
	                                    }
	                                    @Override
	                                    public void onHttpResponse(HttpRequest httpRequest) {
	                                        com.veldania.souyue.circle.ui.ActivityLauncher.startPublish(getContext(), null, jsc.getId(), jsc.getSrp_id(),
	                                                1, UserManager.getInstance().getUserName(), "");
	                                    }

	                                    @Override
	                                    public void onHttpError(HttpRequest httpRequest) {
	                                        HttpError error = httpRequest.getHttpError();
	                                        
	                                        // Either the exact already-subscribed message or error
	                                        // code 700 counts as already subscribed, so a user who
	                                        // subscribed earlier can still publish.
	                                        if ("此栏目已经订阅".equals(error.getErrorMessage()) || error.getErrorCode() == 700) {
	                                            com.veldania.souyue.circle.ui.ActivityLauncher.startPublish(getContext(), null, jsc.getId(), jsc.getSrp_id(),
	                                                    1, UserManager.getInstance().getUserName(), "");
	                                        } 
	                                    }
	                                });
	                    			 // Parameters are user id, column id and an empty string, and
	                    			 // they must be set before the request is queued.
	                    			 subscribeRequest.setParams(UserManager.getInstance().getUserId(), jsc.getId() ,"");
	                    			 RequestManager.getInstance().addRequest(subscribeRequest);
                                } 
                    		} else if ("afb_Refresh".equals(jsc.category())) {
                    			// A null or empty URL makes the refresh do nothing at all.
                    			if (jsc.url() != null && jsc.url().length() > 0) {
                    				// Cookies are synced for the target URL before the load is
                    				// queued, so the load that follows carries them.
                    				CookieUtils.syncCookie(getContext(), jsc.url());
                                    // Posting moves loadUrl onto the view's message queue instead
                                    // of calling it from inside the bridge callback.
                                    CGridWebView.this.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadUrl(jsc.url());
                                        }
                                    });
                    			}
                    		} else if ("PlayAnimation".equals(jsc.category())) {
                    			
                    			if (loadingDialog != null)
                    			{
                        			 loadingDialog.dismiss();
                    			}
                    			
                    			// The animation shows only when the view sits in one of the two
                    			// main activities; anywhere else the click just dismisses any
                    			// earlier dialog.
                    			if (getContext() instanceof MainActivity || 
                    					getContext() instanceof MainAppCompatActivity)
                    			{
	                    			loadingDialog = new LoadingDialog(getContext(), R.layout.ydy_mayilian_home_dialog ,null);
	                    			loadingDialog.show();
	                        		 // The layout must hold spinnerImageView with an
	                        		 // AnimationDrawable, otherwise a cast fails and the catch
	                        		 // below swallows it.
	                        		 ImageView spinnerImageView = (ImageView) loadingDialog.findViewById(R.id.spinnerImageView);// 得到加载图片的ImageView
	                                AnimationDrawable animation = (AnimationDrawable) spinnerImageView
	                                        .getDrawable();// 设置动画
	                                animation.start();
	                                // The task dismisses after 2000 ms, but it reads loadingDialog
	                                // only when it runs. So if a second PlayAnimation arrives
	                                // within that time, the newer dialog is the one closed.
	                                new Handler().postDelayed(new Runnable() {
	                                    @Override
	                                    public void run() {
	                                        loadingDialog.dismiss();
	                                    }
	                                }, 2000);
	                                
	                                // Non-cancelable, so the back key cannot close it; only the
	                                // timer or the next PlayAnimation click closes it.
	                                loadingDialog.setCancelable(false);
                    			}
                    			
                        } else if (jsc.isStar) {
                            // Casts the context to an Activity and passes 1001 on as the request
                            // code.
                            GCTVHomeActivity.invoke(((Activity) getContext()),
                                    jsc.getStarId(), jsc.getStarUserId(), 1001);
                        } else if (jsc.isStarSearch) {
                            Context context = getContext();
                            Intent intent = new Intent();
                            intent.setClass(context, GCTVSearchActivity.class);
                            context.startActivity(intent);
                            Activity activity = (Activity) context;
                            // The slide transition must come right after startActivity to apply to
                            // this launch.
                            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        } else if (jsc.isMallPay()) {
                        	   User user = UserManager.getInstance().getUser() ;
                     	   	boolean isRegistered = user != null && user.userType().equals("1") ?
                        	  	true : false ;
                        	  	if(isRegistered) {
                        	  	   // Uses the same registration rule as publishMsg; both true
                        	  	   // flags are passed to startMallPay unchanged.
                        	  	   AppUtils.startMallPay(getContext(),jsc, true,true);
                             }   else {
                            	  ActivityLauncher.startLogin(getContext(), true);
                             }
                         
                        } else if (jsc.isContinuePay()) {
                        	 CGridWebView.this.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     PrefsUtil prefs = PrefsUtil.getInstance();
                                     // The order list URL comes from the YDYPT_MALL preference,
                                     // with a built-in default when it is unset.
                                     String serverUrl = prefs.getString("YDYPT_MALL", "http://shop.example/orderlists.php");
                                  	loadUrl(serverUrl);
                                 }
                             });
                        } else if (jsc.isReturnMall()) {
                        	 CGridWebView.this.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     PrefsUtil prefs = PrefsUtil.getInstance();
                                     String serverUrl = prefs.getString("YDYPT_MALL", "http://shop.example/orderlists.php");
                                     // Uses YDYPT_RETURN_MAIL when set; otherwise it falls back to
                                     // the same mall URL as continue-pay.
                                     serverUrl = prefs.getString("YDYPT_RETURN_MAIL", serverUrl);
                                  	loadUrl(serverUrl);
                                 }
                             });
                        }else if (jsClickListener != null) {
                            // Reached only when no branch above matched the click.
                            jsClickListener.onJSClick(jsc);
                        } else {
                            JSClickHandler.handle(getContext(), jsc, null);
                        }
                        
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
}
