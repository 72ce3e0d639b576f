/*
 * Adapter for a list that mixes many kinds of rows over one list of BaseListData. getItemViewType
 * maps each item's own view type to a slot from 0 to 29, and createItemRender builds the render
 * for that slot from one of two tables, chosen by AppConfig.isNewListStyle(). createBottomRender
 * picks a bottom holder from the data type that ListTextUtils reports. The list is held by
 * reference and changed in place by the append, prepend, remove and clear methods, none of which
 * notify observers, so callers must call notifyDataSetChanged afterwards.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.database.DataSetObserver;

import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.video.VideoRender;

import adrender.AdBannerRender;
import adrender.AdItemRender;
import appconfig.AppConfig;
import articlerender.ArticleRender;
import extrarender.ButtonRender;
import extrarender.HeaderRender;
import newlist.ClickCardRender;
import newlist.GalleryRender;
import newlist.ImageTextRender;
import newlist.LiveCardRender;
import newlist.MultiImageRender;
import newlist.PhotoCardRender;
import newlist.QuoteRender;
import newlist.SearchCardRender;
import newlist.ShareCardRender;
import newlist.TextRender;
import newlist.VideoCardRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 混合数据源ListViewAdapter
 */
public final class MixedListAdapter extends BaseListAdapter {
    /**
     * Backing list, shared with whoever passed it in; getItems and getDataList both return this
     * same object.
     */
    List items;
    /**
     * When true, isEmpty reports false whatever the count.
     */
    private boolean showEmpty;

    public final void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    private Context context;

    public MixedListAdapter(Context context, List data) {
        super(context, data);
        // A null list becomes a new empty ArrayList so the mutators below work. A non-null list is
        // kept, not copied, so changes made through this adapter show in the caller's list.
        items = data == null ? new ArrayList<BaseListData>() : data;

        this.context = context;
    }

