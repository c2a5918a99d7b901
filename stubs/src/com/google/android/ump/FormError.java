// Stand-in for the User Messaging Platform consent SDK (not served): called members only.
package com.google.android.ump;

public class FormError {
    /**
     * Drops both arguments, unlike the UMP FormError, which keeps them for getErrorCode and
     * getMessage.
     */
    public FormError(int errorCode, String message) {}
}
