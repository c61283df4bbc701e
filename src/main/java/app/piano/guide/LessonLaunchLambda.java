/*
 * Start-up coroutine body for the main activity. invoke creates a copy bound to the given
 * CoroutineScope and runs it immediately. The body launches two child coroutines in that scope,
 * one running CollectStateOnCreated and one CollectModeOnCreated. Both use the scope's own context
 * and default start, and the body returns without waiting for either.
 */
package app.piano.guide;

import com.norribex.piano.guide.ui.piano.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LessonLaunchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object scope;

    public LessonLaunchLambda(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copying per call stores the scope on the new instance, so separate invocations do not
        // overwrite each other's scope field.
        LessonLaunchLambda tempLambda = new LessonLaunchLambda(activity, completion);
        tempLambda.scope = value;
        return tempLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a CoroutineScope; any other type fails the cast.
        return ((LessonLaunchLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure carried by the incoming result before anything is launched.
        ResultKt.throwOnFailure(result);
        CoroutineScope launchScope = (CoroutineScope) scope;
        // Starts both activity jobs in the given scope.
        BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectStateOnCreated(activity));
        // launch does not suspend, so both children run concurrently and this body completes with
        // Unit right after starting them. A failing child does not stop the other from being
        // started.
        BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectModeOnCreated(activity));
        return Unit.INSTANCE;
    }
}
