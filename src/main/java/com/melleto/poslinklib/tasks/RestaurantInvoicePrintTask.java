package com.melleto.poslinklib.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.melleto.poslinklib.base.BaseResponse;
import com.melleto.poslinklib.base.ResultTask;
import com.melleto.poslinklib.dto.PrinterSettingModel;
import com.melleto.poslinklib.dto.ProductVoucherDto;
import com.melleto.poslinklib.dto.RestaurantInvoiceVoucherDto;
import com.melleto.poslinklib.responses.PrintResponse;
import com.melleto.poslinklib.util.PrintDataFormatter;
import com.pax.poslink.CommSetting;
import com.pax.poslink.peripheries.POSLinkBluetoothPrinter;
import com.pax.poslink.peripheries.POSLinkPrinter;
import com.pax.poslink.peripheries.ProcessResult;

public class RestaurantInvoicePrintTask extends ResultTask<PrintResponse> {
    private final CommSetting mCommSetting;
    PrinterSettingModel mPrinterSetting;
    POSLinkPrinter posLinkPrinter;
    POSLinkBluetoothPrinter posLinkBluetoothPrinter;
    PrintDataFormatter printDataFormatter;

    POSLinkPrinter.PrintListener printListener;
    public RestaurantInvoicePrintTask(Context context, CommSetting commSetting, PrinterSettingModel printerSetting, RestaurantInvoiceVoucherDto invoiceRequest) {
        mCommSetting = commSetting;
        mPrinterSetting = printerSetting;
        Integer value = POSLinkPrinter.RecommendWidth.MODEL_MAP_RECOMMEND_WIDTH.get(Build.MODEL);
        int recommendWidth = (value == null ? 576 : value);

        int printWidth = printerSetting.getWidth();
        if(printerSetting.getWidth() == 0){
            printWidth = recommendWidth;
        }

        if (printerSetting.getType() == 0) {
            posLinkPrinter = POSLinkPrinter.getInstance(context);
            posLinkPrinter.setGray(printerSetting.getGreyLevel());
            posLinkPrinter.setPrintWidth(printWidth);
            posLinkPrinter.setTypeFace((printerSetting.getTypeface() == 0) ? Typeface.DEFAULT : Typeface.MONOSPACE);
        } else {
            posLinkBluetoothPrinter = POSLinkBluetoothPrinter.getInstance(context);
            posLinkBluetoothPrinter.setMacAddress(printerSetting.getMacAddress());
            posLinkBluetoothPrinter.setGray(printerSetting.getGreyLevel());
            posLinkBluetoothPrinter.setTypeFace((printerSetting.getTypeface() == 0) ? Typeface.DEFAULT : Typeface.MONOSPACE);
        }

        printDataFormatter = new PrintDataFormatter();

        printDataFormatter.clear();
        voucherFormat(invoiceRequest);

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


    private void voucherFormat(RestaurantInvoiceVoucherDto invoiceRequest) {
        String markers = new String(new char[52]);
        markers.replace('\u0000', '_');
        printDataFormatter.addHeader().addCenterAlign().addBigFont().addContent(invoiceRequest.getInvoice().getHeader().getTitle()).newLine()
                .addCenterAlign().addNormalFont().addContent(invoiceRequest.getInvoice().getHeader().getAddress1()).newLine()
                .addCenterAlign().addNormalFont().addContent(invoiceRequest.getInvoice().getHeader().getAddress2()).newLine()
                .addCenterAlign().addNormalFont().addContent(invoiceRequest.getInvoice().getHeader().getPhone()).newLine()
                .addCenterAlign().addBigFont().addContent("Order #"+ invoiceRequest.getInvoice().getHeader().getVoucherNumber()).newLine()
                .addCenterAlign().addNormalFont().addContent("Zone: "+invoiceRequest.getZoneName()+" - Table: "+invoiceRequest.getTableName()).newLine().newLine()
                .addCenterAlign().addNormalFont().addContent("PRE-ACCOUNT").newLine()
                .addLeftAlign().addNormalFont().addContent("Station: ").addContent(invoiceRequest.getInvoice().getHeader().getStation()).newLine()
                .addLeftAlign().addNormalFont().addContent("Client: ").addContent(invoiceRequest.getInvoice().getHeader().getClientName()).newLine()
                .addLeftAlign().addNormalFont().addContent("Cashier: ").addContent(invoiceRequest.getInvoice().getHeader().getCashierName()).newLine()
                .addLeftAlign().addNormalFont().addContent("Date: ").addContent(invoiceRequest.getInvoice().getHeader().getDate()).newLine()
                .line('-',52);


        printDataFormatter.addLeftAlign().addNormalFont().addContent("Item").addRightAlign().addNormalFont().addContent("Price  Total")
                .newLine().line('-',52);
        int itemCount = 0;
        for (ProductVoucherDto product : invoiceRequest.getInvoice().getBody().getProducts()) {
            if (!product.getName().startsWith("  ")) {
                itemCount = itemCount + 1;
            }
            printDataFormatter.addLeftAlign().addNormalFont().addContent(product.getQuantity() + "  x  " + product.getName())
            .newLine().addRightAlign().addNormalFont().addContent(product.getPrice() + "   " + product.getTotal()).newLine();

            if(product.getDiscount().length() > 1 && !product.getDiscount().equals("$0") && !product.getDiscount().equals("$0.00")) {
                printDataFormatter.addCenterAlign().addSmallFont().addContent("       Discount " + product.getDiscount()).newLine();
            }
        }
        printDataFormatter.line('-',52)
        .addLeftAlign().addBigFont().boldFont("Total:").addRightAlign().addBigFont().boldFont(invoiceRequest.getInvoice().getBody().getTotal())
        .line('=',52)
        .addLeftAlign().addNormalFont().addContent("Total Item Count:").addRightAlign().addNormalFont().addContent(String.valueOf(itemCount)).newLine()
        .addLeftAlign().addNormalFont().addContent("Subtotal:").addRightAlign().addNormalFont().addContent(invoiceRequest.getInvoice().getBody().getSubtotal()).newLine()
        .addLeftAlign().addNormalFont().addContent("Total Tax:").addRightAlign().addNormalFont().addContent(invoiceRequest.getInvoice().getBody().getTax()).newLine()
        .addLeftAlign().addNormalFont().addContent("Tip:").addRightAlign().addNormalFont().addContent(invoiceRequest.getInvoice().getBody().getTip()).newLine()
        .newLine();

        if(invoiceRequest.getInvoice().getFooterCash() != null) {
           printDataFormatter.addNormalFont().addLeftAlign().addContent("Cash:").addNormalFont().addRightAlign().addContent(invoiceRequest.getInvoice().getFooterCash().getCash()).newLine()
            .addNormalFont().addLeftAlign().addContent("Change:").addNormalFont().addRightAlign().addContent(invoiceRequest.getInvoice().getFooterCash().getChange()).newLine();
        }

        if(invoiceRequest.getInvoice().getFooterCard() != null) {
            printDataFormatter.addSmallFont().addLeftAlign().addContent(invoiceRequest.getInvoice().getFooterCard().getDate()).newLine()
                    .addLeftAlign().addContent(invoiceRequest.getInvoice().getFooterCard().getMethod()).newLine()
                    .addContent(invoiceRequest.getInvoice().getFooterCard().getCardNumber()).newLine()
                    .addContent(invoiceRequest.getInvoice().getFooterCard().getCardHolder()).newLine()
                    .addContent("Reference ID:"+ invoiceRequest.getInvoice().getFooterCard().getRefNumber()).newLine()
                    .addContent("Auth ID:"+ invoiceRequest.getInvoice().getFooterCard().getAuthNumber()).newLine()
                    .addContent("AthNtwkNm:"+ invoiceRequest.getInvoice().getFooterCard().getAthNtwkNm()).newLine()
                    .addContent(invoiceRequest.getInvoice().getFooterCard().getSignature());
        }

        printDataFormatter.newLine().addCenterAlign().addNormalFont().addContent("*******************************").addCenterAlign().addNormalFont().addContent("Thank You for Eating with us!").addCenterAlign().addNormalFont().addContent("*******************************")
                .newLine().newLine().addCenterAlign().addNormalFont().addContent("Ver. ").addContent(invoiceRequest.getInvoice().getAppVersion()).addContent(" - EXAMPLEPOS").newLine();
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            if (mPrinterSetting.getType() == 0) {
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
