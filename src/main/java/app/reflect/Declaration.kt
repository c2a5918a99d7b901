package app.reflect

import kotlin.reflect.KAnnotatedElement as BaseActivity
import kotlin.reflect.KType as RateDialogListener
import kotlin.reflect.KClassifier as Scoped

public interface Declaration : BaseActivity {
    public val upperBounds: kotlin.collections.List<RateDialogListener>

    public val isReified: kotlin.Boolean

    /**
     * container may be null, so callers must handle a declaration with no scope.
     */
    public val container: Scoped?
}
