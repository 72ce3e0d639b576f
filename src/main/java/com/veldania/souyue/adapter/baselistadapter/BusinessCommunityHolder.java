/*
 * Renders one post in a business community list: author block, an optional goods card parsed from
 * JSON, title and body text, images, and a footer with like, favourite and comment counts.
 * bindData resolves the post from the adapter item and keeps it in the item field. onClick,
 * setUpState and setFavouriteState all read that field, so they only work after bindData has run
 * for the row. The images are either one large picture or a grid of up to nine cells laid out as
 * three rows of three. Like and favourite clicks go to the listener; a comment click opens the
 * detail screen for a result.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.google.gson.Gson;
import com.souyue.business.models.BusinessDynamicCommunityItemData;
import com.souyue.platform.module.GoodsInfo;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.CommunityItemData;
import com.veldania.souyue.im.util.PhotoUtils;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.module.listmodule.BaseInvoke;
import com.veldania.souyue.module.listmodule.FootItemBean;
import com.veldania.souyue.net.FontSizeHelper;
import com.veldania.souyue.utils.DefaultImageOptions;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.Navigator;
import com.veldania.souyue.utils.StringUtils;
import appconfig.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @类名称:BusinessCommunityHolder
 * @功能描述: 商家社区 ListViewHolder
 */
public final class BusinessCommunityHolder extends BaseItemRender implements BottomRender {
    /**
     * Horizontal padding in dp for each side; at 352 it is doubled and converted to pixels before
     * being subtracted from the screen width.
     */
    private int padding = 10; // padding

    private View authorInfoView; // 作者ui部分
    private ZSImageView authorLogoView; // 作者头像

    private RelativeLayout goodsLayout;
    private ImageView goodsPicView;
    private TextView goodsTitleView;
    private TextView goodsDescView;

    private TextView createTimeView; // 发表时间
    private TextView titleView; //标题
    private TextView contentView; // 正文
    private TextView nicknameView; //社区昵称

    private FrameLayout imageContainer; // 图片container
    private LinearLayout oneToThreeLayout;
    private LinearLayout fourToSixLayout;
    private LinearLayout sevenToNineLayout;
    private ZSImageView bigImageView;
    /**
     * Filled in order from cell 1 to cell 9, so list index i shows url i, and indexes 0-2, 3-5 and
     * 6-8 sit in the three row layouts.
     */
    private List<ZSImageView> imageViews;

    private LinearLayout upLayout;
    private LinearLayout favouriteLayout;
    private LinearLayout commentLayout;

    private ImageView upIconView;
    private TextView upCountView;
    private ImageView favouriteIconView;
    private TextView favouriteCountView;
    private ImageView commentIconView;
    private TextView commentCountView;

    /**
     * Rebuilt on every bindData call and used only for the author avatar.
     */
    private DisplayImageOptions imageOptions; // 头像默认图

    /**
     * Set by bindData and read by the click and state methods; it stays null until the first bind,
     * which is why onClick checks it.
     */
    private CommunityItemData item; // 数据项
    private FootItemBean footItem; // 底部数据

    /**
     * The grid cell width is the total image width divided by this value.
     */
    private int columnCount =3; // 图片列数
    /**
     * Recomputed on every bind from the screen width, and halved for the single-image case.
     */
    private int imageSize; // 图片总宽度

    /**
     * Shared by the liked and favourited states, so both highlights always use the same color.
     */
    private int upColor = Color.parseColor("#eb413d"); // 已赞已收藏颜色

