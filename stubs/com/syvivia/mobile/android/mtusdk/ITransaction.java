// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): a transaction for a reader.
package com.syvivia.mobile.android.mtusdk;

public interface ITransaction {
}
