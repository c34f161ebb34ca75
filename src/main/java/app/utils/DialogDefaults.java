/*
 * Shared no-op button callbacks; each returns Unit.INSTANCE because a Kotlin Function0<Unit> must
 * return Unit.
 */
package app.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Default button callbacks: they do nothing, so the button only closes the dialog.
 */
public final class DialogDefaults {
    public static final Function0<Unit> defaultOnCancelClick = () -> Unit.INSTANCE;
    public static final Function0<Unit> defaultOnSureClick = () -> Unit.INSTANCE;
}
