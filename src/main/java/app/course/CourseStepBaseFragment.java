/*
 * Base for the course step fragment that hooks it into Dagger Hilt: a lazily built component
 * holder, a context wrapper shared by getContext and inflated views, and appSetting filled from
 * the component's ad coordinator provider. Either onAttach overload builds the wrapper first and
 * then calls injectMembers, which casts this to CourseStepFragment, so subclasses must be that
 * type.
 */
package app.course;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ads.AdCoordinator;

import dagger.hilt.internal.Preconditions;

import com.norribex.piano.guide.ui.course.CourseStepFragment;

import compat.ContextChecks;

import component.GeneratedComponent;

import app.di.FragmentComponentImpl;

import injection.FragmentComponentHolder;
import injection.InjectedContextWrapper;

import app.lesson.BaseAdFragment;

import androidx.viewbinding.ViewBinding;

public abstract class CourseStepBaseFragment<VB extends ViewBinding> extends BaseAdFragment<VB> implements GeneratedComponent {
    public volatile FragmentComponentHolder componentGenerated;
    public final Object componentLock = new Object();
    public InjectedContextWrapper componentContextHolder;
    public boolean componentContextInjected;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile field lets calls after the first skip the lock, and the second check inside
        // the lock keeps two racing threads from creating two holders.
        if (componentGenerated == null) {
            synchronized (componentLock) {
                if (componentGenerated == null) {
                    componentGenerated = new FragmentComponentHolder(this);
                }
            }
        }
        return componentGenerated.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null is returned only while detached and before any wrapper exists; after that the same
        // wrapper is returned even when the fragment's own context is null.
        if (super.getContext() == null && !componentContextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentContextHolder;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.d_2.B(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        if (componentContextHolder == null) {
            componentContextHolder = new InjectedContextWrapper(super.getContext(), this);
            componentContextInjected = ContextChecks.isInjected(super.getContext());
        }
    }

    public final void injectMembers() {
        // One run per instance: later attaches or the second onAttach overload keep the
        // coordinator fetched first.
        if (!injected) {
            injected = true;
            StepFragmentInjector fragmentInjector = (StepFragmentInjector) generatedComponent();
            ((CourseStepFragment) this).appSetting = (AdCoordinator) ((FragmentComponentImpl) fragmentInjector).singletonComponent.adCoordinatorProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new InjectedContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InjectedContextWrapper contextHolder = componentContextHolder;
        // Fails with this message when a wrapper already exists and its activity differs from the
        // one now attaching.
        Preconditions.checkState(contextHolder == null || FragmentComponentHolder.findActivity(contextHolder) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectMembers();
    }
}
