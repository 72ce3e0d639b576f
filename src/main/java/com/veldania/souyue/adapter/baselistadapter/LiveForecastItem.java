/*
 * Shows one live-broadcast forecast row: a full-width image sized from the bean's ratio, a
 * countdown to the start that switches the row to its live state when it runs out, and subscribe
 * and unsubscribe buttons. bindView stores the bean in forecast and derives liveType, which
 * onClick later reads to choose where a tap on the image leads. A tap on either button sends a
 * LiveForecastRequest with this as listener, and the bean is attached to the request under the key
 * forecast so the HTTP callbacks can read it back.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.live.LiveManager;
import com.veldania.souyue.live.activity.LiveSkipActivity;
import com.veldania.souyue.live.activity.LiveWebActivity;
import com.veldania.souyue.live.net.LiveForecastRequest;
import com.veldania.souyue.module.listmodule.LiveForecastBean;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.utils.InvokeNavigator;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.view.CountdownView;

import http.HttpListener;
import http.HttpRequest;
import screen.ScreenUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 描述: 直播预告item
 */
public final class LiveForecastItem extends BaseItemRender implements HttpListener {
    /**
     * Bean of the row now bound; bindView replaces it each time, and the click, countdown and
     * response handlers read it.
     */
    private LiveForecastBean forecast;
    private ZSImageView image;
    private TextView titleView;
    private LinearLayout bottomView;
    private TextView actionButton;
    private TextView successButton;
    private CountdownView countdown;
    /**
     * Used only to set imageWidth, so this row's image spans the full screen width.
     */
    private int screenWidth;
    private int imageWidth;
    private String category;
    /**
     * 互动直播: liveType = 1, 会议直播: liveType = 2
     */
    private int liveType;

    public LiveForecastItem(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
        screenWidth = ScreenUtils.getScreenWidth(context);
        imageWidth = screenWidth;
    }

    @Override
    public final View createView() {
        view = View.inflate(context, R.layout.listitem_live_forecast, null);
        image = (ZSImageView) view.findViewById(R.id.forecast_image);
        countdown = (CountdownView) view.findViewById(R.id.forecast_countdown);
        titleView = (TextView) view.findViewById(R.id.forecast_title);
        actionButton = (TextView) view.findViewById(R.id.forecast_button);
        successButton = (TextView) view.findViewById(R.id.forecast_success_button);
        bottomView = (LinearLayout) view.findViewById(R.id.bottomView);
        return super.createView();
    }

    @Override
    public final void bindView(int position) {
        super.bindView(position);

        forecast = (LiveForecastBean) adapter.getItem(position);
        image.setVisibility(View.VISIBLE);
        double ratio = 2.0;
        category = forecast.getCategory();
        if (category == null) {
            category = "";
        }
        // A category matching neither prefix gives liveType 0, which a click treats as 会议.
        if (category.startsWith("互动直播")) {
            liveType = 1;
        } else if (category.startsWith("会议直播")) {
            liveType = 2;
        } else {
            liveType = 0;
        }
        // imgRatio is in hundredths: 150 gives 1.5, formatted as 1.50 and parsed back, so the
        // ratio is rounded to two decimals. Locale.US keeps the dot as separator, so parseDouble
        // accepts it whatever the device locale. With no positive ratio the default 2.0 stays.
        if (forecast.getImgRatio() > 0) {
            DecimalFormat format = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
            ratio = Double.parseDouble(format.format(forecast.getImgRatio() / 100.0));
        }
        image.a((float) ratio);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        layoutParams.width = imageWidth;
        // Height is width over ratio: a 1080 px image at the default 2.0 is 540 px high, and at
        // 1.5 it is 720.
        layoutParams.height = (int) (imageWidth / ratio);
        image.setLayoutParams(layoutParams);
        String url = forecast.getBigImgUrl();
        loadImage(image, url, R.drawable.default_big, null);
        // A status other than 0 or 1 leaves both buttons as they were before this bind.
        if (forecast.getUserForeshowStatus() == 0) {
            setButtonsVisibility(View.VISIBLE, View.GONE);
        } else if (forecast.getUserForeshowStatus() == 1) {
            setButtonsVisibility(View.GONE, View.VISIBLE);
        }
        long seconds;

        // Seconds left before the start, from StringUtils.computeInterval over the bean's begin
        // time, server time and forecast id; zero or less means the live has begun.
        seconds = StringUtils.computeInterval(forecast.getBeginTime(), forecast.getServerCurrentTime(), forecast.getLiveForeshowId());
        // The countdown is stopped in case an earlier binding of this reused view started it.
        if (seconds <= 0) {
            showLiveNow();
            countdown.stop();
        } else {
            countdown.setTime(seconds);
            countdown.start();
            // The listener is replaced on each bind. When it fires it calls showLiveNow, which
            // reads the forecast field, so it acts on whichever bean is bound at that moment.
            countdown.setOnFinishListener(new CountdownView.OnFinishListener() {
                @Override
                public void onFinish() {
                    showLiveNow();
                }
            });
        }
        // Runs after the branch above so that, for a positive count, the countdown is shown and
        // the title hidden; for zero or less it repeats what showLiveNow already did.
        updateTimeState(seconds);

        image.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        successButton.setOnClickListener(this);
    }

