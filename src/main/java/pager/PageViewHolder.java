/*
 * Bare RecyclerView holder for a page container view, keeping no state of its own.
 */
package pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;

    public PageViewHolder(View container) {
        super(container);
    }
}
