package com.veldania.souyue.circle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.ui.ActivityLauncher;
import com.veldania.souyue.net.HttpResponse;

import http.HttpRequest;
import request.PersonRequest;

/** A user's fans (type 0), follows (1) or circles (2): a tap opens the user's page or the circle. */
public class PersonListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int CIRCLES = 2;
    private static final int[] TITLES = {R.string.person_fans, R.string.person_follows, R.string.person_circles};

    private int type;
    private ListView list;
    private JsonArray items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        setTitle(TITLES[type]);
        list = new ListView(this);
        list.setOnItemClickListener(this);
        setContentView(list);
        PersonRequest.send(0, this, "list", "type", type, "uid", getIntent().getLongExtra("uid", 0),
                "srp_id", getIntent().getStringExtra("srp_id"), "interest_id", getIntent().getLongExtra("interest_id", 0));
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        items = ((HttpResponse) request.getResponse()).getJsonArray();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getAsJsonObject().get("name").getAsString();
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonObject item = items.get(position).getAsJsonObject();
        if (type == CIRCLES) {
            ActivityLauncher.startInterestCircle(this, item.get("srpId").getAsString(), item.get("keyword").getAsString(),
                    item.get("name").getAsString(), "");
        } else {
            PersonPageParam param = new PersonPageParam();
            param.setViewerUid(item.get("id").getAsLong());
            ActivityLauncher.openPersonPage(this, param);
        }
    }
}
