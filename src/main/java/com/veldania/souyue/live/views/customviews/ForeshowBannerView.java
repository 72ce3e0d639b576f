/*
 * Builds a one-row banner, added to a given LinearLayout, that shows a forecast count and rotates
 * through titles from a list. It uses two stacked layouts, a front and a back, that take turns
 * being visible. attachToLayout must run before setBannerData because it creates the text views.
 * setBannerData fills the front with item 0 and the back with item 1. startRolling then has a
 * background task post a message every 4 seconds to a main-thread handler. That handler loads the
 * next title into the hidden side and cross-fades the two, while index and showingSide carry the
 * rotation state between ticks.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.RollImgList;
import com.veldania.souyue.live.utils.DensityUtils;
import com.veldania.souyue.live.utils.ThemeUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ForeshowBannerView {
    private int foreshowCount;

    /**
     * Position of the item rotated in last; it is reduced modulo the list size on each tick, so it
     * stays below the size.
     */
    private int index = 0;
    private int step = 1;
    private int showingSide = 1; 							//当前显示那一面	1正面   2反面
    private Animation fadeOutAnim, fadeInAnim;
    private ScheduledExecutorService scheduler;
    private LinearLayout.LayoutParams layoutParams;

    private TextView forecastCount, frontText, backText;
    private LinearLayout frontLayout, backLayout;
    private Context context;
    private View rootView;

    ForeshowClickListener clickListener;
    private List bannerList;

    public ForeshowBannerView(Context context) {
        this.context = context;
        // The banner row is the full parent width and 50 dp tall, converted to pixels for this
        // context.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtils.dp2px(context, 50.0F));
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_comm_fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_comm_fade_out);
    }

    public final void attachToLayout(LinearLayout ll_more){
        rootView = View.inflate(context, R.layout.live_more_forword, null);
        forecastCount = (TextView) rootView.findViewById(R.id.more_forecast_count);
        frontLayout = (LinearLayout) rootView.findViewById(R.id.ll_front);
        backLayout = (LinearLayout) rootView.findViewById(R.id.ll_back);
        frontText = (TextView) rootView.findViewById(R.id.tv_front);
        backText = (TextView) rootView.findViewById(R.id.tv_back);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes setOnForeshowClickListener was called before the row can be clicked.
                clickListener.onClick();
            }
        });
        ((TextView)rootView.findViewById(R.id.more_forecast_img)).setTextColor(ThemeUtils.getThemeColor(context));
        ll_more.addView(rootView, layoutParams);
    }

    public final void setBannerData(List bannerList, int foreshowCount){
        this.bannerList = bannerList;
        this.foreshowCount = foreshowCount;
        // Shows the count followed by a fixed suffix character.
        forecastCount.setText(this.foreshowCount + "" + "\u573a");
        if(bannerList != null){
            // The front gets item 0 and the back preloads item 1. With a single item the back
            // stays blank, and startRolling never rotates it.
            bindBannerText(frontText, 0);
            bindBannerText(backText, 1);
            setSideVisibility(View.VISIBLE, View.GONE);
        }
    }

    /**
     * 绑定文字
     */
    private void bindBannerText(TextView textView, int pos){
        if(textView != null){
            textView.setText("");
            if(bannerList != null && bannerList .size() > pos){
                String title = ((RollImgList)bannerList.get(pos)).getTitle();
                if(!TextUtils.isEmpty(title)){
                    ((LinearLayout)textView.getParent()).setVisibility(View.VISIBLE);
                }else{
                    ((LinearLayout)textView.getParent()).setVisibility(View.INVISIBLE);
                }
                textView.setText(title);
            }
        }
    }

    /**
     * showingSide only changes when one side is made VISIBLE; if both are VISIBLE, the back wins
     * and 2 is recorded.
     */
    private void setSideVisibility(int frontSide, int backSide){
        frontLayout.setVisibility(frontSide);
        backLayout.setVisibility(backSide);
        if(frontSide == View.VISIBLE)
            showingSide = 1;
        if(backSide== View.VISIBLE)
            showingSide = 2;
    }

    public final void startRolling(){
        if(bannerList != null && bannerList.size() > 1){
            // A second call while a schedule is running adds nothing; a shut-down executor is
            // replaced with a new one. The first tick comes after 1 second, then one every 4
            // seconds.
            if(scheduler == null || scheduler.isShutdown()){
                scheduler = Executors.newSingleThreadScheduledExecutor();
                scheduler.scheduleAtFixedRate(new BannerRollTask(), 1, 4, TimeUnit.SECONDS);
            }
        } else if(bannerList != null && bannerList.size() <= 1){
            stopRolling();
        }
    }

    public final void stopRolling(){
        if(scheduler != null)
            scheduler.shutdown();
    }

    private final class BannerRollTask implements Runnable{
        @Override
        public final void run() {
            // Runs on the executor thread, so the view work is handed to the handler instead of
            // being done here.
            Message msg = handler.obtainMessage(0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Created at field initialisation, so the handler is bound to the looper of the thread that
     * constructs this object; that thread must have a looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 0){
                if(bannerList != null && bannerList.size() != 0){
                    int size = bannerList.size();
                    // With step 1 this is the item after index, wrapping to 0. For size 3: index 0
                    // gives 1, index 1 gives 2, and index 2 gives 0.
                    int position = (index + 1) * step % size;
                    if(position < size){
                        // The new title goes into whichever side is hidden right now, so the
                        // visible one is not rewritten mid-fade.
                        if(showingSide == 1){
                            bindBannerText(backText, position);
                        } else {
                            bindBannerText(frontText, position);
                        }
                    }
                    index++;
                    index = index % size;
                    if(showingSide == 1){
                        // The whole front layout fades out, but only the back text fades in; the
                        // side flip that follows keeps showingSide in step for the next tick.
                        frontLayout.startAnimation(fadeOutAnim);
                        backText.startAnimation(fadeInAnim);
                        setSideVisibility(View.GONE, View.VISIBLE);
                    } else {
                        frontText.startAnimation(fadeInAnim);
                        backLayout.startAnimation(fadeOutAnim);
                        setSideVisibility(View.VISIBLE, View.GONE);
                    }
                }
            }
            return false;
        }
    });

    public final void setOnForeshowClickListener(ForeshowClickListener foreshowClickListener){
        this.clickListener = foreshowClickListener;
    }

    /***
     * 预报点击监听
     */
    public interface ForeshowClickListener{
        public void onClick();
    }

    public final void hide(){
        if(rootView != null)
            rootView.setVisibility(View.GONE);
    }

    public final void show(){
        if(rootView != null)
            rootView.setVisibility(View.VISIBLE);
    }

}
