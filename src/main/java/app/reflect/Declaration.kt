/*
 * Describes an annotated declaration with its upper-bound types, a reified flag and an optional
 * container.
 */
package app.reflect

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KType
import kotlin.reflect.KClassifier

public interface Declaration : KAnnotatedElement {
    public val upperBounds: kotlin.collections.List<KType>

    public val isReified: kotlin.Boolean

    public val container: KClassifier?
}