    public BusinessCommunityHolder(Context context, int viewType, int bottomType, BaseListAdapter adapter) {
        super(context, viewType, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_business_community, null);

        // 作者
        authorInfoView = view.findViewById(R.id.community_author_info);
        authorLogoView = (ZSImageView) view.findViewById(R.id.author_logo);
        nicknameView = (TextView) view.findViewById(R.id.author_nickname);
        createTimeView = (TextView) view.findViewById(R.id.posts_time);

        // 标题 正文
        titleView = (TextView) view.findViewById(R.id.community_posts_title);
        contentView = (TextView) view.findViewById(R.id.community_posts_content);

        // 图集
        imageContainer = (FrameLayout) view.findViewById(R.id.community_images);
        // The list order decides which url each cell shows, so the add calls below must stay in
        // cell order.
        imageViews = new ArrayList<ZSImageView>();
        ZSImageView one = (ZSImageView) view.findViewById(R.id.comm_nine_image_1);
        ZSImageView two = (ZSImageView) view.findViewById(R.id.comm_nine_image_2);
        ZSImageView three = (ZSImageView) view.findViewById(R.id.comm_nine_image_3);
        ZSImageView four = (ZSImageView) view.findViewById(R.id.comm_nine_image_4);
        ZSImageView five = (ZSImageView) view.findViewById(R.id.comm_nine_image_5);
        ZSImageView six = (ZSImageView) view.findViewById(R.id.comm_nine_image_6);
        ZSImageView seven = (ZSImageView) view.findViewById(R.id.comm_nine_image_7);
        ZSImageView eight = (ZSImageView) view.findViewById(R.id.comm_nine_image_8);
        ZSImageView nine = (ZSImageView) view.findViewById(R.id.comm_nine_image_9);

        oneToThreeLayout = (LinearLayout) view.findViewById(R.id.ll_images_one_three);
        fourToSixLayout = (LinearLayout) view.findViewById(R.id.ll_images_four_six);
        sevenToNineLayout = (LinearLayout) view.findViewById(R.id.ll_images_sever_nine);
        imageViews.add(one);
        imageViews.add(two);
        imageViews.add(three);
        imageViews.add(four);
        imageViews.add(five);
        imageViews.add(six);
        imageViews.add(seven);
        imageViews.add(eight);
        imageViews.add(nine);
        bigImageView = (ZSImageView) view.findViewById(R.id.comm_nine_image_big);

        // goods
        goodsLayout = (RelativeLayout) view.findViewById(R.id.rl_show_goods);
        goodsPicView = (ImageView) view.findViewById(R.id.iv_goods_pic);
        goodsTitleView = (TextView) view.findViewById(R.id.search_item_text);
        goodsDescView = (TextView) view.findViewById(R.id.search_item_desc);

        authorLogoView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);

        upLayout = (LinearLayout) view.findViewById(R.id.ll_up);
        favouriteLayout = (LinearLayout) view.findViewById(R.id.ll_favourite);
        commentLayout = (LinearLayout)view.findViewById(R.id.ll_comment);

        upLayout.setOnClickListener(this);
        favouriteLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        upIconView = (ImageView)view.findViewById(R.id.iv_icon_up);
        upCountView = (TextView) view.findViewById(R.id.tv_up_count);

        favouriteIconView = (ImageView) view.findViewById(R.id.iv_icon_favourite);
        favouriteCountView = (TextView) view.findViewById(R.id.tv_favourite_count);

