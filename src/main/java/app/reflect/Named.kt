/*
 * Combines container, annotation and classifier roles with a name, an internal name and a matches
 * test on any value.
 */
package app.reflect

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer

public interface Named<out T : kotlin.Any> : KDeclarationContainer, KAnnotatedElement, KClassifier {
    public val name: kotlin.String

    public val internalName: kotlin.String

    public fun matches(value: kotlin.Any?): kotlin.Boolean
}
