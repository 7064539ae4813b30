// Stand-in for the payment-terminal SDK (com.pax.poslink): the terminal's built-in printer. Its
// paper is a text file per receipt (ReceiptRenderer).
package com.pax.poslink.peripheries;

import android.content.Context;
import android.graphics.Typeface;

import com.pax.poslink.CommSetting;

import java.util.HashMap;
import java.util.Map;

public class POSLinkPrinter {
    private final Context context;

    private POSLinkPrinter(Context context) {
        this.context = context;
    }

    public static POSLinkPrinter getInstance(Context context) {
        return new POSLinkPrinter(context);
    }

    /**
     * The gray level, print width and typeface setters are ignored here because the receipt is a
     * plain text file, whereas the SDK printer applies them to the printed paper.
     */
    public void setGray(int gray) {
    }

    public void setPrintWidth(int printWidth) {
    }

    public void setTypeFace(Typeface typeface) {
    }

    public void print(String data, int cutMode, CommSetting commSetting, PrintListener listener, boolean... flags) {
        ReceiptRenderer.print(context, "builtin", data, cutMode, listener);
    }

    public interface PrintListener {
        void onSuccess();

        void onError(ProcessResult result);
    }

    public static class RecommendWidth {
        public static Map<String, Integer> MODEL_MAP_RECOMMEND_WIDTH = new HashMap<>();
    }
}
