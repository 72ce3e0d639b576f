/*
 * The static invoke starts this screen from any Context with a plain intent that carries no
 * extras.
 */
package com.souyue.business.activity;

import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.bases.BaseActivity;

/** The guide to the organisations. */
public class BusinessOrgGuideActivity extends BaseActivity {

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BusinessOrgGuideActivity.class));
    }
}
