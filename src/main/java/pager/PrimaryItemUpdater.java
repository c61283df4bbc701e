/*
 * Keeps ViewPager2 fragment lifecycles in step with the current page: the current item's fragment
 * may reach RESUMED and shows its menu, while every other added fragment is capped at STARTED with
 * its menu hidden. updateFragmentVisibility reads the adapter's fragment map and item list, and
 * primaryItemId remembers the last page made primary so repeat calls can be skipped. Changes are
 * batched into one transaction that is committed only when it holds operations.
 */
package pager;

import android.view.ViewParent;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import collection.LongMap;

import app.ui.base.FragmentStateAdapter;

public final class PrimaryItemUpdater {
    public Object fragmentAdapter;
    public Object viewPager;
    public long primaryItemId;
    public Object extraC;
    public Object extraD;
    public Object extraB;

    public static ViewPager2 requireViewPager(RecyclerView recyclerView) {
        // A RecyclerView with no parent or another kind of parent throws, with that parent shown
        // in the message.
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    public void updateFragmentVisibility(boolean primary) {
        FragmentStateAdapter adapter = (FragmentStateAdapter) fragmentAdapter;
        if (adapter.fragmentManager.P()) {
            return;
        }
        if (((ViewPager2) viewPager).getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            return; // do not update visibility while a page transition is in progress
        }
        LongMap fragments = adapter.fragments;
        if (fragments.size() == 0 || adapter.items.size() == 0) {
            return; // nothing to do
        }
        int currentItem = ((ViewPager2) viewPager).getCurrentItem();
        if (currentItem >= adapter.items.size()) {
            return; // current item is out of range
        }
        // The page position is used directly as the key into the fragment map, so page 2 looks up
        // id 2.
        long currentItemId = currentItem;
        if (currentItemId == primaryItemId && !primary) {
            return; // no work to do
        }
        Fragment currentPrimary = (Fragment) fragments.get(currentItemId);
        if (currentPrimary == null || !currentPrimary.isAdded()) {
            return; // we will need to wait until the Fragment is added
        }
        // Set only after the fragment is found added, so a call that returns early keeps the old
        // id and a later call retries.
        primaryItemId = currentItemId;

        FragmentManager fragmentManager = adapter.fragmentManager;
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);

        Fragment toResume = null;
        // E.g. with fragments at ids 0, 1 and 2 and page 1 current, 0 and 2 are capped at STARTED,
        // 1 is queued for RESUMED after the loop, and only 1 shows its menu.
        for (int ix = 0; ix < fragments.size(); ix++) {
            long thisItemId = fragments.keyAt(ix);
            Fragment fragment = (Fragment) fragments.valueAt(ix);
            if (!fragment.isAdded()) {
                continue; // skip Fragments that are not added
            }
            if (thisItemId != primaryItemId) {
                fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                toResume = fragment;
            }
            fragment.setMenuVisibility(thisItemId == primaryItemId);
        }
        if (toResume != null) { // in case the Fragment wasn't added yet
            fragmentTransaction.setMaxLifecycle(toResume, Lifecycle.State.RESUMED);
        }
        if (!fragmentTransaction.mOps.isEmpty()) {
            if (fragmentTransaction.mAddToBackStack) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            fragmentTransaction.mAllowAddToBackStack = false;
            fragmentTransaction.mManager.B(fragmentTransaction, false);
        }
    }
}
