package com.veldania.souyue.circle.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.circle.view.OverScrollView;

import http.RequestManager;

/**
 * Over-scroll listener for the page. Nothing here runs while touchLock is held.
 */
final class PersonalCenterActivityOverScroll implements OverScrollView.OnOverScrollListener
{
	final PersonalCenterActivity activity;

	PersonalCenterActivityOverScroll(PersonalCenterActivity personalcenteractivity)
	{
		super();
		activity = personalcenteractivity;
	}

	// 1500 is the resting scroll position of the over-scroll view
	@Override
	public final void onScrolled(int i, int j, int k, int l)
	{
		if(activity.touchLock == null || !activity.touchLock.locked) {
			// Both the old and new positions being above 1500 means the user is pulling down past
			// rest.
			if(l < 1500 && j < 1500)
			{
				Log.d("PersonalCenterActivity", (new StringBuilder("deltaY=")).append(l - 1500).toString());
				PersonalCenterActivity.setPulling(activity, true);
				// The header scale grows with the pull. For example, l = 1180 is 320 px of pull,
				// so f = 320 / 160 = 2 and scaleHeader receives -2.
				float f = java.lang.Math.abs(l - 1500) / 160F;
				activity.scaleHeader(-1F * f);
			} else
			{
				PersonalCenterActivity.setPulling(activity, false);
			}
			if(j != 1500)
			{
				int i1 = activity.headImage.getHeight();
				int j1 = activity.scrollView.getChildAt(0).getTop();
				int k1 = activity.titleBar.getHeight();
				// The title bar takes over from the floating buttons once the content has scrolled
				// past the header height minus the title bar height.
				if(j - 1500 - j1 > i1 - k1)
				{
					// With an empty name the bars keep their current state.
					if(!TextUtils.isEmpty(activity.nameText.getText()))
					{
						activity.floatLeftView.setVisibility(8);
						activity.floatRightView.setVisibility(8);
						activity.titleBar.setVisibility(0);
						if(!activity.isSelf)
						{
							TextView textview = activity.titleText;
							String s = activity.getString(R.string.others_info_home);
							Object aobj[] = new Object[1];
							aobj[0] = activity.nameText.getText();
							textview.setText(String.format(s, aobj));
						}
						if(activity.imStatus == 2)
						{
							activity.titleImView.setVisibility(0);
						}
					}
				} else
				{
					activity.floatLeftView.setVisibility(0);
					activity.floatRightView.setVisibility(0);
					activity.titleBar.setVisibility(8);
				}
			}
			// Refresh only after both loads have finished, the pull has been released, and the
			// view is back within 20 px of rest.
			if(activity.infoLoaded && activity.postsLoaded && activity.pullReleased && java.lang.Math.abs(l - 1500) < 20)
			{
				RequestManager.getInstance();
				if(!RequestManager.isNetworkAvailable(activity.appContext))
				{
					Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u91CD\u8BD5", 0).show();
					// Returning here also skips the load-more check below for this event.
					return;
				}
				activity.loadingImage.startAnimation(activity.loadingAnimation);
				activity.reset();
				activity.imBar.setVisibility(8);
				activity.loadPersonInfo(activity.params.getSrp_id(), activity.imStatus, activity.params.getViewerUid(), activity.infoType, activity.params.getComment_id(), activity.user.token());
				PersonalCenterActivity.loadPosts(activity, activity.params.getViewerUid(), activity.postSource, activity.params.getInterest_id(), activity.imStatus, 1, 10, 0L);
			}
			// Load more only at the bottom, when no load, refresh or end-of-list state blocks it.
			if(activity.scrollView.isScrollBottom() && !activity.postsLoading && !activity.postsEnded && activity.canLoadMore && !activity.refreshing)
			{
				RequestManager.getInstance();
				if(RequestManager.isNetworkAvailable(activity.appContext))
				{
					// pageIndex++ sends the current page and then advances it. The request also
					// carries the adapter's last id, with page size 10.
					PersonalCenterActivity.loadPosts(activity, activity.params.getViewerUid(), activity.postSource, activity.params.getInterest_id(), activity.imStatus, activity.pageIndex++, 10, activity.postAdapter.getLastId());
					PersonalCenterActivity.setPostsLoading(activity, true);
					activity.loadMoreErrorShown = false;
					activity.footerProgress.setVisibility(0);
					activity.footerText.setText("\u6B63\u5728\u52A0\u8F7D\u2026");
				} else
				if(!activity.loadMoreErrorShown)
				{
					activity.loadMoreErrorShown = true;
					Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u91CD\u8BD5", 0).show();
					activity.footerProgress.setVisibility(8);
					activity.footerText.setText("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u4E0A\u62C9\u91CD\u8BD5");
				}
			}
		}
	}

	@Override
	public final void onPullRefresh()
	{
		PersonalCenterActivity.setPullReleased(activity, true);
	}
}
