/*
 * Base for the course-done fragment that hooks it into Dagger Hilt: a lazily built component
 * holder, and a context wrapper used by both getContext and inflated views. Either onAttach
 * overload builds the wrapper first, then looks up the component once and casts this to
 * CoursePlayDoneFragment, so subclasses must be that type.
 */
package app.course;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norribex.piano.guide.ui.course.CoursePlayDoneFragment;

import dagger.hilt.internal.Preconditions;

import compat.ContextChecks;

import component.GeneratedComponent;

import injection.FragmentComponentHolder;
import injection.InjectedContextWrapper;

import app.lesson.BaseAdFragment;

import androidx.viewbinding.ViewBinding;

public abstract class CourseDoneBaseFragment<VB extends ViewBinding> extends BaseAdFragment<VB> implements GeneratedComponent {
    public volatile FragmentComponentHolder componentGenerated;
    public final Object componentLock = new Object();
    public InjectedContextWrapper componentContextHolder;
    public boolean componentContextInjected;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside it stops two threads that both saw null from building two
        // holders.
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
        // Returns null only while detached and before any wrapper was built; once
        // componentContextInjected is set, the existing wrapper keeps being returned even after
        // the fragment's own context is gone.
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
        // Runs once, and sets both fields together, so componentContextInjected being true implies
        // componentContextHolder is non-null.
        if (componentContextHolder == null) {
            componentContextHolder = new InjectedContextWrapper(super.getContext(), this);
            componentContextInjected = ContextChecks.isInjected(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The flag keeps the component lookup to one run whichever overload reaches it first,
        // including on later attaches.
        if (!injected) {
            injected = true;
            DoneFragmentInjector fragmentInjector = (DoneFragmentInjector) generatedComponent();
            CoursePlayDoneFragment fragment = (CoursePlayDoneFragment) this;
            fragmentInjector.getClass();
        }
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
        // A first attach with no wrapper always passes; a later attach to a different activity
        // than the wrapper's fails with this message.
        Preconditions.checkState(contextHolder == null || FragmentComponentHolder.findActivity(contextHolder) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            DoneFragmentInjector fragmentInjector = (DoneFragmentInjector) generatedComponent();
            CoursePlayDoneFragment fragment = (CoursePlayDoneFragment) this;
            fragmentInjector.getClass();
        }
    }
}
