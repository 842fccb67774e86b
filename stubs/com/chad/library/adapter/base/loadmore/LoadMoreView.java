// Stand-in for the list adapter helper's (BaseRecyclerViewAdapterHelper) load-more footer.
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_FAIL = 3, STATUS_END = 4, STATUS_GONE = 5;

    /** Shows the one view of the footer that fits the status. */
    public void convert(BaseViewHolder holder, int status) {
        // STATUS_DEFAULT shows the loading view here, where the library hides all three views for
        // that status.
        holder.setVisible(getLoadingViewId(), status == STATUS_LOADING || status == STATUS_DEFAULT)
                .setVisible(getLoadFailViewId(), status == STATUS_FAIL)
                .setVisible(getLoadEndViewId(), status == STATUS_END);
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
