package pager;

import android.view.View;
import android.widget.FrameLayout;

import app.ui.base.FragmentStateAdapter;

// Places the holder's fragment once its container has a parent
public final class ContainerLayoutListener implements View.OnLayoutChangeListener {

    /**
     * Because the listener removes itself before placing the fragment, a layout pass caused by the
     * placement does not call back into it.
     */
    public final FrameLayout container;
    public final PageViewHolder holder;
    public final FragmentStateAdapter adapter;

    public ContainerLayoutListener(FragmentStateAdapter adapter, FrameLayout container, PageViewHolder holder) {
        this.adapter = adapter;
        this.container = container;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Wait until the container has a parent
        if (container.getParent() != null) {
            // React only once
            container.removeOnLayoutChangeListener(this);

            adapter.placeFragmentInViewHolder(holder);
        }
    }
}
