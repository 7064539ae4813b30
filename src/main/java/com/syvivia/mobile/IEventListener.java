/*
 * Declares two callbacks, one for an event with its data and one for an error with its message,
 * all passed as strings.
 */
package com.syvivia.mobile;

public interface IEventListener {

   abstract void onEvent(String event, String data);

   abstract void onError(String error, String message);
}
