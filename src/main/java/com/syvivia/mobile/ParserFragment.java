/*
 * Its one method drops its text, so nothing is shown.
 */
package com.syvivia.mobile;

/**
 * Placeholder. Every method ignores its arguments and does nothing.
 */
public class ParserFragment {
    public void sendToOutput(String data){}
}
