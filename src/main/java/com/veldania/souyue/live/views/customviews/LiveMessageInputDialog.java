/*
 * A dialog shown at the bottom of the screen for typing a chat or meeting message, with an emoji
 * panel that can replace the soft keyboard. onCreate wires the input, the send button, the Enter
 * key and a ViewPager of emoji grids, with a blank page at each end and dots that track the
 * current page. Sending by Enter or the button goes through sendMessage, which passes an IM text
 * message (chat) or a JSON meeting message through the LiveControlHelper. It then clears the draft
 * through saveAndDismiss(false). Every other dismissal keeps the trimmed text as a draft.
 * setControlHelper must be called before anything is sent.
 */
package com.veldania.souyue.live.views.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.LiveMeetMsgInfo;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.utils.DensityUtils;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.utils.ThemeUtils;

import com.veldania.souyue.live.views.customviews.Emoji;
import com.veldania.souyue.live.views.customviews.EmojiClickListener;
import com.veldania.souyue.live.views.customviews.EmojiGridAdapter;
import com.veldania.souyue.live.views.customviews.EmojiManager;
import com.veldania.souyue.live.views.customviews.EmojiPagerAdapter;
import helpers.LiveControlHelper;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageInputDialog extends Dialog implements View.OnClickListener{
	private static final String TAG = LiveMessageInputDialog.class.getSimpleName();

    EditText messageInput;
    private TextView confirmButton;
	/**
	 * Draft put back into the input, with emoji codes rendered as images, each time the dialog
	 * closes.
	 */
	private String savedText = "";	//已保存的文本
	private LiveControlHelper controlHelper;
	private InputMethodManager inputMethodManager;
	private LinearLayout faceLayout;
	private ImageButton addEmojiButton;
	ViewPager facePager;
	Context context;
	private LinearLayout pageNumLayout;
	private ArrayList<View> pageViews;
	private ArrayList<EmojiGridAdapter> gridAdapters;
	private EmojiGridAdapter gridAdapter;
	private List<List<Emoji>> emojiPages;
	ArrayList<ImageView> dotViews;
	private TranslateAnimation slideAnimation;
	/**
	 * Picks both the send path and the length limit: 40 characters for chat, 100 otherwise.
	 */
	private int sendType = 0;	//0 聊天 1 会议
	private Handler handler = new Handler();

    public LiveMessageInputDialog(Context context){
        super(context, R.style.live_input_Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = getContext();
        setContentView(R.layout.live_input_msg_layout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        messageInput = (EditText) findViewById(R.id.input_message);
		// Uses the sendType set before the dialog was created; setSendType updates the filter
		// again later if the view already exists.
		if (sendType == 0) {
			messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
		} else {
			messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
		}
		// Multi-line with no horizontal scrolling, so long text wraps instead of scrolling
		// sideways.
		messageInput.setSingleLine(false);
		messageInput.setHorizontallyScrolling(false);
        confirmButton = (TextView) findViewById(R.id.confrim_btn);
		confirmButton.setBackground(ThemeUtils.createDrawable(ThemeUtils.getThemeColor(context),
				ThemeUtils.getThemeColor(context), 0));
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		faceLayout = (LinearLayout) findViewById(R.id.layout_face);
		facePager = (ViewPager) findViewById(R.id.viewpager);
		pageNumLayout = (LinearLayout) findViewById(R.id.layout_pagenum);
		addEmojiButton = (ImageButton) findViewById(R.id.im_add_emoji);

		messageInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Only Enter key-up is consumed. Other events, including Enter key-down, reach the
				// EditText, which is why a trailing newline can be in the text.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:
							if(messageInput.getText().toString().trim().length() > 0){
								String msg = messageInput.getText().toString();
								// Drops one trailing newline left by the Enter key, so "hi\n" is
								// sent as "hi".
								if(msg.endsWith("\n"))
									msg = msg.substring(0,msg.length()-1);
								sendMessage(msg);
								saveAndDismiss(false);
							} else {
								ToastUtils.show(context, R.string.live_send_msg_empty);
							}
							handled = true;
							break;
						default:
							break;
					}
				}
				return handled;
			}
		});
		messageInput.setOnClickListener(this);
        confirmButton.setOnClickListener(this);		
        addEmojiButton.setOnClickListener(this);
		// Pages come from the shared EmojiManager, which initEmojis sets up with a context.
		emojiPages = EmojiManager.getInstance().pages;
		// initPages must run before initDots, because the dots are counted from pageViews.
		initPages();
		initDots();
		facePager.setAdapter(new EmojiPagerAdapter(pageViews));
		// Item 0 is a blank padding page, so index 1 is the first real emoji page.
		facePager.setCurrentItem(1);
		facePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
    }

	/**
	 * 设置输入状态 0-聊天  1-会议
	 */
	public final void setSendType(int sendType){
		this.sendType = sendType;
		if(messageInput != null){
			if (sendType == 0) {
				messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
			} else {
				messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
			}
		}
	}

	public final void setControlHelper(LiveControlHelper controlHelper){
		this.controlHelper = controlHelper;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the text field closes the emoji panel and switches the button back to the face
        // icon.
        if(id == R.id.input_message){
			if(faceLayout.isShown())
				faceLayout.setVisibility(View.GONE);
			addEmojiButton.setBackgroundResource(R.drawable.btn_msg_face_selector);
		} else if (id == R.id.confrim_btn) {
			if (messageInput.getText().toString().trim().length() > 0) {
				// Sends the untrimmed text; only the emptiness check trims, and whitespace-only
				// input shows a toast instead.
				sendMessage(messageInput.getText()+"");
				saveAndDismiss(false);
			} else {
				ToastUtils.show(context, R.string.live_send_msg_empty);
			}

		} else if(id == R.id.im_add_emoji){
			// The keyboard is hidden first in both branches, so the panel and the keyboard are not
			// shown together.
			InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(messageInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

			if(faceLayout.isShown()){
				faceLayout.setVisibility(View.GONE);
				// Closing the panel toggles the keyboard back, which reopens it because it was
				// just hidden.
				toggleKeyboard();
				addEmojiButton.setBackgroundResource(R.drawable.btn_msg_face_selector);
			} else {
				faceLayout.setVisibility(View.VISIBLE);
				if (slideAnimation == null) {
					// Created once and reused; it slides the panel up from 200 dp below over 300
					// ms and keeps the end position.
					slideAnimation = new TranslateAnimation(0.0F, 0.0F, DensityUtils.dp2px(context, 200.0F), 0.0F);
					slideAnimation.setDuration(300);
					slideAnimation.setFillAfter(true);
				}
				faceLayout.setAnimation(slideAnimation);
				slideAnimation.start();

				addEmojiButton.setBackgroundResource(R.drawable.btn_msg_keyboard_selector);
			}
		}
    }

	/**
	 * Anchors the dialog at the bottom with wrap-content height. Touching outside dismisses it
	 * through the overridden dismiss, which keeps the draft.
	 */
	public final void showAtBottom() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(params);
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);		
		this.onWindowAttributesChanged(params);
		this.setCanceledOnTouchOutside(true);
		this.show();
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display d = windowManager.getDefaultDisplay();
		// After show(), the width is set again to the display width in pixels.
		params.width = d.getWidth();
		dialogWindow.setAttributes(params);
		// The keyboard toggle is posted 50 ms later through the input view rather than run at once
		// after show().
		messageInput.postDelayed(new Runnable() {
			@Override
			public void run() {
				toggleKeyboard();				
			}
		}, 50);	
	}

	@Override
	public void dismiss() {
		saveAndDismiss(true);
	}

	/**
	 * 保存并关闭
	 */
	public final void saveAndDismiss(boolean saveText){
		// An open emoji panel is closed and the keyboard toggled, as when the emoji button is
		// pressed.
		if(faceLayout.isShown()){
			faceLayout.setVisibility(View.GONE);
			toggleKeyboard();
			addEmojiButton.setBackgroundResource(R.drawable.btn_msg_face_selector);
		}
		if(saveText){
			// Keeps the trimmed text only when saving; a send passes false, which clears the
			// draft.
			String msg = messageInput.getText().toString().trim();
			if(!TextUtils.isEmpty(msg)){
            	savedText = msg;
			} else {
				savedText = "";
			}
		} else {
			savedText = "";
		}
		// Emoji codes in the draft are turned back into images, and the cursor is put at the end.
		messageInput.setText(EmojiManager.getInstance().replaceText(context, savedText));
		messageInput.setSelection(messageInput.getText().length());
		// The keyboard is forced to show and then hidden from the input's window just before the
		// dialog closes.
		inputMethodManager.showSoftInput(messageInput, InputMethodManager.SHOW_FORCED);
		inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
		super.dismiss();
	}

	private void sendMessage(String msg){
		if (sendType == 0) {
			TIMMessage message = new TIMMessage();
			TIMTextElem elem = new TIMTextElem();
			elem.setText(msg);
			// If the element cannot be added (non-zero result), nothing is sent.
			if(message.addElement(elem) != 0) return;
			controlHelper.sendIMMessage(message);
		} else if (sendType == 1){
			LiveMeetMsgInfo liveMeetMsgInfo = new LiveMeetMsgInfo();
			// A user whose role is 2 is sent as role 3; any other role is sent unchanged.
			if (MySelfInfo.getInstance().getRole() == 2) {
				liveMeetMsgInfo.setRole(3);
			} else {
				liveMeetMsgInfo.setRole(MySelfInfo.getInstance().getRole());
			}
			liveMeetMsgInfo.setMessage(msg);
			// The meeting message goes out as Gson JSON under code 18. A sendType other than 0 or
			// 1 sends nothing.
			controlHelper.sendMeetingMessage(18, new Gson().toJson(liveMeetMsgInfo));
		}

	}

	/**
	 * 显示或隐藏键盘
     */
	private void toggleKeyboard(){
 		// This toggles, so whether the keyboard opens or closes depends on its state at the time
 		// of the call.
 		InputMethodManager systemService =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		systemService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * init emojis
     */
	public static void initEmojis(Context appContext) {
		EmojiManager.getInstance().init(appContext);
	}

	/**
	 * init the dots on the bottom
	 */
	private void initDots() {
		dotViews = new ArrayList<ImageView>();
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView dotView = new ImageView(context);
			dotView.setBackgroundResource(R.drawable.dot_hui);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			pageNumLayout.addView(dotView, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				dotView.setVisibility(View.GONE);
			}
			if (i == 1) {
				dotView.setBackgroundResource(R.drawable.dot_hei);
			}
			dotViews.add(dotView);
		}
	}
	/**
	 * init the pages
	 */
	private void initPages() {
		pageViews = new ArrayList<View>();
		View nullView1 = new View(context);
		// 设置透明背景
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);

		// 中间添加表情页

		gridAdapters = new ArrayList<EmojiGridAdapter>();
		for (int i = 0; i < emojiPages.size(); i++) {
			GridView view = new GridView(context);
			// All grids share emojiClickListener. gridAdapter ends up holding only the last page's
			// adapter.
			gridAdapter = new EmojiGridAdapter(context, emojiClickListener, emojiPages.get(i));
			view.setAdapter(gridAdapter);
			gridAdapters.add(gridAdapter);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}

		View nullView2 = new View(context);
