/*
 * Sends log text to a replaceable RealLog backend, which starts as a JavaRealLogImpl. Constructing
 * a Log configures that backend and clears LogSetting's reconfigure flag; writeLog drops messages
 * that are null, not loggable, lack an output directory or exceed the level, then formats an ERROR
 * or DEBUG line and prunes expired logs. Static helpers render text as printable characters plus
 * bracketed hex and report caller details from the stack. Configuring and writing both hold the
 * Log.class lock.
 */
package com.pax.poslink;

import com.pax.poslink.log.LogUtil;
import com.pax.poslink.util.JavaRealLogImpl;
import com.pax.poslink.util.RealLog;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class Log {
    /**
     * Volatile so a backend set by setRealLogImpl is visible to other threads.
     */
    private static volatile RealLog realLogImpl = new JavaRealLogImpl();
    private String tag = "";
    private int fileCount = 0;
    private int maxFileSize = 0;
    private int retentionDays = 0;
    private int maxRecords = 0;
    private int bufferSize = 0;
    public static final int CONVERT_HEX_SEND = 0;
    public static final int CONVERT_HEX_RECV = 1;

    public Log() {
        this.initLog();
    }

    public void initLog() {
        try {
            synchronized (Log.class) {
                realLogImpl.configure();
                LogSetting.setIsNeedConfigure(false);
            }
        } catch (Exception e) {
            exceptionLog(e);
        }

    }

    /**
     * Frame 1 is the caller, since frame 0 is this method; _LINE_ and _FUNC_ use the same index.
     */
    public static String _FILE_() {
        return (new Throwable()).getStackTrace()[1].getFileName();
    }

    public static int _LINE_() {
        return (new Throwable()).getStackTrace()[1].getLineNumber();
    }

    public static String _FUNC_() {
        return (new Throwable()).getStackTrace()[1].getMethodName();
    }

    @Deprecated
    public void writeLog(int level, String fileName, int lineNumber, String funcName, String message) {
        synchronized (Log.class) {
            if (message == null) {
                return;
            }

            if (!LogSetting.isLoggable()) {
                return;
            }

            if (!(new File(LogSetting.getOutputPath())).isDirectory()) {
                return;
            }

            if (level > LogSetting.getLevel().ordinal()) {
                return;
            }

            if (LogSetting.isIsNeedConfigure()) {
                this.initLog();
            }

            String text = LogUtil.filterLog(message);
            // Only the ERROR and DEBUG ordinals print; any other level that passes the filters
            // writes nothing but still prunes expired logs.
            if (level == LogSetting.LOGLEVEL.ERROR.ordinal()) {
                text = "{}ERROR:[" + fileName + "-" + lineNumber + " ] " + funcName + " [ " + Thread.currentThread().getId() + " ] {" + PosLink.getCurrentCom() + "} :" + text;
                realLogImpl.error(text);
            }

            if (level == LogSetting.LOGLEVEL.DEBUG.ordinal()) {
                text = "{}DEBUG:[" + fileName + "-" + lineNumber + " ] " + funcName + " [ " + Thread.currentThread().getId() + " ] {" + PosLink.getCurrentCom() + "} :" + text;
                realLogImpl.info(text);
            }

            realLogImpl.deleteExpiredLog();
        }
    }

    public static String convert2Hex(String data, int direction) {
        String hex = convert2Hex(data);
        // Any direction other than 0 is labelled as received.
        return direction == 0 ? "Send Message =" + hex : "Receive Message =" + hex;
    }

    /**
     * Returns "" when logging is off. Characters from space to 127 are kept; others become the two
     * hex digits of their low byte, so a newline gives "[0a]" and 'é' gives "[e9]", and a char
     * above 0xFF loses its high bits.
     */
    public static String convert2Hex(String data) {
        StringBuilder builder = new StringBuilder();
        if (!LogSetting.isLoggable()) {
            return "";
        } else {
            for(int i = 0; i < data.length(); ++i) {
                char ch = data.charAt(i);
                if (ch >= ' ' && ch <= 127) {
                    builder.append(data.charAt(i));
                } else {
                    builder.append("[");
                    builder.append(Integer.toHexString(data.charAt(i) >> 4 & 15));
                    builder.append(Integer.toHexString(data.charAt(i) & 15));
                    builder.append("]");
                }
            }

            return builder.toString();
        }
    }

    public static String convert2Hex(byte[] bytes, int offset, int length, int direction) {
        return convert2Hex("", bytes, offset, length, direction);
    }

    public static String convert2Hex(String prefix, byte[] bytes, int offset, int length, int direction) {
        try {
            // ISO-8859-1 maps each byte to one char from 0 to 255, so each unprintable byte shows
            // as its own value in hex.
            return convert2Hex(prefix + new String(bytes, offset, length, "iso-8859-1"), direction);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setRealLogImpl(RealLog impl) {
        realLogImpl = impl;
        synchronized (Log.class) {
            realLogImpl.configure();
        }
    }

    public static void exceptionLog(Throwable throwable) {
        // Uses the throwable's top frame for file and line and passes the throwable along; it
        // skips all of writeLog's filters.
        StackTraceElement element = throwable.getStackTrace()[0];
        String text = "{}ERROR:[" + element.getFileName() + "-" + element.getLineNumber() + " ] " + throwable.getClass().getSimpleName() + " : " + throwable.getMessage();
        realLogImpl.error(text, throwable);
    }
}
