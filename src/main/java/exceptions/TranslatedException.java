/*
 * Builds a checked exception whose message is a short fixed text for three exception types,
 * matched in translateMessage, or else the original message.
 */
package exceptions;

public final class TranslatedException extends Exception {

    public TranslatedException(Exception e) {
        super(translateMessage(e));
    }

    public static String translateMessage(Exception e) {
        // Matching is by simple name alone, so a subclass such as FileNotFoundException keeps its
        // own message.
        final String exceptionName = e.getClass().getSimpleName();

        if (exceptionName.equals("IOException"))
            return "Request failed";

        if (exceptionName.equals("SocketTimeoutException"))
            return "Timeout occurred";

        if (exceptionName.equals("NetworkErrorException"))
            return "Connection error occurred";

        // This may be null when the wrapped exception has no message.
        return e.getMessage();
    }
}
