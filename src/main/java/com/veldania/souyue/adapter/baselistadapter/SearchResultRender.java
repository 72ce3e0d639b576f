/*
 * Renders a search result row with a thumbnail and a title. The bound item is kept in searchItem,
 * and the item's full image list is stored as the image view's tag.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.facebook.drawee.view.ZSImageView;
import com.souyue.platform.newsouyue.module.SearchItemData;
import com.veldania.souyue.R;

import java.util.List;

public final class SearchResultRender extends BaseItemRender {

    private SearchItemData searchItem;

    private ZSImageView image;

    public SearchResultRender(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
        super(context, itemType, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_searchresult, null);
        this.image = (ZSImageView) view.findViewById(R.id.image);
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        searchItem = (SearchItemData) adapter.getItem(position);
        List<String> images = searchItem.getImage();
        // With a null or empty image list, the default picture shows and the tag is cleared.
        if (images != null && images.size() > 0) {
            loadImage(image, images.get(0), R.drawable.default_small, null);
            // The whole list is stored as the tag, not only the first URL.
            this.image.setTag(images);
        } else {
            loadImage(image, null, R.drawable.default_small, null);
            this.image.setTag(null);
        }
        // The title comes from the inherited getTitle; with a title icon, ListTextUtils builds the
        // title with the icon, and otherwise it is parsed as HTML.
        if (searchItem.getTitleIcon() != null) {
            titleText.setText(ListTextUtils.buildTitle(context, searchItem.getTitleIcon(), getTitle(searchItem)));
        } else {
            titleText.setText(Html.fromHtml(getTitle(searchItem)));
        }
    }
}
