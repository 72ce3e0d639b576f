/*
 * The static invoke opens this screen from a Context with a bare intent and no extras.
 */
package com.souyue.business.activity;

import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.bases.BaseActivity;

/** The organisations' list. */
public class BusinessSnsActivity extends BaseActivity {

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BusinessSnsActivity.class));
    }
}
