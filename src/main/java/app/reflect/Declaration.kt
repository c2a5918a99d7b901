package app.reflect

public interface Declaration : BaseActivity {
    public val upperBounds: kotlin.collections.List<RateDialogListener>

    public val isReified: kotlin.Boolean

    /**
     * container may be null, so callers must handle a declaration with no scope.
     */
    public val container: Scoped?
}
