/*
 * Lets the walker edit the daily goal, weight and step length. onCreate fills the fields from the
 * trade preferences, and save writes them back under the keys PedometerSettings reads, then closes
 * the screen.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.veldania.anfangb.R;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.UserManager;

/** The walker's profile: the daily step target, body weight and step length. */
public class MyProfileActivity extends Activity {
    private TradeSharedPreferences mSettings;
    private String mGoalKey;
    private EditText goalEt, weightEt, stepLengthEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_ped_profile);
        setTitle(R.string.ped_profile);
        mSettings = TradeSharedPreferences.getInstance();
        // The goal key carries the user name, so each account keeps its own goal, which is 0 until
        // saved.
        mGoalKey = UserManager.getInstance().getUserName() + "trade_ped";
        PedometerSettings settings = new PedometerSettings(mSettings);
        goalEt = (EditText) findViewById(R.id.ped_profile_goal);
        weightEt = (EditText) findViewById(R.id.ped_profile_weight);
        stepLengthEt = (EditText) findViewById(R.id.ped_profile_step_length);
        goalEt.setText(mSettings.getInt(mGoalKey, 0) + "");
        weightEt.setText(settings.getBodyWeight() + "");
        stepLengthEt.setText(settings.getStepLength() + "");
        findViewById(R.id.ped_profile_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        try {
            mSettings.putInt(mGoalKey, Integer.parseInt(goalEt.getText().toString()));
            // The text is parsed first so only a number is stored; "65" is kept as "65.0", which
            // PedometerSettings reads back with Float.valueOf.
            mSettings.putString("body_weight", Float.parseFloat(weightEt.getText().toString()) + "");
            mSettings.putString("step_length", Float.parseFloat(stepLengthEt.getText().toString()) + "");
            finish();
        } catch (NumberFormatException e) {
            goalEt.requestFocus();
        }
    }
}
