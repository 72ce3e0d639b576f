/*
 * Bottom-anchored share picker dialog that fills a grid from an adapter built for the given
 * shareType, using one of two layouts chosen by AppConfig.useGridShareMenu(). Tapping an item asks
 * the adapter for that position's share id, hands it to the HttpCallbackListener through loadData,
 * and dismisses the dialog. The caller opens it with showBottom or showBottomWithHeight, which set
 * the animation, bottom gravity and size before calling show(). The imageDownloaded flag, set
 * through setImageDownloaded, is read by both click handlers, and while it is true item taps are
 * ignored.
 */
package com.veldania.souyue.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.HttpCallbackListener;
import com.veldania.souyue.live.views.customviews.WithLineGridView;

import appconfig.AppConfig;
import sharegrid.ShareGridAdapter;
import sharemenu.ShareMenuAdapter;

/**
 * @description Pick one menu item
 */
public class ShareMenuDialog extends Dialog {
	private Context context;
	HttpCallbackListener listener;
	/**
	 * Read by both item click handlers; when true, a tap does nothing and the dialog stays open.
	 */
	boolean imageDownloaded = false;
	private String shareType;
	ShareMenuAdapter adapter;
	private GridView shareGridView;
	/**
	 * The context is cast to Activity for setOwnerActivity, so a non-Activity context throws
	 * ClassCastException. This form leaves shareType null, and that null is what the adapters
	 * receive.
	 */
	public ShareMenuDialog(Context context, HttpCallbackListener listener) {
		super(context, R.style.DialogMenu_SNS);
		this.context = context;
		this.listener = listener;
		setOwnerActivity((Activity) context);
	}
	public ShareMenuDialog(Context context, HttpCallbackListener listener, String shareType) {
		super(context, R.style.DialogMenu_SNS);
		this.context = context;
		this.listener = listener;
		this.shareType = shareType;
		setOwnerActivity((Activity) context);
	}
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The grid layout uses ShareGridAdapter in a WithLineGridView and always wires its cancel
		// button. The other layout uses ShareMenuAdapter and shows a cancel button only under the
		// alternate skin.
		if(AppConfig.useGridShareMenu()){
			
			setContentView(R.layout.souyue_sharemenu);		
			findViewById(R.id.share_quxiao).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			final ShareGridAdapter gridAdapter = new ShareGridAdapter(context, shareType);
			WithLineGridView gridView = (WithLineGridView) findViewById(R.id.share_gridview);
			gridView.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// If the adapter returns a null share id for the tapped position, the dialog
					// is still dismissed but loadData is skipped.
					if (!imageDownloaded && gridAdapter != null && listener != null) {
						Integer type = gridAdapter.getShareId(position);
						if (type != null) {
							listener.loadData(type);
						}
						dismiss();
					}
				}
			});
		}else{
			setContentView(R.layout.sharemenu);
			// adapter
			adapter = new ShareMenuAdapter(context, shareType);
			shareGridView = (GridView) findViewById(R.id.share_gridview);
			shareGridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Under the alternate skin the grid gets two columns and no padding, the background
			// and title turn light grey, and the divider and cancel row become visible.
			if (AppConfig.isAlternateSkin()) {
				shareGridView.setNumColumns(2);
				shareGridView.setPadding(0, 0, 0, 0);
				((LinearLayout) findViewById(R.id.sharedialog_parent)).setBackgroundColor(Color.parseColor("#f5f5f5"));
				TextView title = (TextView) findViewById(R.id.sharedialog_title);
				title.setText("分享到");
				title.setBackgroundColor(Color.parseColor("#f5f5f5"));
				findViewById(R.id.sharedialog_topdivider).setVisibility(View.VISIBLE);
				TextView cancel = (TextView) findViewById(R.id.sharedialog_cancel);
				cancel.setVisibility(View.VISIBLE);
				cancel.setBackgroundColor(Color.WHITE);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
			shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (!imageDownloaded && adapter != null && listener != null) {
						Integer type = adapter.getShareId(position);
						if (type != null) {
							listener.loadData(type);
						}
						dismiss();
					}
				}
			});
		}
	
	}

	/**
	 * Use this instead of a bare show() so the window settings below are in place before the
	 * dialog appears. The width fills the parent and the height wraps the content.
	 */
	public final void showBottom() {
		Window window = getWindow();
		// 设置窗口动画
		window.setWindowAnimations(R.style.share_menu_animstyle);
		// 获取窗口参数
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = -1;
		lp.y = -1;
		// 在底部
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		// Hands the updated attributes to the dialog's Window.Callback hook after they are set on
		// the window.
		onWindowAttributesChanged(lp);
		// 设置点击外围是否取消
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		show();
	}
	/**
	 * Works like showBottom, except that height is stored in lp.y and the layout height may be
	 * fixed. With bottom gravity, lp.y is an offset upward from the bottom edge.
	 */
	public final void showBottomWithHeight(int height ) {
		Window window = getWindow();
		//设置窗口动画
		window.setWindowAnimations(R.style.share_menu_animstyle);
		//获取窗口参数
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = -1;
		lp.y = height;
		//在底部 
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		onWindowAttributesChanged(lp);
    	//设置点击外围是否取消
		setCanceledOnTouchOutside(true);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		int screenWidth = wm.getDefaultDisplay().getWidth(); 
		// When the display reports exactly 720 by 1208, the window height is forced to 390 pixels;
		// any other size wraps the content.
		int screenHeight = wm.getDefaultDisplay().getHeight();
		// fixed height on 720x1208 screens
		if(screenWidth == 720 && screenHeight == 1208){
			getWindow().setLayout(LayoutParams.FILL_PARENT, 390);
		}else{
			getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		}
	    show();
	}
	
	/**
	 * Only affects taps made after the call; it does not close a dialog that is already open.
	 */
	public final void setImageDownloaded(boolean imageDownloadSucc) {
		this.imageDownloaded = imageDownloadSucc;
	}
}
