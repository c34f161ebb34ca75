/*
 * A mutable pair of timer settings: the interval, plus a nested holder whose action can be swapped
 * without replacing the holder.
 */
package app.utils;

import kotlin.jvm.functions.Function2;

/**
 * A timer's interval and the callback that each tick of TimerTickCoroutine calls.
 */
public final class TimerHolder {
    public long interval;
    public final CallbackHolder callbackHolder = new CallbackHolder();

    public static final class CallbackHolder {
        // Called with the tick's delay and the timer's interval.
        public Function2 action;
    }
}
