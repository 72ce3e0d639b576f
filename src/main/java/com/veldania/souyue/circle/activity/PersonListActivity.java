/*
 * Shows one flat list of names and opens the entry that is tapped. onCreate reads type and kind
 * from the intent, sets the title, builds the ListView and a hidden empty label, then sends one of
 * three requests with id 0. onHttpResponse keeps the returned JSON array in items and fills the
 * list from it, and onItemClick reads the same array by position.
 */
package com.veldania.souyue.circle.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.ui.ActivityLauncher;
import com.veldania.souyue.im.ac.IMChatActivity;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.ydypt.ui.view.CSouyueTabInner;

import http.HttpRequest;
import http.RequestManager;
import request.PersonRequest;
import request.PrimeHeaderRequest;

/**
 * A user's fans (type 0), follows (1) or circles (2), a circle's group chats (3), or the signed-in
 * user's own items of the extra "kind" (4): a tap opens the user's page, the circle, the group's
 * chat or the item as the home list opens it.
 */
public class PersonListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int CIRCLES = 2;
    public static final int GROUPS = 3;
    /** Kinds: 1 what the user wrote in a channel, 2 their circle posts, 3 comments, 4 favourites, 5 what they read. */
    public static final int MINE = 4;
    /**
     * Indexed by type 0 to 3. MINE (4) is past its end, which is why onCreate takes that title
     * from mine_lists instead.
     */
    private static final int[] TITLES = {R.string.person_fans, R.string.person_follows, R.string.person_circles,
            R.string.circle_groups};

    private int type;
    private ListView list;
    private TextView empty;
    /**
     * The array from the last reply. List positions equal indexes here, because the adapter is
     * built from it in order.
     */
    private JsonArray items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        int kind = getIntent().getIntExtra("kind", 1);
        // kind picks mine_lists entry kind - 1; for example, the default kind 1 gives index 0 and
        // kind 4 gives index 3.
        setTitle(type == MINE ? getResources().getStringArray(R.array.mine_lists)[kind - 1] : getString(TITLES[type]));
        list = new ListView(this);
        list.setOnItemClickListener(this);
        setContentView(list);
        empty = new TextView(this);
        empty.setText(R.string.list_empty);
        empty.setVisibility(View.GONE);
        // The label sits over the list, not inside it, and stays gone until setEmptyView lets the
        // ListView control its visibility.
        addContentView(empty, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (type == GROUPS) {
            PrimeHeaderRequest.send(0, this, getIntent().getStringExtra("srp_id"), UserManager.getInstance().getToken());
        } else if (type == MINE) {
            RequestManager.getInstance().requestMine(0, UserManager.getInstance().getToken(), kind, this);
        } else {
            PersonRequest.send(0, this, "list", "type", type, "uid", getIntent().getLongExtra("uid", 0),
                    "srp_id", getIntent().getStringExtra("srp_id"), "interest_id", getIntent().getLongExtra("interest_id", 0));
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // Groups come under the body's groups key, while every other type is a top-level JSON
        // array.
        items = type == GROUPS ? response.getBody().getAsJsonArray("groups") : response.getJsonArray();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            // MINE entries are labelled by title and all other types by name. A missing key throws
            // here.
            names[i] = items.get(i).getAsJsonObject().get(type == MINE ? "title" : "name").getAsString();
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setEmptyView(empty);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == MINE) {
            // The whole JSON entry is mapped onto a SearchResultItem by Gson, so its keys must
            // match that class's fields.
            CSouyueTabInner.openItem(this, new Gson().fromJson(items.get(position), SearchResultItem.class));
            return;
        }
        JsonObject item = items.get(position).getAsJsonObject();
        if (type == GROUPS) {
            IMChatActivity.invoke(this, 1, item.get("id").getAsLong());
        } else if (type == CIRCLES) {
            ActivityLauncher.startInterestCircle(this, item.get("srpId").getAsString(), item.get("keyword").getAsString(),
                    item.get("name").getAsString(), "");
        } else {
            // Types 0 and 1 both open the person page of the entry's id.
            PersonPageParam param = new PersonPageParam();
            param.setViewerUid(item.get("id").getAsLong());
            ActivityLauncher.openPersonPage(this, param);
        }
    }
}
