/*
 * Binds a forecast row with a title and two buttons. The image width is the screen width less
 * DensityUtils.dip2px(context, 20), the height comes from the bean's ratio, and the title is taken
 * straight from the bean. Taps on the image and on both buttons all reach onClick, which only
 * hands them to the base class.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.LiveForecastBean;
import com.veldania.souyue.utils.DensityUtils;

import screen.ScreenUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 描述: 直播预告(正在直播、预约直播)item
 */
public final class LiveForecastLiveItem extends BaseItemRender {
    private LiveForecastBean forecast;
    private ZSImageView image;
    private TextView titleView;
    private Button liveButton;
    private Button appointmentButton;
    private int screenWidth;
    private int imageWidth;
    private String category;

    public LiveForecastLiveItem(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
        screenWidth = ScreenUtils.getScreenWidth(context);
        imageWidth = screenWidth - DensityUtils.dip2px(context, 20);
    }

    @Override
    public final View createView() {
        view = View.inflate(context, R.layout.listitem_live_list_forecast_live, null);
        image = (ZSImageView) view.findViewById(R.id.forecast_image);
        titleView = (TextView) view.findViewById(R.id.forecast_title);
        liveButton = (Button) view.findViewById(R.id.forecast_button_live);
        appointmentButton = (Button) view.findViewById(R.id.forecast_button_appointment);
        return super.createView();
    }

    @Override
    public final void bindView(int position) {
        super.bindView(position);

        forecast = (LiveForecastBean) adapter.getItem(position);
        image.setVisibility(View.VISIBLE);
        // With no positive imgRatio this default keeps the height at half the width.
        double ratio = 2.0;
        category = forecast.getCategory();
        if (category == null) {
            category = "";
        }

        // Same hundredths ratio as the forecast row: imgRatio 200 gives 2.00 and parses back to
        // 2.0.
        if (forecast.getImgRatio() > 0) {
            DecimalFormat format = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
            ratio = Double.parseDouble(format.format(forecast.getImgRatio() / 100.0));
        }
        image.a((float) ratio);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        layoutParams.width = imageWidth;
        // The int cast truncates: a width of 1020 at ratio 1.33 gives 766.9, stored as 766.
        layoutParams.height = (int) (imageWidth / ratio);
        image.setLayoutParams(layoutParams);
        String url = forecast.getBigImgUrl();
        loadImage(image, url, R.drawable.default_big, null);
        titleView.setText(String.valueOf(forecast.getTitle()));
        // Listeners are set again on each bind, and all three lead to onClick below.
        image.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        appointmentButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
