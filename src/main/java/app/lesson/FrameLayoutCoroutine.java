package app.lesson;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.main.AdsViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FrameLayoutCoroutine extends n6.i implements Function2 {
    public final String placement;
    public final BaseAdFragment fragment;
    public final FrameLayout layout;
    /**
     * The constructor argument named adType is stored as placement. The fourth argument passed to
     * loadNativeAd is the fragment's collapsibleKey instead.
     */
    public FrameLayoutCoroutine(BaseAdFragment fragment, FrameLayout layout, String adType, l6.b_2 completion) {
        super(2, completion);
        this.fragment = fragment;
        this.layout = layout;
        this.placement = adType;
    }

    @Override
    public final l6.b_2 create(Object object, l6.b_2 continuation) {
        FrameLayout frameLayout = layout;
        String adType = placement;
        l6.b_2 coroutine = new FrameLayoutCoroutine(fragment, frameLayout, adType, continuation);
        return coroutine;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((FrameLayoutCoroutine) create((M7.F) o, (l6.b_2) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m6.a_2 coroutineSingletons = m6.a_2.COROUTINE_SUSPENDED;
        h6.q_2.b(result);
        AdsViewModel viewModel = fragment.getViewModel();
        // This is null if the fragment has detached before the job runs, and it is passed on as
        // is.
        FragmentActivity fragmentActivity = fragment.getActivity();
        String adType = fragment.collapsibleKey;
        viewModel.loadNativeAd(fragmentActivity, layout,placement, adType);
        return Unit.INSTANCE;
    }

}