    @Override
    public final ItemRender createItemRender(int position) {
        Context ctx = context;
        // The slot from getItemViewType picks the class, and the data type is passed along to the
        // render as well.
        int pageType = getItemViewType(position);
        int itemViewType = ListTextUtils.getDataType(getItem(position));

        BaseItemRender render = null;
        // The same slot means different rows in the two tables: slot 0 is TextRender in the new
        // style but DefaultRender in the old, and slot 8 is SearchCardRender against BannerItem.
        if (AppConfig.isNewListStyle()) {
            switch (pageType) {
                case 0:
                    render = new TextRender(ctx, pageType, itemViewType, this);
                    break;
                case 1:
                    render = new ImageTextRender(ctx, pageType, itemViewType, this);
                    break;
                case 2:
                    render = new MultiImageRender(ctx, pageType, itemViewType, this);
                    break;
                case 3:
                    render = new VideoCardRender(ctx, pageType, itemViewType, this);
                    break;
                case 4:
                    render = new PhotoCardRender(ctx, pageType, itemViewType, this);
                    break;
                case 5:
                    render = new QuoteRender(ctx, pageType, itemViewType, this);
                    break;
                case 6:
                    render = new GalleryRender(ctx, pageType, itemViewType, this);
                    break;
                case 7:
                    render = new LiveCardRender(ctx, pageType, itemViewType, this);
                    break;
                case 8:
                    render = new SearchCardRender(ctx, pageType, itemViewType, this);
                    break;
                case 9:
                    render = new VideoItemRender(ctx, pageType, itemViewType, this);
                    break;
                case 10:
                    render = new ShareCardRender(ctx, pageType, itemViewType, this);
                    break;
                case 11:
                    render = new CardRender(ctx, pageType, itemViewType, this);
                    break;
                case 12:
                    render = new LiveItemRender(ctx, pageType, itemViewType, this);
                    break;
                case 13:
                    render = new LiveHeaderItem(ctx, pageType, itemViewType, this);
                    break;
                case 14:
                    render = new ClickCardRender(ctx, pageType, itemViewType, this);
                    break;
                case 15:
                    render = new TopicRender(ctx, pageType, itemViewType, this);
                    break;
                case 16:
                    render = new LiveShortcutItem(ctx, pageType, itemViewType, this);
                    break;
                case 17:
                    // Ad, button and header renders take only the context and this adapter, not
                    // the slot or data type.
                    render = new AdItemRender(ctx, this);
                    break;
                case 18:
                    render = new ButtonRender(ctx, this);
                    break;
                case 19:
                    render = new HeaderRender(ctx, this);
                    break;
                case 20:
                    render = new ArticleRender(ctx, pageType, itemViewType, this);
                    break;
                case 22:
                    render = new LocalCityRender(ctx, pageType, itemViewType, this);
                    break;
                case 24:
                    render = new BusinessCommunityHolder(ctx, pageType, itemViewType, this);
                    break;
                case 25:
                    render = new LiveForecastItem(ctx, pageType, itemViewType, this);
                    break;
                case 26:
                    render = new LiveForecastLiveItem(ctx, pageType, itemViewType, this);
                    break;
                case 27:
                    render = new LiveReviewRender(ctx, pageType, itemViewType, this);
                    break;
                case 28:
                    render = new MoreRender(ctx, pageType, itemViewType, this);
                    break;
                case 29:
                    render = new TopRender(ctx, pageType, itemViewType, this);
                    break;
                // Slots without a case here, 21 and 23, fall back to DefaultRender.
                default:
                    render = new DefaultRender(ctx, pageType, itemViewType, this);
                    break;
            }
        } else {
            // The old style covers fewer slots: 12, 16, 21, 23 and 25 to 29 have no case and get
            // DefaultRender, so an item of view type 85 (slot 25) shows as a default row here.
            switch (pageType) {
                case 0:
                    render = new DefaultRender(ctx, pageType, itemViewType, this);
                    break;
                case 1:
                    render = new ArticleItemRender(ctx, pageType, itemViewType, this);
                    break;
                case 2:
                    render = new OneImageRender(ctx, pageType, itemViewType, this);
                    break;
                case 3:
                    render = new ThreeImageRender(ctx, pageType, itemViewType, this);
                    break;
                case 4:
                    render = new SpecialRender(ctx, pageType, itemViewType, this);
                    break;
                case 5:
                    render = new BigImageRender(ctx, pageType, itemViewType, this);
                    break;
                case 6:
                    render = new GifRender(ctx, pageType, itemViewType, this);
                    break;
                case 7:
                    render = new VideoRender(ctx, pageType, itemViewType, this);
                    break;
                case 8:
                    render = new BannerItem(ctx, pageType, itemViewType, this);
                    break;
                case 9:
                    render = new VideoItemRender(ctx, pageType, itemViewType, this);
                    break;
                case 10:
                    render = new SearchResultRender(ctx, pageType, itemViewType, this);
                    break;
                case 11:
                    render = new CardRender(ctx, pageType, itemViewType, this);
                    break;
                case 13:
                    render = new AdBannerRender(ctx, this);
                    break;
                case 14:
                    render = new WebRender(ctx, pageType, itemViewType, this);
                    break;
                case 15:
                    render = new TopicRender(ctx, pageType, itemViewType, this);
                    break;
                case 17:
                    render = new AdItemRender(ctx, this);
                    break;
                case 18:
                    render = new ButtonRender(ctx, this);
                    break;
                case 19:
                    render = new HeaderRender(ctx, this);
                    break;
                case 20:
                    render = new ArticleRender(ctx, pageType, itemViewType, this);
                    break;
                case 22:
                    render = new LocalCityRender(ctx, pageType, itemViewType, this);
                    break;
                case 24:
                    render = new BusinessCommunityHolder(ctx, pageType, itemViewType, this);
                    break;
                default:
                    render = new DefaultRender(ctx, pageType, itemViewType, this);
                    break;
            }
        }


        return render;
    }

