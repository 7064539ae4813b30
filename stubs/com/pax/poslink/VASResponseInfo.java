// Stand-in for the payment-terminal SDK (com.pax.poslink): value-added-service data of a manage response.
package com.pax.poslink;

public class VASResponseInfo {
}
