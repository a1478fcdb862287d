/*
 * Shows a direct chat as a scrolling message list, built on the shared feed fragment and swapping
 * in a chat adapter, a paging rule and keyboard-aware scrolling. Setup replaces the parent's
 * layout listener with one that shifts the list by each change in height and keeps scrollOffset in
 * step. Content and load results arrive from the presenter through showContent, showFeedItems and
 * clearItems. checkScrollToBottom either jumps to position 0 or reveals the scroll button, and
 * fades the list in the first time. Errors are handled on the UI thread, and some of them close
 * the activity.
 */
package com.zalravo.prototype.presentation.modules.feed.view;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IFlexible;
import app.chat.DirectChatView;
import app.chatfeed.DirectChatAdapter;
import app.component.ParentComponent;
import app.feed.FeedView;
import app.modules.FeedModule;
import app.presenter.BasePresenter2;
import app.ui.base.BaseActivity2;
import app.chat.icons.KeyboardUtils;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.view.BaseView;

import butterknife.BindView;

import com.zalravo.prototype.presentation.modules.leads.feed.view.FeedFragment;
import com.zalravo.prototype.presentation.modules.leads.feed.view.FeedProgressFlexibleItem;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedViewModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class DirectChatFeedFragment extends FeedFragment {

    /**
     * Placeholder text that is set to the not-participant message when that error arrives.
     */
    @BindView(R.id.placeholder_description) public TextView userNotParticipantDescription;
    /**
     * Hidden (made invisible) whenever the not-participant placeholder is shown.
     */
    @BindView(R.id.placeholder_description_2) public View userNotParticipantDescriptionHide;

    /**
     * Kept in a field so the same listener instance stays attached after the parent's listener is
     * removed in setupViews.
     */
    public View.OnLayoutChangeListener layoutChangeListener2;

    /**
     * Arguments are passed through unchanged, so the parent fragment reads the same bundle.
     */
    public static FeedFragment newInstance(Bundle bundle) {
        DirectChatFeedFragment fragment = new DirectChatFeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ParentComponent createComponent() {
        // Must be called once the fragment is attached, because it casts the host activity to
        // reach its component.
        return ((BaseActivity2) getActivity()).getComponent().withModule(new FeedModule());
    }

    @Override
    public void insertItems(int insertPosition, List<IFlexible> items) {
        ((DirectChatAdapter) getAdapter()).addItems(insertPosition, items);
    }

    @Override
    public void initAdapter() {
        // Starts empty; later setItems calls replace the whole list.
        feedAdapter = new DirectChatAdapter<>(new ArrayList<>());
    }

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).setStackFromEnd(false);
        // Loading starts when the list comes within 10 items of its end.
        feedAdapter.setEndlessScrollThreshold(10);
        feedAdapter.setEndlessScrollListener(new eu.davidea.flexibleadapter.FlexibleAdapter.EndlessScrollListener() {
            @Override
            public void onLoadMore(int lastPosition, int currentPage) {
                // Only from position 25 onward is the presenter asked to refresh; below that onLoadMoreComplete is
                // called with null.
                if(lastPosition >= 25) {
                    getPresenterHost().getPresenter().refreshFeed();
                } else {
                    // Ends the pending load with no new items, so the progress item does not stay
                    // in the list.
                    feedAdapter.onLoadMoreComplete(null);
                }
            }

            @Override
            public void noMoreLoad(int size) {}
        }, new FeedProgressFlexibleItem());
        recyclerView.addOnScrollListener(new RecyclerView.u() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView's drag state, so the keyboard hides only when the user
                // starts dragging, not during programmatic scrolls.
                if(newState == 1) {
                    KeyboardUtils.hideKeyboardSoon(getActivity());
                }
            }
        });
        // Scrolls the list by the change in height so the visible messages stay in place
        layoutChangeListener2 = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (recyclerView == null) {
                return;
            }
            // Negative when the view shrinks, e.g. oldBottom 1000 and bottom 700 gives -300;
            // positive when it grows.
            int diff = -(oldBottom - bottom);
            // An oldBottom of 0 means the first layout, with nothing to compensate for.
            if (oldBottom != 0) {
                if (diff < 0) {
                    // Example: shrink -300 with offset 100 scrolls back only 100 and resets the
                    // offset to 0; with offset 500 the next branch scrolls -300 and the offset
                    // becomes 800.
                    if (Math.abs(diff) > Math.abs(scrollOffset)) {
                        int previousOffset = scrollOffset;
                        scrollOffset = -previousOffset + previousOffset;
                        recyclerView.scrollBy(0, previousOffset);
                    } else {
                        scrollOffset -= diff;
                        recyclerView.scrollBy(0, diff);
                    }
                } else {
                    scrollOffset -= diff;
                    recyclerView.scrollBy(0, diff);
                }
            }
        };
        // Removing the parent's listener stops both listeners from scrolling on the same layout
        // change.
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        recyclerView.addOnLayoutChangeListener(layoutChangeListener2);
        showKeyboardAnchor();
    }

    @Override
    public void checkScrollToBottom() {
        // Despite its name, this holds the first fully visible position, or -1 when no item is
        // fully visible.
        int visibleChildCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if(scrollOffset == 0 || visibleChildCount <= 1) {
            // Posted so the jump runs after the pending layout pass.
            recyclerView.post(() -> recyclerView.scrollToPosition(0));
            scrollBtn.setTag(R.integer.tag, true);
        } else {
            scrollBtn.setVisibility(View.VISIBLE);
            scrollBtn.setTag(true);
        }

        // A zero alpha marks the first display; fillAfter plus setAlpha(1) at the end keep the
        // list visible once the animation stops.
        if(recyclerView.getAlpha() == 0) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500);
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    recyclerView.setAlpha(1f);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            recyclerView.startAnimation(anim);
        }
    }

    @Override
    public void configureAdapter() {
        super.configureAdapter();
        ((DirectChatAdapter) getAdapter()).setPositionListener(position -> {
            if(recyclerView != null) {
                RecyclerView.p layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager) {
                    final int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    if(firstCompletelyVisibleItemPosition < 3) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            }
        });
    }

    @Override
    public void clearItems() {
        // Does not remove items; it only ends any pending load and hides the loading state.
        feedAdapter.onLoadMoreComplete(null);
        hideLoading();
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onEmptyFeed() {
        // An empty chat still shows the keyboard anchor so a first message can be typed.
        showKeyboardAnchor();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void showFeedItems(FeedViewModel feedViewModel) {
        ((DirectChatAdapter) getAdapter()).setItems(feedViewModel.getItems());
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void onPresenterReady(BasePresenter2 presenter) {
        super.onPresenterReady(presenter);
        // The chat view from the same host is handed to the feed presenter for both the swipe and
        // the geolocation setup.
        FeedView feedPresenterImpl = getPresenterHost().getPresenter();
        DirectChatView chatPresenterImpl = getPresenterHost().getChatView();
        feedPresenterImpl.setSwipeEnabled(chatPresenterImpl);
        feedPresenterImpl.onGeoLocation(chatPresenterImpl);
    }

    @Override
    public void showContent() {
        ((DirectChatAdapter) getAdapter()).setItems(((FeedViewModel) viewModel).getItems());
        // Items are always replaced, but the scroll check runs only when the online-state flag is
        // present and false.
        if(viewModel.isOnlineStateUpdate() == null || viewModel.isOnlineStateUpdate())
            return;
        checkScrollToBottom();
    }

    @Override
    public void showError(BaseView.ErrorType errorType) {
        // Runs on the UI thread because views are changed and the activity may be finished.
        getActivity().runOnUiThread(() -> {
            if(errorType == BaseView.ErrorType.USER_NOT_FOUND) {
                ToastUtils.showToast(R.string.error_user_not_found, getContext());
                getActivity().finish();
            } else  if(errorType == BaseView.ErrorType.USER_NOT_PARTICIPANT) {
                // Only acts if the parent has bound its noData view.
                if(noData != null) {
                    userNotParticipantDescription.setText(ResourceUtils.getString(R.string.user_not_participant_error));
                    userNotParticipantDescriptionHide.setVisibility(View.INVISIBLE);
                    hideContent();
                    noData.setVisibility(View.VISIBLE);
                }
            }
            // This check is separate from the ones above, so every type except CHATS_NO_RIGHTS,
            // including the two already handled, also reaches the parent's handler.
            if(errorType == BaseView.ErrorType.CHATS_NO_RIGHTS) {
                ToastUtils.showToast(R.string.direct_chat_disabled, getContext());
                getActivity().finish();
            } else {
                super.showError(errorType);
            }
        });
    }
}
