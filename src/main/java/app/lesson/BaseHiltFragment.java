package app.lesson;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k0_2;

import app.ads.AdCoordinator;
import app.di.FragmentComponentImpl;

public abstract class BaseHiltFragment<VB extends J0.a_2> extends BaseAdFragment<VB> implements b6.b_2 {

    public Z5.h_2 contextWrapper;
    public boolean isHiltAttach;
    public volatile Z5.f_2 componentManager;
    /**
     * This is the monitor for creating componentManager once.
     */
    public final Object lock = new Object();
    public boolean injected = false;

    public final void ensureHiltAttach() {
        // The wrapper is created only once. Later calls keep the first wrapper and the first
        // isHiltAttach result.
        if (contextWrapper == null) {
            contextWrapper = new Z5.h_2(super.getContext(), this);
            isHiltAttach = w8.a_2.B(super.getContext());
        }
    }

    public void inject() {
        // The flag makes injection run once even though both onAttach overloads call this. It
        // assumes this is a LessonFragment.
        if (!injected) {
            injected = true;
            LessonFragmentInjector injector = ((LessonFragmentInjector) d());
            ((LessonFragment) this).appSetting = (AdCoordinator) ((FragmentComponentImpl) injector).singletonComponent.adCoordinatorProvider.get();
        }
    }

    @Override
    public final Object d() {
        // Double-checked locking. The volatile field lets the unlocked first read see a fully
        // built manager.
        if (componentManager == null) {
            Object object = lock;
            synchronized (object) {
                if (componentManager == null) {
                    componentManager = new Z5.f_2(this);
                }
            }
        }

        return componentManager.d();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless an earlier attach set isHiltAttach.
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
        // On first attach no wrapper exists yet, so the flag stays true.
        boolean flag = true;
        if (contextWrapper != null) {
            Z5.h_2 wrapper = contextWrapper;
            if (Z5.f_2.b(wrapper) != activity) {
                flag = false;
            }
        }

        p8.l_2.d(flag, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // The inflater is cloned with a new wrapper around it, and the inflater from super is left
        // unchanged.
        LayoutInflater cloned = original.cloneInContext(new Z5.h_2(original, this));
        return cloned;
    }

    @Override
    public final k0_2 getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.d_2.B(this, super.getDefaultViewModelProviderFactory());
    }
}
