/*
 * Lists stored pedometer rows in a plain list, one text line each, with an empty view when the
 * database returns none.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldania.anfangb.R;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;

import java.util.ArrayList;
import java.util.List;

/** The user's sessions, newest first: each start and saved finish with the day's totals then. */
public class HistoryRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_ped_history);
        setTitle(R.string.ped_history_title);
        List<String> rows = new ArrayList<String>();
        for (StepItem item : TradeDBUtil.getInstance().selectHistoryRecord(20, 0)) {
            // An over value of 2 marks a finish and any other value a start. For example, step
            // 1200, distance 0.845, calory 50.7 and time 3725000 give "… 结束 1200步 0.85公里 50卡路里
            // 01:02:05", with the calories truncated.
            rows.add(item.date + (item.over == 2 ? " 结束 " : " 开始 ") + item.step + "步 "
                    + PedUtils.getFormatDistance(item.distance) + " " + (int) item.calory + "卡路里 "
                    + PedUtils.getFormatTime(item.time, 1));
        }
        ListView list = (ListView) findViewById(R.id.ped_history_list);
        // The empty view takes the list's place whenever the adapter holds no rows.
        list.setEmptyView(findViewById(R.id.ped_history_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
