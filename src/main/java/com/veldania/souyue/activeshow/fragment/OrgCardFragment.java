/*
 * Shows one organisation item's content as padded text. newInstance is how it must be created: it
 * stores the item and the organisation's id, name and logo in the arguments. onCreateView reads
 * only the item back; without arguments, getArguments is null and it throws.
 */
package com.veldania.souyue.activeshow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.souyue.activeshow.module.OrganizationItem;

/** A card of the organisation screen: its text. */
public class OrgCardFragment extends Fragment {

    public static OrgCardFragment newInstance(OrganizationItem item, String orgId, String orgName, String orgLogo) {
        OrgCardFragment fragment = new OrgCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putString("orgid", orgId);
        args.putString("orgname", orgName);
        args.putString("orglogo", orgLogo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        // Padding is 16 dp converted to pixels and truncated to an int: density 1.5 gives 24, and
        // density 2.625 gives 42.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(((OrganizationItem) getArguments().getSerializable("item")).getContent());
        return view;
    }
}
