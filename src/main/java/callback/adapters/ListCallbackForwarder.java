/*
 * Hands both callback outcomes to the wrapped CallbackResult, casting a success value to a List
 * first.
 */
package callback.adapters;

import com.dratator.emiterlibrary.data.CallbackResult;

import java.util.List;

public final class ListCallbackForwarder implements CallbackResult {
    public final CallbackResult delegate;

    public ListCallbackForwarder(CallbackResult callbackResult) {
        this.delegate = callbackResult;
    }

    @Override
    public void onException(Throwable e) {
        delegate.onException(e);
    }

    @Override
    public void onSuccess(Object object) {
        // Only the List type is checked here; its elements are not, since List<?> has no element
        // check at runtime.
        final List<?> cast = (List<?>) object;
        delegate.onSuccess(cast);
    }
}
