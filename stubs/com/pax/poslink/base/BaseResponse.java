// Stand-in for the payment-terminal SDK (com.pax.poslink): the base of the SDK's responses.
package com.pax.poslink.base;

public abstract class BaseResponse<T> {
    protected BaseResponse() {
    }

    protected abstract void unpack(T source);
}
