/*
 * Subscription list for one category. onCreate maps nav_index to a category and title and requests
 * the list. A tap on a row either opens a private circle's own page or sends an add or delete
 * request for that row. Both requests answer through onHttpResponse and onHttpError, told apart by
 * the request type. currentItem holds the row last tapped, and a subscribe answer is applied to
 * whatever row it holds at that moment.
 */
package com.veldania.souyue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.view.LoadingDialog;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.net.FontSizeHelper;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.UserManager;

import java.util.List;

import http.HttpRequest;
import http.HttpRequestManager;
import json.JsonUtil;
import listadapter.SubscribedItemAdapter;
import subscribe.SubscribeManagerFactory;

/**
 * All the items of one kind (nav_index: the string of its name; interest circles for any other),
 * each checked while the user subscribes it; a tap subscribes or unsubscribes it.
 */
public class SubscribeListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    /**
     * Request types given to the manager and read back from the request in the callbacks to tell
     * the list answer from a subscribe answer.
     */
    private static final int LIST = 1;
    private static final int SUBSCRIBE = 2;

    /**
     * Tied to this activity; cancelAll in onDestroy stops any requests still pending.
     */
    private final HttpRequestManager requestManager = new HttpRequestManager(this);
    private ListView listView;
    private SubscribedItemAdapter adapter;
    private LoadingDialog loadingDialog;
    private SuberedItemInfo currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myread_tab);
        styleTitleBar(R.id.rl_login_titlebar);
        styleTitleText(R.id.activity_bar_title);
        findViewById(R.id.goBack).setOnClickListener(this);
        // 0 when absent; any value other than the rss or subject string ids, including 0, gets the
        // interest category and the interest title.
        int nav = getIntent().getIntExtra("nav_index", 0);
        String category = "interest";
        if (nav == R.string.manager_grid_rss) {
            category = "rss";
        } else if (nav == R.string.manager_grid_subject) {
            category = "srp";
        } else {
            nav = R.string.manager_grid_insterest;
        }
        ((TextView) findViewById(R.id.activity_bar_title)).setText(nav);
        listView = (ListView) findViewById(R.id.discover_list);
        listView.setOnItemClickListener(this);
        loadingDialog = new LoadingDialog(this);
        // The answer arrives in onHttpResponse as LIST and builds the adapter; until then adapter
        // is null and no row exists to tap.
        requestManager.requestCategory(LIST, UserManager.getInstance().getUserId(), category, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so that no answer reaches the finished activity.
        requestManager.cancelAll();
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored so that onHttpResponse can apply the subscribe answer to this row.
        currentItem = adapter.getItem(position);
        // a private circle is joined on its own page
        if ("1".equals(currentItem.getType())) {
            Navigator.openSubscribe(this, currentItem.getId(), 2);
            return;
        }
        // The dialog shows progress first; the answer then switches it to add or delete success,
        // the limit notice, or an error.
        loadingDialog.show();
        loadingDialog.showProgress();
        // Status "0" sends "del" and any other status sends "add"; the id goes as a string, along
        // with the size value from FontSizeHelper.
        requestManager.requestSubscribe(SUBSCRIBE, UserManager.getInstance().getUserId(),
                FontSizeHelper.getSizeValue(), currentItem.getSrpId(), "0".equals(currentItem.getStatus()) ? "del"
                        : "add", currentItem.getCategory(), currentItem.getId() + "", currentItem.getKeyword(), this);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        if (request.getRequestType() == LIST) {
            // The JSON array becomes the row list; each list answer replaces the adapter.
            adapter = new SubscribedItemAdapter(this, (List<SuberedItemInfo>) JsonUtil.fromJson(
                    response.getJsonArray(), new TypeToken<List<SuberedItemInfo>>() {
                    }.getType()));
            listView.setAdapter(adapter);
            return;
        }
        adapter.updateItem(currentItem);
        // The status is read after adapter.updateItem, so this branch depends on what that call
        // leaves in currentItem.
        if ("0".equals(currentItem.getStatus())) {
            loadingDialog.showAddSuccess();
            // Keeps the local subscription store from SubscribeManagerFactory in step with the
            // server's answer.
            SubscribeManagerFactory.create().addSubscribe(currentItem);
        } else {
            loadingDialog.showDelSuccess();
            SubscribeManagerFactory.create().removeSubscribe(currentItem);
        }
        // the subscriptions tab reloads its grid
        PrefsUtil.putBoolean("update", true);
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Errors on the list request are ignored, leaving the list without an adapter and no
        // dialog showing.
        if (request.getRequestType() != SUBSCRIBE) {
            return;
        }
        // Code 700 shows the dialog's limit notice; every other code shows the general error.
        if (request.getError().getCode() == 700) {
            loadingDialog.showLimitNotice();
        } else {
            loadingDialog.showError();
        }
    }
}
