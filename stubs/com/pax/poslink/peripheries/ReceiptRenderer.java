// Stand-in for the payment-terminal SDK (com.pax.poslink): the paper of the terminal's printers. It
// turns the print tags into a plain-text receipt, writes it to a file and to the log, and answers
// the listener once, on the main looper.
package com.pax.poslink.peripheries;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

class ReceiptRenderer {
    static final int LINE_WIDTH = 52;
    private static final String BOLD_ON = "\u001B" + "E" + "\u0001";
    private static final String BOLD_OFF = "\u001B" + "E" + "\u0000";
    private static final AtomicInteger RECEIPTS = new AtomicInteger();

    private ReceiptRenderer() {
    }

    /**
     * Checks, renders and files one print job, then calls exactly one listener method; a null
     * printer name is a printer with no address.
     */
    static void print(Context context, String printer, String data, int cutMode, POSLinkPrinter.PrintListener listener) {
        String error = null;
        if (printer == null) {
            error = "No printer address";
        } else if (data == null || data.isEmpty()) {
            error = "Nothing to print";
        } else if (cutMode < -1 || cutMode > 1) {
            error = "Unknown cut mode " + cutMode;
        }
        if (error == null) {
            try {
                String receipt = render(data) + cutMarker(cutMode);
                File dir = new File(context.getFilesDir(), "receipts");
                dir.mkdirs();
                File file = new File(dir, printer.replace(':', '-') + "-"
                        + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date())
                        + "-" + RECEIPTS.incrementAndGet() + ".txt");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(receipt.getBytes(StandardCharsets.UTF_8));
                }
                Log.i("POSLinkPrinter", file.getAbsolutePath() + "\n" + receipt);
            } catch (IOException e) {
                error = "Printer error: " + e.getMessage();
            }
        }
        final String message = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (message == null) {
                listener.onSuccess();
            } else {
                listener.onError(new ProcessResult(message));
            }
        });
    }

    private static String cutMarker(int cutMode) {
        if (cutMode == 0) return "----------------- full cut -----------------\n";
        if (cutMode == 1) return "--------------- partial cut ----------------\n";
        return "";
    }

    /**
     * \L \C \R start a left, centred or right segment (right ones end at column 52); \1 \2 \3 (font)
     * and \I (invert) and the bold codes print nothing; \$Date and \$Time print the clock, \$BARD
     * its data, and the other \$ fields nothing. Alignment carries onto untagged lines.
     */
    static String render(String data) {
        StringBuilder out = new StringBuilder();
        char align = 'L';
        String text = data.replace(BOLD_ON, "").replace(BOLD_OFF, "");
        for (String line : text.split("\n", -1)) {
            StringBuilder[] parts = {new StringBuilder(), new StringBuilder(), new StringBuilder()};
            int i = 0;
            while (i < line.length()) {
                char c = line.charAt(i);
                if (c == '\\' && i + 1 < line.length()) {
                    char tag = line.charAt(i + 1);
                    i += 2;
                    if (tag == 'L' || tag == 'C' || tag == 'R') {
                        align = tag;
                    } else if (tag == '$') {
                        i = field(line, i, parts[index(align)]);
                    } else if (tag != '1' && tag != '2' && tag != '3' && tag != 'I') {
                        parts[index(align)].append(tag);
                    }
                } else {
                    parts[index(align)].append(c);
                    i++;
                }
            }
            out.append(layout(parts[0].toString(), parts[1].toString(), parts[2].toString())).append('\n');
        }
        return out.toString();
    }

    private static int index(char align) {
        return align == 'L' ? 0 : align == 'C' ? 1 : 2;
    }

    private static int field(String line, int i, StringBuilder part) {
        String rest = line.substring(i);
        if (rest.startsWith("Date")) {
            part.append(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
            return i + 4;
        }
        if (rest.startsWith("Time")) {
            part.append(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()));
            return i + 4;
        }
        if (rest.startsWith("BARD,")) {
            String[] fields = rest.split(",", 5);
            if (fields.length == 5) {
                int length = Math.min(Integer.parseInt(fields[3]), fields[4].length());
                part.append(fields[4], 0, length);
                return i + rest.indexOf(fields[4]) + length;
            }
            return line.length();
        }
        for (String name : new String[]{"Header", "Trailer", "Disclaimer", "SN#"}) {
            if (rest.startsWith(name)) {
                return i + name.length();
            }
        }
        return i;
    }

    private static String layout(String left, String center, String right) {
        StringBuilder line = new StringBuilder(left);
        if (!center.isEmpty()) {
            pad(line, (LINE_WIDTH - center.length()) / 2);
            line.append(center);
        }
        if (!right.isEmpty()) {
            pad(line, LINE_WIDTH - right.length());
            line.append(right);
        }
        return line.toString();
    }

    private static void pad(StringBuilder line, int column) {
        while (line.length() < column) {
            line.append(' ');
        }
    }
}