    /**
     * The live state shows the title instead of the countdown, hides both buttons, and sets the
     * bottom view's title text only if that view exists in the layout.
     */
    private void showLiveNow() {
        updateTimeState(0);
        setButtonsVisibility(View.GONE, View.GONE);
        TextView textView = (TextView) bottomView.findViewById(R.id.bottom8_title);
        if (textView != null) {
            textView.setText("正在直播");
        }
    }

    /**
     * The title text is written only on the non-positive branch; while the count is running, the
     * title view is hidden instead.
     */
    private void updateTimeState(long duration) {
        if (duration <= 0) {
            titleView.setText(forecast.getTitle());
            setCountdownVisibility(View.GONE, View.VISIBLE);
        } else {
            setCountdownVisibility(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the branches below then act on the id of the
        // tapped view.
        super.onClick(v);
        if (v.getId() == actionButton.getId()) {
            LiveForecastRequest.subscribe(String.valueOf(forecast.getLiveForeshowId()), this).setKeyValue("forecast", forecast);
        } else if (v.getId() == successButton.getId()) {
            LiveForecastRequest.unsubscribe(String.valueOf(forecast.getLiveForeshowId()), this).setKeyValue("forecast", forecast);
        } else if (v.getId() == image.getId()) {
            // Here the start time is compared with the device clock in milliseconds, while the
            // countdown above comes from computeInterval.
            long now = System.currentTimeMillis();
            // 预告开始
            if (now > forecast.getBeginTime()) {
                // Any liveType other than 1 enters through LiveManager, with an empty string
                // argument and needPassword == 1 as its flag.
                if (liveType == 1) {
                    // 互动
                    LiveSkipActivity.invoke(context, String.valueOf(forecast.getLiveForeshowId()), forecast.getBigImgUrl());
                } else {
                    // 会议
                    LiveManager.getInstance().enterLive(context, String.valueOf(forecast.getLiveForeshowId()), forecast.getBigImgUrl(), "", forecast.getNeedPassword() == 1);
                }
            } else {
                // Before the start, invoke type 85 opens LiveWebActivity after checkLogin, passing
                // isHost == 1 and status == 1 as flags. Any other invoke is navigated only when
                // the context is an Activity; otherwise the tap does nothing.
                if (forecast.getInvoke().getType() == 85) {
                    UserManager.getInstance().checkLogin();
                    LiveWebActivity.invoke(context, forecast.getUrl(), forecast.getBeginTime(), forecast.getTitle(), forecast.isHost() == 1, "" + forecast.getLiveForeshowId(), forecast.getUserForeshowStatus() == 1, liveType);
                } else {
                    // 还没开始
                    if (context instanceof Activity) {
                        InvokeNavigator.navigate((Activity) context, forecast.getInvoke());
                    }
                }
            }
        }
    }

    private void setButtonsVisibility(int actionVisibility, int successVisibility) {
        actionButton.setVisibility(actionVisibility);
        successButton.setVisibility(successVisibility);
    }

    private void setCountdownVisibility(int countdownVisibility, int titleVisibility) {
        countdown.setVisibility(countdownVisibility);
        titleView.setVisibility(titleVisibility);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // 210012 answers a subscribe and 210013 an unsubscribe. The status of the forecast the
        // request was for is updated, so a rebind shows the same button; the buttons change only
        // while this view still shows that forecast.
        LiveForecastBean requested = (LiveForecastBean) request.getKeyValue("forecast");
        switch (request.getResponseCode()) {
            case 210012:
                if (requested == forecast) {
                    setButtonsVisibility(View.GONE, View.VISIBLE);
                }
                requested.setUserForeshowStatus(1);
                break;
            case 210013:
                if (requested == forecast) {
                    setButtonsVisibility(View.VISIBLE, View.GONE);
                }
                requested.setUserForeshowStatus(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpStart(HttpRequest request) {

    }

    @Override
    public void onHttpError(HttpRequest request) {
        // On failure, the status of the forecast the request was for goes back to what it was
        // before the request.
        LiveForecastBean requested = (LiveForecastBean) request.getKeyValue("forecast");
        switch (request.getResponseCode()) {
            case 210012:
                requested.setUserForeshowStatus(0);
                break;
            case 210013:
                requested.setUserForeshowStatus(1);
                break;
            default:
                break;
        }
        // Any toast still shown by ToastHelper is cancelled before the failure message, which
        // appears for every error whatever the response code.
        ToastHelper.cancel();
        ToastHelper.show(context, context.getResources().getString(R.string.sub_group_fail), 0);
    }
}
