/*
 * Prints a restaurant kitchen ticket on the built-in or a Bluetooth printer and reports the result
 * as a PrintResponse. Besides the order number, the ticket names the zone, table and check for the
 * order. The constructor configures the printer from PrinterSettingModel, formats the ticket once
 * into printDataFormatter and builds the listener. run() afterwards sends only the stored data,
 * and the listener turns the printer's outcome into a callback result.
 */
package com.melleto.poslinklib.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.melleto.poslinklib.base.BaseResponse;
import com.melleto.poslinklib.base.ResultTask;
import com.melleto.poslinklib.dto.KitchenOrderRestaurantVoucherDto;
import com.melleto.poslinklib.dto.PrinterSettingModel;
import com.melleto.poslinklib.dto.ProductVoucherDto;
import com.melleto.poslinklib.responses.PrintResponse;
import com.melleto.poslinklib.util.PrintDataFormatter;
import com.pax.poslink.CommSetting;
import com.pax.poslink.peripheries.POSLinkBluetoothPrinter;
import com.pax.poslink.peripheries.POSLinkPrinter;
import com.pax.poslink.peripheries.ProcessResult;

/**
 * Only one of posLinkPrinter and posLinkBluetoothPrinter is set, depending on getType(). run()
 * relies on the same test to pick the one that exists.
 */
public class KitchenOrderRestaurantPrintTask extends ResultTask<PrintResponse> {
    private final CommSetting mCommSetting;
    PrinterSettingModel mPrinterSetting;
    POSLinkPrinter posLinkPrinter;
    POSLinkBluetoothPrinter posLinkBluetoothPrinter;
    PrintDataFormatter printDataFormatter;

    POSLinkPrinter.PrintListener printListener;
    public KitchenOrderRestaurantPrintTask(Context context, CommSetting commSetting, PrinterSettingModel printerSetting, KitchenOrderRestaurantVoucherDto invoiceRequest) {
        mCommSetting = commSetting;
        mPrinterSetting = printerSetting;
        // A listed device model gives its recommended width. An unlisted model gets 576, which is
        // used when the configured width is 0.
        Integer value = POSLinkPrinter.RecommendWidth.MODEL_MAP_RECOMMEND_WIDTH.get(Build.MODEL);
        int recommendWidth = (value == null ? 576 : value);

        int printWidth = printerSetting.getWidth();
        if(printerSetting.getWidth() == 0){
            printWidth = recommendWidth;
        }

        // Type 0 means the built-in printer, and the width is set only there. Any other type uses
        // Bluetooth with the configured device address.
        if (printerSetting.getType() == 0) {
            posLinkPrinter = POSLinkPrinter.getInstance(context);
            posLinkPrinter.setGray(printerSetting.getGreyLevel());
            posLinkPrinter.setPrintWidth(printWidth);
            // Typeface 0 selects the default font, and all other values select monospace.
            posLinkPrinter.setTypeFace((printerSetting.getTypeface() == 0) ? Typeface.DEFAULT : Typeface.MONOSPACE);
        } else {
            posLinkBluetoothPrinter = POSLinkBluetoothPrinter.getInstance(context);
            posLinkBluetoothPrinter.setMacAddress(printerSetting.getMacAddress());
            posLinkBluetoothPrinter.setGray(printerSetting.getGreyLevel());
            posLinkBluetoothPrinter.setTypeFace((printerSetting.getTypeface() == 0) ? Typeface.DEFAULT : Typeface.MONOSPACE);
        }

        printDataFormatter = new PrintDataFormatter();

        printDataFormatter.clear();
        // The layout is built in the constructor, so later edits to the DTO are not reflected when
        // run() prints.
        voucherFormat(invoiceRequest);

        // On success, OK with "Success" is passed on. On error, ERROR with the printer's message
        // is passed on, and nothing is sent when there is no callback.
        printListener = new POSLinkPrinter.PrintListener() {
            @Override
            public void onSuccess() {
                if (mCallback != null) {
                    mCallback.onFinish(new PrintResponse(BaseResponse.Code.OK, "Success", null));
                }
            }

            @Override
            public void onError(ProcessResult result) {
                if (mCallback != null) {
                    mCallback.onFinish(new PrintResponse(BaseResponse.Code.ERROR, result.getMessage(), null));
                }
            }
        };
    }


    private void voucherFormat(KitchenOrderRestaurantVoucherDto invoiceRequest) {
        // The order number goes through boldFont instead of big font. The zone, table, check
        // number and check name are joined by plain string concatenation, so a null part prints as
        // "null".
        printDataFormatter.addHeader().addCenterAlign().addBigFont().addContent(invoiceRequest.getHeader().getTitle()).newLine().addLeftAlign().addNormalFont()
                .addContent("Date: ").addContent(invoiceRequest.getHeader().getDate()).newLine()
                .line('=', 52)
                .addLeftAlign().boldFont("Order: #"+invoiceRequest.getHeader().getVoucherNumber()).newLine()
                .line('=', 52).addLeftAlign().addNormalFont().addContent("Zone: "+invoiceRequest.getZoneName()+" - Table: "+invoiceRequest.getTableName()).newLine()
                .addLeftAlign().addNormalFont().addContent("Check: #"+invoiceRequest.getCheckNumber()+" - "+invoiceRequest.getCheckName()).newLine()
                .addLeftAlign().addNormalFont().addContent("Client: ").addContent(invoiceRequest.getHeader().getClientName()).newLine()
                .addLeftAlign().addNormalFont().addContent("Cashier: ").addContent(invoiceRequest.getHeader().getCashierName()).newLine()
                .line('-', 52);


        printDataFormatter.addLeftAlign().addNormalFont().addContent("Qty  Item")
                .newLine().line('-', 52);
        int itemCount = 0;
        for (ProductVoucherDto product : invoiceRequest.getProducts()) {
            // An item whose name begins with two spaces is printed but left out of the count. For
            // example, "Soup", "  extra bread" and "Salad" count as 2.
            if (!product.getName().startsWith("  ")) {
                itemCount = itemCount + 1;
            }
            printDataFormatter.addLeftAlign().addBigFont().addContent(product.getQuantity() + " x " + product.getName())
                    .newLine();
        }
        printDataFormatter.line('-', 52);
        printDataFormatter.addLeftAlign().addNormalFont().addContent("Total items: ").addContent(String.valueOf(itemCount))
                .newLine().newLine().addCenterAlign().addNormalFont().addContent("Ver. ").addContent(invoiceRequest.getAppVersion()).addContent(" - EXAMPLEPOS").newLine();
    }

    @Override
    public void run() {
        try {
            // The 100 ms pause comes before printing. An interrupt restores the thread's flag and
            // returns before any print call, so no result is reported.
            Thread.sleep(100);
            if (mPrinterSetting.getType() == 0) {
                // Only the built-in printer gets the communication setting and the empty boolean
                // array. Bluetooth prints with data, cut mode and listener alone.
                posLinkPrinter.print(printDataFormatter.build(), mPrinterSetting.getCutMode(), mCommSetting, printListener,new boolean[0]);
            } else {
                posLinkBluetoothPrinter.print(printDataFormatter.build(), mPrinterSetting.getCutMode(), printListener);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
    }

    @Override
    public void onTaskCompleted() {
        super.onTaskCompleted();
    }
}