    @Override
    public final BottomRender createBottomRender(int position) {

        Context ctx = context;
        // The bottom holder depends only on the data type, never on the slot.
        int dataType = ListTextUtils.getDataType(getItem(position));

        BaseListHolder holder = null;
        switch (dataType) {
            // Data type 0 gives no bottom holder, and the null goes back to the caller.
            case 0:
                holder = null;
                break;
            case 1:
                holder = new CommentBottomHolder(ctx, dataType, this);
                break;
            case 2:
                holder = new ShareBottomHolder(ctx, dataType, this);
                break;
            case 3:
                holder = new LikeBottomHolder(ctx, dataType, this);
                break;
            case 4:
                holder = new FollowBottomHolder(ctx, dataType, this);
                break;
            case 5:
                holder = new ReportBottomHolder(ctx, dataType, this);
                break;
            case 6:
                holder = new ActivityBottomHolder(ctx, dataType, this);
                break;
            case 7:
                holder = new DislikeBottomHolder(ctx, dataType, this);
                break;
            case 8:
                holder = new TitleBottomHolder(ctx, dataType, this);
                break;
            case 9:
                holder = new SearchBottomHolder(ctx, dataType, this);
                break;
            // Unknown data types get the same comment holder as type 1.
            default:
                holder = new CommentBottomHolder(ctx, dataType, this);
                break;
        }


        return holder;
    }

    // Maps the data's view type to the render slot used by createItemRender
    @Override
    public final int getItemViewType(int position) {
        // Any view type not listed below leaves this at 0, which is TextRender in the new style
        // and DefaultRender in the old.
        int type = 0;
        BaseListData data = (BaseListData) getItem(position);
        switch (data.getViewType()) {
            case 1:
                type = 0;
                break;
            case 10:
                type = 5;
                break;
            // Two view types share slot 2.
            case 11:
            case 81:
                type = 2;
                break;
            case 13:
                type = 3;
                break;
            case 19:
                type = 1;
                break;
            case 20:
                type = 8;
                break;
            case 40:
                type = 4;
                break;
            case 50:
                type = 6;
                break;
            case 52:
                type = 28;
                break;
            case 53:
                type = 22;
                break;
            case 61:
                type = 9;
                break;
            case 62:
                type = 10;
                break;
            case 63:
                type = 11;
                break;
            case 70:
                type = 15;
                break;
            case 71:
                type = 29;
                break;
            case 80:
                type = 7;
                break;
            case 82:
                type = 12;
                break;
            case 83:
                type = 13;
                break;
            case 84:
                type = 16;
                break;
            case 85:
                type = 25;
                break;
            case 86:
                type = 26;
                break;
            case 87:
                // The only mapping that depends on the style: 27 (LiveReviewRender) in the new
                // style, and 17 (AdItemRender) in the old, whose table has no case 27.
                type = AppConfig.isNewListStyle() ? 27 : 17;
                break;
            case 89:
                type = 18;
                break;
            case 90:
                type = 14;
                break;
            case 91:
                type = 24;
                break;
            case 92:
                type = 19;
                break;
            case 101:
                type = 20;
                break;
        }
        return type;
    }

    @Override
    public final int getViewTypeCount() {
        // Android requires every value from getItemViewType to be below this count; the highest
        // slot used is 29, so 30 covers slots 0 to 29.
        return 30;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final boolean isEmpty() {
        // With showEmpty set, the adapter never reports empty, so a list view bound to it does not
        // swap in its empty view even with no items.
        return showEmpty ? false : super.isEmpty();
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // The framework's observable throws on a null observer, so a null is ignored instead.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? 0 : (items.get(position));
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they shift whenever items are prepended or removed.
        return position;
    }

    public final void setItems(List data) {
        // Takes the caller's list by reference, as the constructor does for a non-null list.
        items = data;
    }

    public final void appendItems(List data) {
        // Appends at the end; this, prepend, remove and clear all change the shared list in place.
        items.addAll(data);
    }

    public final void prependItems(List data) {
        // Index 0 puts the new items before the old ones in their own order, so each existing
        // position moves up by data.size(); with 3 new items, old position 0 becomes 3.
        items.addAll(0, data);
    }

    public final void removeItem(Object object) {
        items.remove(object);
    }

    public final List<BaseListData> getItems() {
        return items;
    }

    public final List getDataList() {
        return items;
    }

    public final void clearItems() {
        items.clear();
    }
}
