package app.lesson;

import com.norribex.admodule.manager.CustomNativeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NativeViewCoroutine extends n6.i implements Function2 {

    public final String placement;
    public final CustomNativeView view;
    public final BaseAdFragment fragment;

    public NativeViewCoroutine(BaseAdFragment fragment, CustomNativeView view, String str, l6.b_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.view = view;
        this.placement = str;
    }

    @Override
    public final l6.b_2 create(Object scope, l6.b_2 continuation) {
        // The fields are copied into a fresh instance, so every run loads with the same view and
        // placement.
        CustomNativeView view = NativeViewCoroutine.this.view;
        String str = NativeViewCoroutine.this.placement;
        return new NativeViewCoroutine(fragment, view, str, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((NativeViewCoroutine) create((M7.F) o, (l6.b_2) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m6.a_2 coroutineSingletons = m6.a_2.COROUTINE_SUSPENDED;
        h6.q_2.b(result);
        // Runs in a single step and returns Unit without suspending. The ad tag is read from the
        // fragment at run time.
        fragment.getViewModel().loadNativeByPlacement(view, placement, fragment.getAdTag());
        return Unit.INSTANCE;
    }
}
