// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): the result of a callback.
package com.syvivia.mobile.android.mtusdk;

public class Result implements IResult {
    private final StatusCode status;

    public Result(StatusCode status) {
        this.status = status;
    }
}
