/*
 * Base for the course play fragment that gives getContext and inflated views a wrapped context and
 * injects appSetting from the component's ad coordinator provider. The component comes from
 * generatedComponent in LessonFragment, and inject casts this to CoursePlayFragment, so subclasses
 * must be that type. Either onAttach overload builds the wrapper before injecting.
 */
package app.course;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ads.AdCoordinator;

import dagger.hilt.internal.Preconditions;

import compat.ContextChecks;

import app.di.FragmentComponentImpl;

import injection.FragmentComponentHolder;
import injection.InjectedContextWrapper;

import app.lesson.LessonFragment;

import com.norribex.piano.guide.ui.course.CoursePlayFragment;

public abstract class CoursePlayBaseFragment extends LessonFragment {
    public boolean coursePlayInjected = false;
    public InjectedContextWrapper coursePlayContextWrapper;
    public boolean componentContextInjected;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !componentContextInjected) {
            return null;
        }
        ensureComponentContext();
        return coursePlayContextWrapper;
    }

    @Override
    public final void inject() {
        // The flag limits injection to one run per instance, so a reattach, or both onAttach
        // overloads firing, keeps the first coordinator obtained from adCoordinatorProvider.
        if (!coursePlayInjected) {
            coursePlayInjected = true;
            PlayFragmentInjector fragmentInjector = (PlayFragmentInjector) generatedComponent();
            ((CoursePlayFragment) this).appSetting = (AdCoordinator) ((FragmentComponentImpl) fragmentInjector).singletonComponent.adCoordinatorProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new InjectedContextWrapper(inflater, this));
    }

    public final void ensureComponentContext() {
        if (coursePlayContextWrapper == null) {
            coursePlayContextWrapper = new InjectedContextWrapper(super.getContext(), this);
            componentContextInjected = ContextChecks.isInjected(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InjectedContextWrapper contextHolder = coursePlayContextWrapper;
        // Rejects attaching to an activity other than the one the existing wrapper was built for;
        // it runs before ensureComponentContext so it checks the old wrapper, and a first attach
        // with no wrapper passes.
        Preconditions.checkState(contextHolder == null || FragmentComponentHolder.findActivity(contextHolder) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
