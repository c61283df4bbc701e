/*
 * Forwards every RecyclerView adapter change to one handler chosen by kind, ignoring positions and
 * counts. Kind 0 sends each event to a PrimaryItemUpdater as a forced visibility pass, and any
 * other kind calls DataChangeHandler.onDataChanged once per event. The target must match the kind
 * or the cast throws ClassCastException.
 */
package pager;

import androidx.recyclerview.widget.RecyclerView;

import data.DataChangeHandler;

public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    public final Object target;
    public final int kind;

    public AdapterObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        switch (kind) {
            // Passing true makes updateFragmentVisibility redo the lifecycle pass even when the
            // current item id equals the stored primary id.
            case 0:
                ((PrimaryItemUpdater) target).updateFragmentVisibility(true);
                break;
            default: ((DataChangeHandler) target).onDataChanged(); break;
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        switch (kind) {
            case 0:
                // Range events reuse onChanged so they get the same forced update.
                onChanged();
                break;
            default: ((DataChangeHandler) target).onDataChanged(); break;
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        switch (kind) {
            case 0:
                onChanged();
                break;
            default: ((DataChangeHandler) target).onDataChanged(); break;
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        switch (kind) {
            case 0:
                onChanged();
                break;
            default: ((DataChangeHandler) target).onDataChanged(); break;
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        switch (kind) {
            case 0:
                onChanged();
                break;
            default: ((DataChangeHandler) target).onDataChanged(); break;
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        switch (kind) {
            case 0:
                onChanged();
                break;
            default: ((DataChangeHandler) target).onDataChanged(); break;
        }
    }
}
