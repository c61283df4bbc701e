/*
 * Coroutine body that logs one analytics event for the course step fragment: each run reads the
 * current course name from the fragment's course view model and sends it as the single
 * param_course_name entry of a course_detail_view event. It never suspends, so it finishes on its
 * first resumption and returns Unit.
 */
package app.course;

import kotlinx.coroutines.CoroutineScope;

import com.norribex.piano.guide.ui.course.CourseStepFragment;

import kotlin.ResultKt;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CourseDetailViewLogBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CourseStepFragment fragment;

    public CourseDetailViewLogBlock(CourseStepFragment courseStepFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = courseStepFragment;
    }

    @Override // CoroutineLambda
    public final Continuation create(Object value, Continuation continuation) {
        return new CourseDetailViewLogBlock(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Each launch gets a fresh instance that shares only the fragment, and the scope argument
        // must be a CoroutineScope or the cast throws.
        return ((CourseDetailViewLogBlock) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // CoroutineLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String value = this.fragment.getCourseViewModel().courseName.getValue();
        this.fragment.getAdsViewModel().logEvent("course_detail_view", MapsKt.hashMapOf(new Pair("param_course_name", value)));
        return Unit.INSTANCE;
    }
}
