package com.veldania.souyue.payment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Stands in for the payment service's pay screen (which can't be had): it shows what is to be
 * paid and answers unpaid (RESULT_CANCELED). No payment is ever made.
 */
public class MixPayActivity extends Activity {

    /** A new order number: the time to the second and four random digits. */
    public static String createOrderNum() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + (1000 + new Random().nextInt(9000));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("subject") + " " + getIntent().getStringExtra("total_fee"));
        setContentView(text);
        setResult(RESULT_CANCELED);
        finish();
    }
}
