/*
 * Coroutine body that asks the ads view model to load a native ad into the given view for the
 * course step fragment. Placement and unit keys are read from the fragment when the body runs, not
 * when it is created, so values set in between are used. It never suspends and completes with Unit
 * after the single call.
 */
package app.course;

import kotlinx.coroutines.CoroutineScope;

import app.main.AdsViewModel;

import com.norribex.admodule.manager.CustomNativeView;
import com.norribex.piano.guide.ui.course.CourseStepFragment;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowNativeAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CustomNativeView adView;
    public final CourseStepFragment fragment;

    public ShowNativeAdCoroutine(CourseStepFragment courseStepFragment, CustomNativeView customNativeView, Continuation continuation) {
        super(2, continuation);
        this.fragment = courseStepFragment;
        this.adView = customNativeView;
    }

    @Override // CoroutineLambda
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets its own instance carrying the same fragment and ad view.
        return new ShowNativeAdCoroutine(this.fragment, this.adView, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowNativeAdCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // CoroutineLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value, before any ad
        // work starts.
        ResultKt.throwOnFailure(result);
        CourseStepFragment courseStepFragment = this.fragment;
        AdsViewModel adsViewModel = courseStepFragment.getAdsViewModel();
        CustomNativeView customNativeView = this.adView;
        String placementKey = courseStepFragment.nativePlacementKey;
        String unitKey = courseStepFragment.nativeUnitKey;
        adsViewModel.loadNativeByPlacement(customNativeView, placementKey, unitKey);
        return Unit.INSTANCE;
    }
}
