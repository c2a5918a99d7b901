package app.reflect

import kotlin.reflect.KAnnotatedElement as BaseActivity
import kotlin.reflect.KClassifier as Scoped
import kotlin.reflect.KDeclarationContainer as Identifiable

/**
 * T must be non-null; both a name and an internalName are exposed.
 */
public interface Named<out T : kotlin.Any> : Identifiable, BaseActivity, Scoped {
    public val name: kotlin.String

    public val internalName: kotlin.String

    public fun matches(value: kotlin.Any?): kotlin.Boolean
}
