/*
 * Prints a cash-in or cash-out voucher on either the device's built-in printer or a Bluetooth
 * printer, chosen by the printer settings. The constructor picks and configures the printer, lays
 * the whole voucher out into a PrintDataFormatter and creates the print listener. run then builds
 * the formatted data and hands it, with that listener, to the chosen printer. The outcome reaches
 * mCallback only through the listener, since onTaskCompleted adds nothing to the superclass.
 * Because layout happens in the constructor, run sends the content laid out at construction.
 */
package com.melleto.poslinklib.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.melleto.poslinklib.base.BaseResponse;
import com.melleto.poslinklib.base.ResultTask;
import com.melleto.poslinklib.dto.CashInOutVoucherDto;
import com.melleto.poslinklib.dto.PrinterSettingModel;
import com.melleto.poslinklib.responses.PrintResponse;
import com.melleto.poslinklib.util.PrintDataFormatter;
import com.pax.poslink.CommSetting;
import com.pax.poslink.peripheries.POSLinkBluetoothPrinter;
import com.pax.poslink.peripheries.POSLinkPrinter;
import com.pax.poslink.peripheries.ProcessResult;

public class CashInOutPrintTask extends ResultTask<PrintResponse> {
    private final CommSetting mCommSetting;
    /**
     * Read again in run: its type decides which of the two printer fields is used, and its cut
     * mode is passed to print.
     */
    PrinterSettingModel mPrinterSetting;
    /**
     * Only the field matching the settings type is assigned (built-in for type 0, Bluetooth
     * otherwise); the other stays null.
     */
    POSLinkPrinter posLinkPrinter;
    POSLinkBluetoothPrinter posLinkBluetoothPrinter;
    PrintDataFormatter printDataFormatter;

    /**
     * Shared by both printer kinds; turns the printer's success or error report into a
     * PrintResponse for mCallback.
     */
    POSLinkPrinter.PrintListener printListener;



    public CashInOutPrintTask(Context context, CommSetting commSetting, PrinterSettingModel printerSetting, CashInOutVoucherDto voucherDto) {
        mCommSetting = commSetting;
        mPrinterSetting = printerSetting;

        // Looks up the library's recommended paper width for this device model; the map yields
        // null for a model it does not list, which the fallback below covers.
        Integer width = POSLinkPrinter.RecommendWidth.MODEL_MAP_RECOMMEND_WIDTH.get(Build.MODEL);
        /**
         * Fall back to 576 when the device model has no recommended width.
         */
        if(width == null)
            width = 576;

        /**
         * A configured width of 0 means the recommended width is used.
         */
        int printWidth = printerSetting.getWidth();
        if(printerSetting.getWidth() == 0)
            printWidth = width;

        // Type 0 selects the built-in printer, any other value the Bluetooth printer at the
        // configured MAC address. Only the built-in branch applies printWidth; the Bluetooth
        // branch sets grey level and typeface but no width.
        if (printerSetting.getType() == 0){
            posLinkPrinter = POSLinkPrinter.getInstance(context);
            posLinkPrinter.setGray(printerSetting.getGreyLevel());
            posLinkPrinter.setPrintWidth(printWidth);
            // Typeface setting 0 maps to Typeface.DEFAULT; any other value, for example 1, maps to
            // Typeface.MONOSPACE.
            posLinkPrinter.setTypeFace( printerSetting.getTypeface() == 0? Typeface.DEFAULT: Typeface.MONOSPACE);
        }else{
            posLinkBluetoothPrinter = POSLinkBluetoothPrinter.getInstance(context);
            posLinkBluetoothPrinter.setMacAddress(mPrinterSetting.getMacAddress());
            posLinkBluetoothPrinter.setGray(printerSetting.getGreyLevel());
            posLinkBluetoothPrinter.setTypeFace( printerSetting.getTypeface() == 0? Typeface.DEFAULT: Typeface.MONOSPACE);
        }


        // The formatter is emptied and filled with the voucher here, before run can print it, so
        // the layout is fixed at construction.
        printDataFormatter = new PrintDataFormatter();
        printDataFormatter.clear();
        voucherFormat(voucherDto);

        printListener = new POSLinkPrinter.PrintListener() {
            @Override
            public void onSuccess() {
                if (mCallback != null) {
                    mCallback.onFinish(new PrintResponse(BaseResponse.Code.OK, "Success", null));
                }
            }

            @Override
            public void onError(ProcessResult processResult) {
                if (mCallback != null) {
                    // Failure carries the printer's own message as the response text; neither
                    // branch attaches data.
                    mCallback.onFinish(new PrintResponse(BaseResponse.Code.ERROR, processResult.getMessage(), null));
                }
            }


        };


    }


