/*
 * Scroll handler that drives the page's scroll behaviour from each over-scroll event. One call of
 * onScrolled does four things in order. It scales the header while the view is pulled above rest,
 * and it swaps the floating buttons for the title bar once the header has scrolled under it. It
 * starts a full refresh when a released pull settles back near rest, and it requests the next page
 * of posts at the bottom. onPullRefresh only sets pullReleased, which the refresh step reads.
 */
package com.veldania.souyue.circle.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

	@Override
	public final void onScrolled(int x, int y, int oldX, int oldY)
	{
		if(activity.touchLock == null || !activity.touchLock.locked) {
			// Both the old and new positions being above REST means the user is pulling down past
			// rest.
			if(oldY < OverScrollView.REST && y < OverScrollView.REST)
			{
				Log.d("PersonalCenterActivity", (new StringBuilder("deltaY=")).append(oldY - OverScrollView.REST).toString());
				// setPulling(true) is repeated on every event while the pull lasts. Any event
				// outside this case clears it again.
				PersonalCenterActivity.setPulling(activity, true);
				// The header scale grows with the pull. For example, oldY = 1180 is 320 px of pull,
				// so f = 320 / 160 = 2 and scaleHeader receives -2.
				float f = java.lang.Math.abs(oldY - OverScrollView.REST) / 160F;
				activity.scaleHeader(-1F * f);
			} else
			{
				PersonalCenterActivity.setPulling(activity, false);
			}
			// At exactly REST the floating buttons and title bar keep their current state.
			if(y != OverScrollView.REST)
			{
				// Example: with headerHeight 400 and titleBarHeight 100, y must exceed REST +
				// contentTop + 300 for the title bar to show. At exactly that value the floating
				// buttons stay.
				int headerHeight = activity.headImage.getHeight();
				int contentTop = activity.scrollView.getChildAt(0).getTop();
				int titleBarHeight = activity.titleBar.getHeight();
				// The title bar takes over from the floating buttons once the content has scrolled
				// past the header height minus the title bar height.
				if(y - OverScrollView.REST - contentTop > headerHeight - titleBarHeight)
				{
					// With an empty name the bars keep their current state.
					if(!TextUtils.isEmpty(activity.nameText.getText()))
					{
						// In both branches the floating views and the title bar are switched in
						// opposite directions.
						activity.floatLeftView.setVisibility(View.GONE);
						activity.floatRightView.setVisibility(View.GONE);
						activity.titleBar.setVisibility(View.VISIBLE);
						if(!activity.isSelf)
						{
							// The page owner's own title is left unchanged. Other users get the
							// others_info_home format filled with the name.
							activity.titleText.setText(String.format(activity.getString(R.string.others_info_home), activity.nameText.getText()));
						}
						if(activity.imStatus == 2)
						{
							// This listener never hides titleImView again, so once shown it stays.
							activity.titleImView.setVisibility(View.VISIBLE);
						}
					}
				} else
				{
					activity.floatLeftView.setVisibility(View.VISIBLE);
					activity.floatRightView.setVisibility(View.VISIBLE);
					activity.titleBar.setVisibility(View.GONE);
				}
			}
			// Refresh only after both loads have finished, the pull has been released, and the
			// view is back within 20 px of rest.
			if(activity.infoLoaded && activity.postsLoaded && activity.pullReleased && java.lang.Math.abs(oldY - OverScrollView.REST) < 20)
			{
				// The network check comes before any reset, so an offline refresh leaves the
				// loaded data on screen.
				if(!RequestManager.isNetworkAvailable(activity.appContext))
				{
					Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
					// Returning here also skips the load-more check below for this event.
					return;
				}
				// Here the animation starts before reset, the reverse of the order used by the
				// retry listener.
				activity.loadingImage.startAnimation(activity.loadingAnimation);
				activity.reset();
				activity.imBar.setVisibility(View.GONE);
				activity.loadPersonInfo(activity.params.getSrp_id(), activity.imStatus, activity.params.getViewerUid(), activity.infoType, activity.params.getComment_id(), activity.user.token());
				PersonalCenterActivity.loadPosts(activity, activity.params.getViewerUid(), activity.postSource, activity.params.getInterest_id(), activity.imStatus, 1, 10, 0L);
			}
			// Load more only at the bottom, when no load, refresh or end-of-list state blocks it.
			if(activity.scrollView.isScrollBottom() && !activity.postsLoading && !activity.postsEnded && activity.canLoadMore && !activity.refreshing)
			{
				// Example: with pageIndex 2, the call below requests page 2 and leaves 3 for the
				// next bottom event.
				if(RequestManager.isNetworkAvailable(activity.appContext))
				{
					// pageIndex++ sends the current page and then advances it. The request also
					// carries the adapter's last id, with page size 10.
					PersonalCenterActivity.loadPosts(activity, activity.params.getViewerUid(), activity.postSource, activity.params.getInterest_id(), activity.imStatus, activity.pageIndex++, 10, activity.postAdapter.getLastId());
					// While postsLoading is set, the check above rejects further load-more
					// requests.
					PersonalCenterActivity.setPostsLoading(activity, true);
					// Clearing the flag lets the next offline attempt show its toast again.
					activity.loadMoreErrorShown = false;
					activity.footerProgress.setVisibility(View.VISIBLE);
					// footerProgress is shown with new footer text while the request runs.
					activity.footerText.setText("\u6B63\u5728\u52A0\u8F7D\u2026");
				} else
				if(!activity.loadMoreErrorShown)
				{
					// loadMoreErrorShown limits repeated bottom events while offline to one toast
					// and one footer change.
					activity.loadMoreErrorShown = true;
					Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
					activity.footerProgress.setVisibility(View.GONE);
					activity.footerText.setText("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u4E0A\u62C9\u91CD\u8BD5");
				}
			}
		}
	}

	@Override
	public final void onPullRefresh()
	{
		// The refresh itself starts in onScrolled, once the view has settled within 20 px of rest
		// with both loads finished.
		PersonalCenterActivity.setPullReleased(activity, true);
	}
}
