/*
 * Pins the rules of PayloadConsent.mergeConsent by identity. A null side yields the other side. A
 * consent with applies true and code 1 is replaced by any other consent, while one with applies
 * true and another code is kept. One with applies false replaces the code 1 consent but not the
 * answered one.
 */
package app.payload

import org.junit.Assert.assertSame
import org.junit.Test

class PayloadConsentTest {

    @Test
    fun anAnswerReplacesNoAnswerButIsNeverReplaced() {
        val unanswered = PayloadConsent(true, 1, 1L)
        val answered = PayloadConsent(true, 2, 2L)
        val notApplies = PayloadConsent(false, 1, 3L)
        assertSame(answered, PayloadConsent.mergeConsent(null, answered))
        assertSame(unanswered, PayloadConsent.mergeConsent(unanswered, null))
        assertSame(answered, PayloadConsent.mergeConsent(unanswered, answered))
        assertSame(answered, PayloadConsent.mergeConsent(answered, PayloadConsent(true, 3, 4L)))
        assertSame(notApplies, PayloadConsent.mergeConsent(unanswered, notApplies))
        assertSame(answered, PayloadConsent.mergeConsent(answered, notApplies))
    }
}