        commentIconView = (ImageView) view.findViewById(R.id.iv_icon_comment);
        commentCountView = (TextView) view.findViewById(R.id.tv_comment_count);

        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);

        if (adapter.getItem(position) instanceof CommunityItemData) {
            item = (CommunityItemData) adapter.getItem(position);
        } else {
            BusinessDynamicCommunityItemData temp = (BusinessDynamicCommunityItemData) adapter.getItem(position);
            item = temp.getBlogjson();
        }

        // Only a value of 1 hides the author block; every other value shows it, and both branches
        // set visibility because the row view is reused.
        if (item.getUserInfo() == 1) {
            // 不显示社区作者
            authorInfoView.setVisibility(View.GONE);
        } else {
            authorInfoView.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(item.getGoodsInfo())) {
            // A null parse result hides the card; text that is not valid JSON for GoodsInfo makes
            // Gson throw, and the exception leaves bindData.
            GoodsInfo goodsInfo = new Gson().fromJson(item.getGoodsInfo(), GoodsInfo.class);
            if (goodsInfo == null) {
                goodsLayout.setVisibility(View.GONE);
            } else {
                goodsLayout.setVisibility(View.VISIBLE);
                goodsInfo = new Gson().fromJson(item.getGoodsInfo(), GoodsInfo.class);
                goodsTitleView.setText(goodsInfo.getTitle());
                goodsDescView.setText(goodsInfo.getMarketprice());
                DefaultImageOptions.imageLoader.displayImage(goodsInfo.getThumb(), goodsPicView, DefaultImageOptions.defaultOptions);
            }
        } else {
            goodsLayout.setVisibility(View.GONE);
        }

        // 详情点击
        BaseInvoke baseInvoke = new BaseInvoke();
        baseInvoke.setInterestId(item.getInterestId());
        baseInvoke.setUrl(item.getUrl());
        baseInvoke.setSignId(item.getSignId());
        baseInvoke.setId(item.getId());
        baseInvoke.setSrpId(item.getSrpId());
        baseInvoke.setTitle(item.getTitle());
        baseInvoke.setDesc(item.getDesc());
        baseInvoke.setData(item);
        baseInvoke.setImage(item.getImage());
        item.setInvoke(baseInvoke);

        // The avatar loads with disk and memory caching, one placeholder drawable for loading,
        // empty and failed states, and corners rounded by 10.
        imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true).showImageOnLoading(R.drawable.cloud_pingtai_default_cion)
                .showImageForEmptyUri(R.drawable.cloud_pingtai_default_cion)
                .showImageOnFail(R.drawable.cloud_pingtai_default_cion)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        PhotoUtils.loadImage(PhotoUtils.UriType.HTTP, item.getUserLogo(), authorLogoView, imageOptions);

        // An empty nickname falls back to the numeric user id, so the name line is never blank.
        String nickname = StringUtils.isEmpty(item.getNickname()) ? String.valueOf(item.getUserId())
                : item.getNickname();
        nicknameView.setText(nickname);

        // The title is hidden only when the app config asks for it and the title is empty;
        // otherwise it is drawn with its optional icon.
        if (AppConfig.hideEmptyTitle() && StringUtils.isEmpty(item.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            StringUtils.setTitleWithIcon(item.getTitleIcon(), buildTitle(item), titleView);
        }

        if (item.getDesc() != null && item.getDesc().length() > 0) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(item.getDesc());
        } else {
            contentView.setVisibility(View.GONE);
        }

        // All three rows are hidden first; the grid loop shows again only the parent row of each
        // cell that gets a url, so unused rows stay collapsed.
        oneToThreeLayout.setVisibility(View.GONE);
        fourToSixLayout.setVisibility(View.GONE);
        sevenToNineLayout.setVisibility(View.GONE);

        // 图片区域
        double imageRatio = 1;
        // The ratio arrives as a percentage; 150 becomes 1.50 after formatting to two decimals,
        // and Locale.US symbols give a '.' separator that Double.parseDouble accepts.
        if (item.getImgRatio() > 0) {
            imageRatio = Double.parseDouble(new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US)).format(item.getImgRatio() / 100.0));
        }
        // For example a 1080 px wide screen at density 3 loses 60 px of padding, leaving 1020 px
        // for images.
        imageSize = FontSizeHelper.getScreenWidth() - DensityUtils.dipToPx(context, padding * 2);
        List<String> urls = item.getImage();
        if (urls != null) {
            // Inserting a blank at index 2 turns four images into a two-by-two look: cells 0 and 1
            // fill row one, the blank keeps cell 2 empty, and the last two go to cells 3 and 4.
            // The change is stored back into the post, and the list then has five entries, so
            // later binds of the same post do not insert again.
            if (urls.size() == 4) { // 四张图片时第三格留空
                urls.add(2, "");
                item.setImage(urls);
            }
            // A single image takes a square half of the available width, for example 510 px out of
            // 1020.
            if (urls.size() == 1) { // 显示一张图
                bigImageView.setVisibility(View.VISIBLE);
                bigImageView.a((float)imageRatio);
                imageSize = imageSize/2;
                FrameLayout.LayoutParams bigParam = new FrameLayout.LayoutParams(imageSize, imageSize);
                bigImageView.setLayoutParams(bigParam);
                String imageStr =  urls.get(0);
                // The "@!syimg" marker is removed from the url before loading the large image.
                if (StringUtils.isNotEmpty(imageStr) && imageStr.contains("@!syimg")) {
                    imageStr = imageStr.replace("@!syimg", "");
                }
                showImage(bigImageView, imageStr, R.drawable.cloud_pingtai_default_cion, null);

                // Every grid cell is hidden so that cells from a previously bound multi-image row
                // do not stay on screen.
                for (int j = 0; j < imageViews.size(); j++) {
                    imageViews.get(j).setVisibility(View.GONE);
                }
            } else { // 显示九宫格图片
                bigImageView.setVisibility(View.GONE);
                // Cells are square at one third of the width; with 1020 px that is 340 px each.
                int width = imageSize / columnCount;
                int height = width;
                int every = width;
                if (urls.size() == 1) {
                    width = every * 2;
                    height = (int) (width / imageRatio);
                }
                for (int i = 0; i < imageViews.size(); i++) {
                    ZSImageView imageView = imageViews.get(i);
                    if (i < urls.size()) {
                        ((LinearLayout) imageView.getParent()).setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
                        imageView.setLayoutParams(param);

                        String imageStr = urls.get(i);
                        showImage(imageView, imageStr, R.drawable.cloud_pingtai_default_cion, null);
                        // Only the blank inserted at index 2 is made INVISIBLE; it keeps its space
                        // in row one, while empty urls at other positions stay visible and show
                        // the placeholder.
                        if (!StringUtils.isEmpty(imageStr) || i != 2) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Cells past the url count are collapsed; with five urls, cells 5 to 8 are
                        // hidden, and so is row three.
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Without an image list, the large image and all cells are hidden; the rows were
            // already hidden above.
            bigImageView.setVisibility(View.GONE);
            for (int i = 0; i < imageViews.size(); i++) {
                ZSImageView imageView = imageViews.get(i);
                imageView.setVisibility(View.GONE);
            }
        }

        // When the footer data is null, the time, counts and icons keep the values of the previous
        // row that used this view.
        footItem = item.getFootView();
        if (footItem != null) {
            createTimeView.setText(StringUtils.formatTime("" + footItem.getCtime()));
            commentCountView.setText("" + footItem.getCommentsCount());
            favouriteCountView.setText("" + footItem.getFavoritedCount());
            upCountView.setText("" + footItem.getUpCount());
            // A value of 0 means not liked and any other value means liked; the favourite check
            // below uses the same rule.
            if (footItem.getIsUp() == 0) { // 未赞
                upIconView.setImageResource(R.drawable.ico_heart);
                upCountView.setTextColor(context.getResources().getColor(R.color.gray_66));
            } else { //已赞
                upIconView.setImageResource(R.drawable.ico_heart_h);
                upCountView.setTextColor(upColor);
            }

            if (footItem.getHasFavorited() == 0) { // 未收藏
                favouriteIconView.setImageResource(R.drawable.ico_star);
                favouriteCountView.setTextColor(context.getResources().getColor(R.color.gray_66));
            } else { // 已收藏
                favouriteIconView.setImageResource(R.drawable.ico_star_h);
                favouriteCountView.setTextColor(upColor);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (item == null) {
            return;
        }

        // Like and favourite pass this holder along with the post, so the listener can later call
        // setUpState or setFavouriteState on this row.
        if (id == R.id.ll_up) { //点赞
            listener.onUpClick(this, item);
        } else if (id == R.id.ll_favourite) { // 收藏
            listener.onFavouriteClick(this, item);
        } else if (id == R.id.ll_comment) { // 评论
            // The detail request copies the post's ids, category, text and comment flag, and sets
            // skip to 1 before the screen is started with request code 10001.
            DetailItem detailItem = new DetailItem();
            detailItem.setInterestId(item.getInterestId());
            detailItem.setBlogId(item.getBlogId());
            detailItem.setSrpId(item.getSrpId());
            detailItem.setId(item.getId() + "");
            detailItem.setCategory(item.getCategory());
            detailItem.setDescription(item.getDesc());
            detailItem.setTitle(item.getTitle());
            detailItem.setSkip(1);
            detailItem.setIsComment(item.getIsComment());
            Navigator.startDetailForResult(context, detailItem, 10001);
        }
    }

    /**
     * The count is read from the post's footer data, so the caller must update that count first
     * and the post must have non-null footer data; only the icon, text and color change.
     */
    public void setUpState(boolean isUp) {
        if (isUp) {
            upIconView.setImageResource(R.drawable.ico_heart_h);
            upCountView.setText(item.getFootView().getUpCount()+"");
            upCountView.setTextColor(upColor);
        } else {
            upIconView.setImageResource(R.drawable.ico_heart);
            upCountView.setText(item.getFootView().getUpCount()+"");
            upCountView.setTextColor(context.getResources().getColor(R.color.gray_66));
        }
    }

    /**
     * Same as setUpState; it exists as a second entry point with the same behavior.
     */
    public void updateVote(boolean isUp) {
        setUpState(isUp);
    }

    /**
     * Same as setFavouriteState under the other spelling.
     */
    public void setFavoriteState(boolean isfavourite) {
        setFavouriteState(isfavourite);
    }

    public void setFavouriteState(boolean isfavourite) {
        if (isfavourite) {
            favouriteIconView.setImageResource(R.drawable.ico_star_h);
            favouriteCountView.setText(item.getFootView().getFavoritedCount()+"");
            favouriteCountView.setTextColor(upColor);
        } else {
            favouriteIconView.setImageResource(R.drawable.ico_star);
            favouriteCountView.setText(item.getFootView().getFavoritedCount()+"");
            favouriteCountView.setTextColor(context.getResources().getColor(R.color.gray_66));
        }
    }
}