// 设置透明背景
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
	}
	/**
	 * set current dot selected
	 */
	public final void selectDot(int index) {
		for (int i = 1; i < dotViews.size(); i++) {
			if (index == i) {
				dotViews.get(i).setBackgroundResource(R.drawable.dot_hei);
			} else {
				dotViews.get(i).setBackgroundResource(R.drawable.dot_hui);
			}
		}
	}

	/**
	 * listen emoji click
     */
	private EmojiClickListener emojiClickListener = new EmojiClickListener() {
		@Override
		public void onEmojiClick(Emoji emoji) {
			// For the delete icon, an emoji code in square brackets just before the cursor is
			// removed whole. For example, with "ab[smile]" and the cursor at 9, positions 2 to 9
			// are deleted. Otherwise one character is removed.
			if (emoji.getIcon() == R.drawable.btn_live_msg_facedelete_selector) {
				int selection = messageInput.getSelectionStart();
				String text = messageInput.getText().toString();
				if (selection > 0) {
					String previous = text.substring(selection - 1, selection);
					if ("]".equals(previous)) {
						int start = text.lastIndexOf("[", selection - 1);
						if (start >= 0) {
							messageInput.getText().delete(start, selection);
							return;
						}
					}
					messageInput.getText().delete(selection - 1, selection);
				}
			}
			if (!TextUtils.isEmpty(emoji.getText())) {
				EmojiManager.getInstance();
				int icon = emoji.getIcon();
				String emojiText = emoji.getText();
				SpannableString ss;
				if (TextUtils.isEmpty(emojiText)) {
					ss = null;
				} else {
					// scale the emoji icon to two thirds of its size
					Drawable drawable = context.getResources().getDrawable(icon);
					// The icon is drawn at two thirds of its intrinsic size, so 60x60 becomes
					// 40x40.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3,
							drawable.getIntrinsicHeight() * 2 / 3);
					ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
					ss = new SpannableString(emojiText);
					ss.setSpan(span, 0, emojiText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				/**超出长度不再追加表情*/
				int emojiLength = ss.length();
				Editable text = messageInput.getText();
				int inputLength = text.toString().length();
				int maxLength = sendType == 0 ? 40 : 100;
				// Inserts only if the whole code fits the limit. For example, 38 characters plus a
				// 4-character code is 42, over the chat limit of 40, so nothing is inserted, not
				// even part of the code.
				if(emojiLength + inputLength <= maxLength)
				{
					//get cursor
					int index = messageInput.getSelectionStart();
					//insert to cursor position
					text.insert(index, ss);
				}
			}
		}
	};
}
