package app.reflect

/**
 * Callable.visibility is nullable, so an absent visibility is null, not a constant here.
 */
public enum class Visibility {
    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE,
}
