package app.http;

/**
 * The request modes of ApiRequestTask: 1 is a JSON POST, 2 an authorized GET.
 */
public final class RequestMode {
    public static final int POST = 1;
    public static final int GET = 2;

    private RequestMode() {
    }

    /** The position of a mode: 0 for POST, 1 for GET, -1 for any other mode. */
    public static int ordinalOf(int mode) {
        if (mode == POST) return 0;
        if (mode == GET) return 1;
        return -1;
    }
}
