// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): receives the progress of a configuration step.
package com.syvivia.mobile.android.mtusdk;

public interface IConfigurationCallback {
    void OnProgress(int progress);

    void OnResult(StatusCode status, byte[] data);

    IResult OnCalculateMAC(byte macType, byte[] data);
}
