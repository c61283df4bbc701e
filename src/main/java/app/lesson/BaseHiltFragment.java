/*
 * Base fragment that gives a lesson fragment a per-fragment component holder and injects its ad
 * coordinator when it attaches. Both attach callbacks call ensureHiltAttach to wrap the host
 * context once, then call inject, which reaches the singleton component through
 * generatedComponent. getContext and onGetLayoutInflater hand out InjectedContextWrapper
 * instances, so lookups and inflated views see this fragment's component. The holder is built
 * lazily under a lock, and injection runs at most once per instance.
 */
package app.lesson;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ads.AdCoordinator;
import app.di.FragmentComponentImpl;
import compat.ContextChecks;
import component.GeneratedComponent;
import dagger.hilt.internal.Preconditions;
import injection.FragmentComponentHolder;
import injection.InjectedContextWrapper;

public abstract class BaseHiltFragment<VB extends ViewBinding> extends BaseAdFragment<VB> implements GeneratedComponent {

    /**
     * Stays null until the first ensureHiltAttach; onAttach(Activity) compares it with the new
     * activity to detect a second attach to a different host.
     */
    public InjectedContextWrapper contextWrapper;
    public boolean isHiltAttach;
    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built holder from
     * another thread.
     */
    public volatile FragmentComponentHolder componentManager;
    public final Object lock = new Object();
    /**
     * Set before the lookup, so repeated attach callbacks skip injection even if both onAttach
     * overloads run.
     */
    public boolean injected = false;

    /**
     * Only the first call builds the wrapper; later calls keep it, so the context seen by injected
     * code never changes for this instance.
     */
    public final void ensureHiltAttach() {
        if (contextWrapper == null) {
            contextWrapper = new InjectedContextWrapper(super.getContext(), this);
            isHiltAttach = ContextChecks.isInjected(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The component must implement LessonFragmentInjector, and the next line casts this to
            // LessonFragment, so only LessonFragment instances get through injection without a
            // ClassCastException.
            LessonFragmentInjector injector = ((LessonFragmentInjector) generatedComponent());
            ((LessonFragment) this).appSetting = (AdCoordinator) ((FragmentComponentImpl) injector).singletonComponent.adCoordinatorProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids locking once the holder exists, the inner
        // one stops two threads from each creating a holder.
        if (componentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentHolder(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no base context and no injected attach has happened;
        // otherwise it builds the wrapper on demand and returns it.
        if (super.getContext() == null && !isHiltAttach) {
            return null;
        } else {
            ensureHiltAttach();
            return contextWrapper;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach always passes because contextWrapper is still null; a later attach
        // fails only when the wrapper's activity differs from the new one.
        boolean flag = true;
        if (contextWrapper != null) {
            InjectedContextWrapper wrapper = contextWrapper;
            if (FragmentComponentHolder.findActivity(wrapper) != activity) {
                flag = false;
            }
        }

        Preconditions.checkState(flag, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureHiltAttach();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureHiltAttach();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater original = super.onGetLayoutInflater(bundle);
        // cloneInContext makes every view inflated through this inflater receive the injected
        // wrapper as its context.
        LayoutInflater cloned = original.cloneInContext(new InjectedContextWrapper(original, this));
        return cloned;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.d_2.B(this, super.getDefaultViewModelProviderFactory());
    }
}
