/*
 * Styles the app's header, bottom bar and titles from resource flags and colors, and loads the
 * profile header image. Static flags read once at class load choose between a drawable background
 * and a flat color. loadHeadBackground and getHeadColor both branch on these flags and on login
 * state, so callers can match other views to the header. The one shared mutable value,
 * headLoginBackColor, is set when a user's own background bitmap loads and is returned later by
 * getHeadColor. That means getHeadColor gives the real image color only after loadHeadBackground
 * has succeeded.
 */
package com.veldania.souyue.ydypt.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.AppUtils;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;

import appconfig.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import login.LoginState;
import resource.ResourceUtils;

/**
 * 头部、底部及标题样式工具类
 * 
 */
public final class YdyptThemeUtils {
    
    /** 首页头部设置底图 */
    public static final Boolean homeHeadBgStatus = Boolean
    		.parseBoolean(ResourceUtils.getString(R.string.home_head_bg_status));
    /** 首页底部设置底图 */
    public static final Boolean homeBottomBgStatus = Boolean
    		.parseBoolean(ResourceUtils.getString(R.string.home_bottom_bg_status));
	/** 我的 未登录 头部 是否有背景图 */
	public static final Boolean mineHeadUnloginBgStatus = Boolean
            .parseBoolean(ResourceUtils.getString(R.string.mine_head_top_bg_unlogin_status));
    /** 我的 已登录 头部 是否有背景图 */
	public static final Boolean mineHeadLoginBgStatus = Boolean
            .parseBoolean(ResourceUtils.getString(R.string.mine_head_top_bg_login_status));
    /** 标题或者tabbar的背景颜色 */
    public static final int titleTabbarBackColor = StringUtils.parseColors(ResourceUtils.getString(R.string.YdyptTitleOrTabbarBackColor)).get(0);
    /** 底部tabbar的背景颜色 */
    private static final int bottomTabbarBackColor = StringUtils.parseColors(ResourceUtils.getString(R.string.YdyptTitleOrTabbarBackColor)).get(1);
    
    /**
     * Starts as the login header resource color. It is replaced by the color taken from the user's
     * loaded background, or reset to the resource if that fails.
     */
    private static int headLoginBackColor = MainApplication.getInstance().getResources().getColor(R.color.mine_head_login_background);

    /**
     * Called only after a user background bitmap has been set, never for fallbacks or failures.
     */
    public interface BgLoadCallback {
        /**
         * 设置顶部背景完成
         */
        void onBgLoaded();
    }
    
