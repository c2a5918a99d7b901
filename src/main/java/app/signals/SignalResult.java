/*
 * Mutable holder whose signals map starts empty and whose error starts null.
 */
package app.signals;

import java.util.HashMap;

public final class SignalResult {

    public HashMap signals = new HashMap();
    public String error = null;

}
