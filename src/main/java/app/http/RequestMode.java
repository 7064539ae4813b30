/*
 * Int constants for the two request modes; the private constructor blocks instances.
 */
package app.http;

/**
 * The request modes of ApiRequestTask: a JSON POST or an authorized GET.
 */
public final class RequestMode {
    public static final int POST = 1;
    public static final int GET = 2;

    private RequestMode() {
    }
}