    /**
     * Lays out the voucher top to bottom: centered store header, a big-font title, left-aligned
     * station, cashier and date, the amount right-aligned against CASH:, a 52-character dash rule,
     * the reason, a signature line and the version footer. The title joins In or Out with the
     * voucher number, so isIn true and number 17 give Cash In #17.
     */
    private void voucherFormat(CashInOutVoucherDto voucherDto) {





        printDataFormatter
                .addHeader()

                .addCenterAlign().addBigFont()
                .addContent(voucherDto.getHeader().getTitle())
                .newLine()

                .addCenterAlign().addNormalFont()
                .addContent(voucherDto.getHeader().getAddress1())
                .newLine()

                .addCenterAlign().addNormalFont()
                .addContent(voucherDto.getHeader().getAddress2())
                .newLine()

                .addCenterAlign().addNormalFont()
                .addContent(voucherDto.getHeader().getPhone())
                .newLine().newLine()

                .addCenterAlign().addBigFont()
                .addContent("Cash " + (voucherDto.isIn()? "In":"Out") + " #" + voucherDto.getHeader().getVoucherNumber())
                .newLine().newLine()

                .addLeftAlign().addNormalFont()
                .addContent("Station: ")
                .addContent(voucherDto.getHeader().getStation())
                .newLine()

                .addLeftAlign().addNormalFont()
                .addContent("Cashier: ")
                .addContent(voucherDto.getHeader().getCashierName())
                .newLine()

                .addLeftAlign().addNormalFont()
                .addContent("Date: ")
                .addContent(voucherDto.getHeader().getDate())
                .newLine()
                .newLine().newLine()
                .addLeftAlign().addNormalFont()
                .addContent("CASH:").addRightAlign().addNormalFont().addContent(voucherDto.getAmount())
                .newLine()
                .line('-',52)
                .newLine()

                .addLeftAlign().addNormalFont().addContent("Reason:"+voucherDto.getReason())
                .newLine()
                .newLine()
                .newLine()
                .newLine()
                .addLeftAlign()
                .addNormalFont()
                .padLeft("Signature: ", 52,'_')
                .newLine()
                .newLine()
                .newLine()
                .addCenterAlign().addNormalFont().addContent("Ver. ").addContent(voucherDto.getAppVersion()).addContent(" - MELLETO")
                .newLine()
        ;



    }


    @Override
    public void run() {
        try {
            // Waits 100 ms, then sends the built data to whichever printer the constructor set up;
            // the result arrives later through printListener, not from this method.
            Thread.sleep(100);


            if (mPrinterSetting.getType() == 0) {
                posLinkPrinter.print(printDataFormatter.build(), mPrinterSetting.getCutMode(), mCommSetting, printListener, new boolean[0]);
            }else{
                posLinkBluetoothPrinter.print(printDataFormatter.build(), mPrinterSetting.getCutMode(), printListener);
            }




        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared; printing is skipped, so no listener
            // callback fires for this run.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Adds nothing to the superclass; the print outcome is delivered by printListener instead.
     */
    @Override
    public void onTaskCompleted() {
        super.onTaskCompleted();
    }

}
