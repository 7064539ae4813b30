// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): receives a reader's events.
package com.syvivia.mobile.android.mtusdk;

public interface IEventSubscriber {
    void OnEvent(EventType eventType, IData data);
}
