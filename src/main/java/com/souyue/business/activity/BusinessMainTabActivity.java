/*
 * The static invoke starts this screen from any Context with a plain intent that carries no
 * extras.
 */
package com.souyue.business.activity;

import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.bases.BaseActivity;

/** The organisations' home with its tabs. */
public class BusinessMainTabActivity extends BaseActivity {

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BusinessMainTabActivity.class));
    }
}
