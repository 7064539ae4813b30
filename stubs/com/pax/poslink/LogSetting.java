// Stand-in for the payment-terminal SDK (com.pax.poslink): the SDK's log settings.
package com.pax.poslink;

public class LogSetting {
    public enum LOGLEVEL {
        ERROR, DEBUG
    }

    private static boolean logMode;
    private static boolean isNeedConfigure = true;
    private static LOGLEVEL level = LOGLEVEL.ERROR;
    private static String outputPath;

    public static void setLogMode(boolean mode) {
        logMode = mode;
    }

    public static boolean isLoggable() {
        return logMode;
    }

    public static void setIsNeedConfigure(boolean needConfigure) {
        isNeedConfigure = needConfigure;
    }

    public static boolean isIsNeedConfigure() {
        return isNeedConfigure;
    }

    public static void setLevel(LOGLEVEL logLevel) {
        level = logLevel;
    }

    public static LOGLEVEL getLevel() {
        return level;
    }

    public static void setOutputPath(String path) {
        outputPath = path;
    }

    public static String getOutputPath() {
        return outputPath;
    }

    public static boolean isInitialized() {
        return outputPath != null;
    }
}
