/*
 * Prints a kitchen order ticket on either the terminal's built-in printer or a Bluetooth printer
 * and reports the outcome as a PrintResponse. The constructor does the setup: it chooses and
 * configures the printer from PrinterSettingModel, lays out the whole ticket once in
 * printDataFormatter, and creates the listener. run() later only sends that prepared data, and
 * printListener turns the printer's success or error into a callback result.
 */
package com.melleto.poslinklib.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.melleto.poslinklib.base.BaseResponse;
import com.melleto.poslinklib.base.ResultTask;
import com.melleto.poslinklib.dto.KitchenOrderVoucherDto;
import com.melleto.poslinklib.dto.PrinterSettingModel;
import com.melleto.poslinklib.dto.ProductVoucherDto;
import com.melleto.poslinklib.responses.PrintResponse;
import com.melleto.poslinklib.util.PrintDataFormatter;
import com.pax.poslink.CommSetting;
import com.pax.poslink.peripheries.POSLinkBluetoothPrinter;
import com.pax.poslink.peripheries.POSLinkPrinter;
import com.pax.poslink.peripheries.ProcessResult;

/**
 * The type field of the setting picks the printer, so only one of posLinkPrinter and
 * posLinkBluetoothPrinter is assigned; constructor and run() must both test getType() the same
 * way.
 */
public class KitchenOrderPrintTask extends ResultTask<PrintResponse> {
    private final CommSetting mCommSetting;
    PrinterSettingModel mPrinterSetting;
    POSLinkPrinter posLinkPrinter;
    POSLinkBluetoothPrinter posLinkBluetoothPrinter;
    PrintDataFormatter printDataFormatter;

    POSLinkPrinter.PrintListener printListener;
    public KitchenOrderPrintTask(Context context, CommSetting commSetting, PrinterSettingModel printerSetting, KitchenOrderVoucherDto invoiceRequest) {
        mCommSetting = commSetting;
        mPrinterSetting = printerSetting;
        // The built-in width comes from the library's model table when the device model is listed.
        // Otherwise it falls back to 576, so a setting width of 0 on an unlisted model prints at
        // 576.
        Integer value = POSLinkPrinter.RecommendWidth.MODEL_MAP_RECOMMEND_WIDTH.get(Build.MODEL);
        int recommendWidth = (value == null ? 576 : value);

        int printWidth = printerSetting.getWidth();
        // A width of 0 means no width was configured. Any other value, such as 384, is used as
        // given.
        if(printerSetting.getWidth() == 0){
            printWidth = recommendWidth;
        }

        // Type 0 selects the built-in printer, and every other value selects Bluetooth. Print
        // width is applied only on the built-in path.
        if (printerSetting.getType() == 0) {
            posLinkPrinter = POSLinkPrinter.getInstance(context);
            posLinkPrinter.setGray(printerSetting.getGreyLevel());
            posLinkPrinter.setPrintWidth(printWidth);
            // Typeface 0 gives the default font, and any other value gives monospace.
            posLinkPrinter.setTypeFace((printerSetting.getTypeface() == 0) ? Typeface.DEFAULT : Typeface.MONOSPACE);
        } else {
            posLinkBluetoothPrinter = POSLinkBluetoothPrinter.getInstance(context);
            posLinkBluetoothPrinter.setMacAddress(printerSetting.getMacAddress());
            posLinkBluetoothPrinter.setGray(printerSetting.getGreyLevel());
            posLinkBluetoothPrinter.setTypeFace((printerSetting.getTypeface() == 0) ? Typeface.DEFAULT : Typeface.MONOSPACE);
        }

        printDataFormatter = new PrintDataFormatter();

        printDataFormatter.clear();
        // The ticket is formatted here, after printDataFormatter exists. A later change to the DTO
        // does not alter what run() prints.
        voucherFormat(invoiceRequest);

        // A successful print yields OK with "Success", and a failure yields ERROR carrying the
        // printer's message. If no callback is set, the result is dropped.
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


    private void voucherFormat(KitchenOrderVoucherDto invoiceRequest) {
        // The layout is a big centred title, the date, the order number in big font between '='
        // rules, then client and cashier. All rules are 52 characters wide.
        printDataFormatter.addHeader().addCenterAlign().addBigFont().addContent(invoiceRequest.getHeader().getTitle()).newLine().addLeftAlign().addNormalFont()
                .addContent("Date: ").addContent(invoiceRequest.getHeader().getDate()).newLine()
                .line('=', 52)
                .addLeftAlign().addBigFont().addContent("Order: #").addContent(invoiceRequest.getHeader().getVoucherNumber()).newLine()
                .line('=', 52)
                .addLeftAlign().addNormalFont().addContent("Client: ").addContent(invoiceRequest.getHeader().getClientName()).newLine()
                .addLeftAlign().addNormalFont().addContent("Cashier: ").addContent(invoiceRequest.getHeader().getCashierName()).newLine()
                .line('-', 52);


        printDataFormatter.addLeftAlign().addNormalFont().addContent("Qty  Item")
                .newLine().line('-', 52);
        int itemCount = 0;
        for (ProductVoucherDto product : invoiceRequest.getProducts()) {
            // Names starting with two spaces still print but are not counted. For example,
            // "Burger", "  no onions" and "Fries" give a total of 2.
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
            // Printing starts after a 100 ms pause. If the thread is interrupted, the flag is
            // restored and nothing is printed, so the listener never fires.
            Thread.sleep(100);
            if (mPrinterSetting.getType() == 0) {
                // The built-in call also takes the communication setting and an empty flag array.
                // The Bluetooth call takes only data, cut mode and listener.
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
