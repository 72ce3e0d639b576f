/*
 * Shows the user's subscriptions in a three-column grid and lets them be removed. onCreate builds
 * the adapter over items and asks the server for the list. onHttpResponse tells the two request
 * kinds apart by type code: a LIST reply fills items, and a REMOVE reply drops the pending
 * removing item. A long press flips editable, which redraws each cell with or without a delete
 * icon and tells the GridEditListener; in that mode a tap sends an unsubscribe request. Items are
 * matched by srpId, not by object identity.
 */
package com.veldania.souyue.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.R;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.net.FontSizeHelper;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import http.HttpListener;
import http.HttpRequest;
import http.HttpRequestManager;
import json.JsonUtil;
import subscribe.SubscribeManagerFactory;

/**
 * The user's subscriptions in a grid. A long press turns edit mode on or off; in edit mode a tap
 * unsubscribes the item.
 */
public class ManagerGridFragment extends Fragment implements HttpListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Request type codes; responses and errors carry them back to choose the branch.
     */
    private static final int LIST = 1;
    private static final int REMOVE = 2;

    /** Told when the grid enters (true) or leaves edit mode. */
    public interface GridEditListener {
        void setEditEnable(boolean isEdit);
    }

    private final List<SuberedItemInfo> items = new ArrayList<SuberedItemInfo>();
    private ArrayAdapter<SuberedItemInfo> adapter;
    private GridView grid;
    private GridEditListener editListener;
    private boolean editable;
    private HttpRequestManager requestManager;
    /**
     * The item whose unsubscribe request is in flight; a REMOVE reply removes it from the grid and
     * from the subscribe manager.
     */
    private SuberedItemInfo removing;

    public static Fragment newInstance(Bundle args) {
        ManagerGridFragment fragment = new ManagerGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment has its own manager, so onDestroy can cancel just this fragment's
        // requests.
        requestManager = new HttpRequestManager(getActivity());
        adapter = new ArrayAdapter<SuberedItemInfo>(getActivity(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getTitle());
                // The right-side delete icon appears only in edit mode; setEditable calls
                // notifyDataSetChanged so every cell redraws.
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, editable ? android.R.drawable.ic_delete : 0, 0);
                return view;
            }
        };
        // Runs before the grid exists; the adapter is already in place to take the reply.
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnItemLongClickListener(this);
        return grid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this fragment's outstanding requests as it is destroyed.
        requestManager.cancelAll();
    }

    /** Shows the item unless it is there already; animate scrolls to it. */
    public void addItem(SuberedItemInfo item, boolean animate) {
        // An item whose srpId is already present is not added again, but it is still scrolled to
        // when animate is set.
        if (indexOf(item) < 0) {
            items.add(item);
            adapter.notifyDataSetChanged();
        }
        if (animate && grid != null) {
            // indexOf runs after the add, so a newly added item scrolls to the last position.
            grid.smoothScrollToPosition(indexOf(item));
        }
    }

    public void removeItem(SuberedItemInfo item) {
        int index = indexOf(item);
        if (index >= 0) {
            items.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    /** Reloads the user's subscriptions from the server. */
    public void refresh() {
        // The reply arrives in onHttpResponse with type LIST; the current user id and font size
        // settings go with the request.
        requestManager.requestUserSubscribeList(LIST, UserManager.getInstance().getUserId(),
                FontSizeHelper.getSizeKey(), FontSizeHelper.getSizeValue(), this);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        adapter.notifyDataSetChanged();
        if (editListener != null) {
            editListener.setEditEnable(editable);
        }
    }

    public void setGridEditListener(GridEditListener listener) {
        editListener = listener;
    }

    /**
     * Linear search on srpId that returns -1 when nothing matches, which addItem and removeItem
     * test for.
     */
    private int indexOf(SuberedItemInfo item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSrpId().equals(item.getSrpId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editable) {
            // The grid keeps showing the item until the REMOVE reply arrives.
            removing = items.get(position);
            // Sends the "del" action with the item's srpId, category, id as a string and keyword.
            requestManager.requestSubscribe(REMOVE, UserManager.getInstance().getUserId(),
                    FontSizeHelper.getSizeValue(), removing.getSrpId(), "del", removing.getCategory(),
                    removing.getId() + "", removing.getKeyword(), this);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it.
        setEditable(!editable);
        return true;
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // A REMOVE reply carries no list; it only drops the item locally and from the subscribe
        // manager.
        if (request.getRequestType() == REMOVE) {
            removeItem(removing);
            SubscribeManagerFactory.create().removeSubscribe(removing);
            return;
        }
        // Each LIST reply rebuilds the list from scratch, so items added through addItem since
        // then are replaced by the server's list.
        items.clear();
        HttpResponse response = (HttpResponse) request.getResponse();
        for (SuberedItemInfo item : (List<SuberedItemInfo>) JsonUtil.fromJson(response.getJsonArray(),
                new TypeToken<List<SuberedItemInfo>>() {
                }.getType())) {
            // the user's own ("0"), not the recommendations
            if ("0".equals(item.getStatus())) {
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // A failed LIST request shows nothing and leaves the grid as it was.
        if (request.getRequestType() == REMOVE) {
            Toast.makeText(getActivity(), R.string.subscribe_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
