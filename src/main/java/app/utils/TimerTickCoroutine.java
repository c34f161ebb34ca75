/*
 * Kotlin suspend-lambda body for one timer tick. create copies the holder and the delay into a
 * fresh instance bound to a scope, invoke creates one and runs it at once, and invokeSuspend calls
 * the holder's action.
 */
package app.utils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

// Coroutine body that passes the delay and the interval to the timer's callback.
public final class TimerTickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(result);
        // The action is read from the holder when the tick runs, not when the coroutine is
        // created.
        Function2 action = holder.callbackHolder.action;
        action.invoke(delay, holder.interval);
        return Unit.INSTANCE;
    }

    public TimerTickCoroutine(Continuation completion, TimerHolder holder, long delay) {
        super(2, completion);
        this.holder = holder;
        this.delay = delay;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        TimerTickCoroutine coroutine = new TimerTickCoroutine(completion, this.holder, this.delay);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    public final TimerHolder holder;

    @Override
    public final Object invoke(Object value, Object completion) {
        // The body has no suspension point, so one call runs it to completion and returns Unit.
        return ((TimerTickCoroutine) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final long delay;
}