    /**
     * 设置头背景
     * @param objectView
     */
    public static void setHeadBackground(View objectView) {
        // With the drawable flag on, the view is first resized to full width and header height,
        // then given the drawable; otherwise only its color changes.
        if (objectView != null) {
            if (homeHeadBgStatus) {
            	setHeadLayoutParams(objectView);
                objectView.setBackgroundResource(R.drawable.home_head_bg);
            } else {
                objectView.setBackgroundColor(titleTabbarBackColor);
            }
        }
    }
    /**
     * 设置布局参数 with height
     * @param objectView
     */
    public static void setHeadLayoutParams(View objectView) {
		// The LayoutParams subclass must match the parent's layout type; a parent of any other
		// type, or no parent, leaves the view untouched. Height is 48 dp converted to pixels.
		LayoutParams params;
		View v = (View) objectView.getParent();
	    if (v != null) {
	    	if (v instanceof RelativeLayout) {
	        	params = new RelativeLayout.LayoutParams(
	        			LayoutParams.MATCH_PARENT, DensityUtils.dip2px(MainApplication.getInstance().getApplicationContext(), ydypt_HOME_HEAD_HEIGHT));
	        	objectView.setLayoutParams(params);
	        } else if (v instanceof LinearLayout) {
	        	params = new LinearLayout.LayoutParams(
	        			LayoutParams.MATCH_PARENT, DensityUtils.dip2px(MainApplication.getInstance().getApplicationContext(), ydypt_HOME_HEAD_HEIGHT));
	        	objectView.setLayoutParams(params);
	        } else if (v instanceof FrameLayout) {
	        	params = new FrameLayout.LayoutParams(
	        			LayoutParams.MATCH_PARENT, DensityUtils.dip2px(MainApplication.getInstance().getApplicationContext(), ydypt_HOME_HEAD_HEIGHT));
	        	objectView.setLayoutParams(params);
	        }
	    }
    }
    public static int getHeadBackgroundColor() {
    	// -1 is opaque white as an int color, and it is returned when the drawable's color cannot
    	// be read.
    	int color = -1;
    	try {
			if (homeHeadBgStatus) {
				Drawable d = MainApplication.getInstance().getResources().getDrawable(R.drawable.home_head_bg);
				// 这里可能获取不到drawable
				color = BitmapProcessor.getDrawableColor(d);
			} else {
				color = titleTabbarBackColor;
			}
		} catch (Exception e) {}
        return color;
    }
    /** 设置头背景底色 */
    public static void applyHeadBackground(View objectView) {
        if (objectView != null) {
            if (homeHeadBgStatus) {
                // Makes the same choice as setHeadBackground but leaves layout params alone, for
                // views whose size is already set.
                objectView.setBackgroundResource(R.drawable.home_head_bg);
            } else {
                objectView.setBackgroundColor(titleTabbarBackColor);
            }
        }
    }
    /** 加载头背景图片    */
    public static void loadHeadBackground(final ImageView headBgImg, final BgLoadCallback callBack) {
    	// Only a logged-in user with user backgrounds enabled, a valid user and a non-empty bgUrl
    	// gets a downloaded image. Every other case falls through to the login or logout flag,
    	// which picks a drawable or a theme color.
    	if (LoginState.isLoggedIn()) {
    		if (AppConfig.isUserBgEnabled() && AppUtils.hasValidUser()) {
    			User user = UserManager.getInstance().getUser();
    			String url = user.bgUrl();
    			if (!TextUtils.isEmpty(url)) {
    				// The listener runs later, since the method returns right after queuing the
    				// load. Until a callback fires, the image view keeps its old image.
    				ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
	                    @Override
	                    public void onLoadingStarted(String s, View v) {
	                    }
	                    @Override
	                    public void onLoadingFailed(String s, View v, FailReason failReason) {
	                    	// Failure falls back to the same theme color as the no-image case and
	                    	// leaves headLoginBackColor unchanged.
	                    	headBgImg.setImageBitmap(null);
	                        if (AppConfig.isGreenTheme()) {
	                        	headBgImg.setImageResource(R.color.background_315);
	                        } else {
	                        	headBgImg.setImageResource(R.color.mine_head_login_background);
	                        }
	                    }
	                    @Override
	                    public void onLoadingComplete(String s, View v, Bitmap bitmap) {
	                    	headBgImg.setImageBitmap(bitmap);
	                        try {
								// Caching the bitmap color lets getHeadColor report it later
								// without reading the image again.
								headLoginBackColor = BitmapProcessor.getBitmapColor(bitmap);
							} catch (Exception e) {
								headLoginBackColor = MainApplication.getInstance().getResources().getColor(R.color.mine_head_login_background);
							}
	                        if (callBack != null) {
	                            callBack.onBgLoaded();
	                        }
	                    }
	                    @Override
	                    public void onLoadingCancelled(String s, View v) {
	                    }
	                });
    				// Returning here stops the fallback below from overwriting the image being
    				// loaded.
    				return;
    			}
    		}
    		if (mineHeadLoginBgStatus) {
    			headBgImg.setImageResource(R.drawable.circle_vcard_login_top_bg);
    		} else {
    			headBgImg.setImageBitmap(null);
    			if (AppConfig.isGreenTheme()) {
    				headBgImg.setImageResource(R.color.background_315);
    			} else {
    				headBgImg.setImageResource(R.color.mine_head_login_background);
    			}
    		}
    	} else {
    		if (mineHeadUnloginBgStatus) {
    			headBgImg.setImageResource(R.drawable.circle_vcard_default_top_bg);
    		} else {
    			headBgImg.setImageBitmap(null);
    			if (AppConfig.isGreenTheme()) {
    				headBgImg.setImageResource(R.color.background_315);
    			} else {
    				headBgImg.setImageResource(R.color.mine_head_unLogin_background);
    			}
    		}
    	}
    }
    public static int getHeadColor() {
    	// This check comes before login state. It returns the cached color, which is still the
    	// resource default until a user image has loaded.
    	if (AppConfig.isUserBgEnabled() && AppUtils.hasValidUser()) {
    		return headLoginBackColor;
    	} else {
    		if (LoginState.isLoggedIn()) {
    			if (mineHeadLoginBgStatus) {
    				Drawable d = MainApplication.getInstance().getResources().getDrawable(R.drawable.circle_vcard_login_top_bg);
    				return BitmapProcessor.getDrawableColor(d);
    			} else {
    				if (AppConfig.isGreenTheme()) {
    					// The green theme returns this fixed color for both login states.
    					return Color.parseColor("#36ab60");
    				} else {
    					return MainApplication.getInstance().getResources().getColor(R.color.mine_head_login_background);
    				}
    			}
    		} else {
    			if (mineHeadUnloginBgStatus) {
    				Drawable d = MainApplication.getInstance().getResources().getDrawable(R.drawable.circle_vcard_default_top_bg);
    				return BitmapProcessor.getDrawableColor(d);
    			} else {
    				if (AppConfig.isGreenTheme()) {
    					return Color.parseColor("#36ab60");
    				} else {
    					return MainApplication.getInstance().getResources().getColor(R.color.mine_head_unLogin_background);
    				}
    			}
    		}
    	}
    }

    /** 设置底部底背景 */
    public static void setBottomBackground(View objectView) {
        if (objectView != null) {
            if (homeBottomBgStatus) {
                objectView.setBackgroundResource(R.drawable.home_bottom_bg);
            } else {
                // Uses the second color of the shared title and tabbar color string, while headers
                // use the first.
                objectView.setBackgroundColor(bottomTabbarBackColor);
            }
        }
    }

    /** 设置标题字体颜色 */
    public static void setTitleColor(View objectView) {
        if (objectView != null) {
        	// The color string is parsed again on every call, and only its first color is used.
        	int textColor = StringUtils.parseColors(ResourceUtils.getString(R.string.ydyptTitleColor)).get(0);
            if (objectView instanceof TextView) {
                ((TextView) objectView).setTextColor(textColor);
            } else if (objectView instanceof Button) {
                ((Button) objectView).setTextColor(textColor);
            }
        }
    }

    
    
    public static void setTitleTextColor(TextView titleView) {
        setTitleColor(titleView);
    }

    /**
     * A title bar gets the full header treatment, including the height change when the drawable
     * flag is on.
     */
    public static void setTitleBarColor(RelativeLayout titleBar) {
        setHeadBackground(titleBar);
    }

    /** 首页头部是否设置底图 */
    public static Boolean getHomeHeadBgStatus() {
        return homeHeadBgStatus;
    }

    public static int getTitleColor() {
        return StringUtils.parseColors(ResourceUtils.getString(R.string.ydyptTitleColor)).get(0);
    }

	/**
	 * A compile-time constant, so setHeadLayoutParams can use it even though it is declared last.
	 */
	private static final float ydypt_HOME_HEAD_HEIGHT = 48.0F;

}
