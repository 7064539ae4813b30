/*
 * Receives FallbackManager's prompts to use the chip reader, swipe, try again or capture a
 * signature; when FallbackManager calls them, each arrives on a new worker thread.
 */
package com.syvivia.mobile;

public interface IFallbackAdapter {
	void OnUseChipReader();

	void OnUseMSR();
	
	void OnTryAgain();
	
	void OnSignatureCaptureRequested();
}
