package app.piano.guide;

import com.norribex.piano.guide.ui.piano.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that hands the activity to two separate jobs within one scope.
 */
public final class LessonLaunchLambda extends n6.i implements Function2 {
    public final MainActivity activity;
    public Object scope;

    public LessonLaunchLambda(MainActivity activity, l6.b_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final l6.b_2 create(Object value, l6.b_2 completion) {
        // Each create builds a new instance that holds its own scope, so invocations never share
        // scope state.
        LessonLaunchLambda tempLambda = new LessonLaunchLambda(activity, completion);
        tempLambda.scope = value;
        return tempLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be an M7.F; any other type fails the cast.
        return ((LessonLaunchLambda) create((M7.F) p1, (l6.b_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m6.a_2 coroutineSuspended = m6.a_2.COROUTINE_SUSPENDED;
        h6.q_2.b(result);
        M7.F launchScope = (M7.F) scope;
        // Starts both activity jobs in the given scope.
        M7.G_2.q(launchScope, null, 0, new FirstActivityJobLambda(activity, null), 3);
        M7.G_2.q(launchScope, null, 0, new SecondActivityJobLambda(activity, null), 3);
        return Unit.INSTANCE;
    }
}
