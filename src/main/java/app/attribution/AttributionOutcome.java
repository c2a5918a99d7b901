/*
 * Extends the base result type with a getter for the response data.
 */
package app.attribution;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import base.BaseResult;
import resource.Response;

@AnyThread
public interface AttributionOutcome extends BaseResult {

    @NonNull
    Response getData();
}
