// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): an application on a card.
package com.syvivia.mobile.android.mtusdk;

public class DirectoryEntry {
    public String Label;
    public String AID;
}
