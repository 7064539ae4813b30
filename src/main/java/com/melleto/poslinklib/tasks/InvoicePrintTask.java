/*
 * Prints an order invoice on the device's built-in printer or a Bluetooth printer, chosen by the
 * printer settings. The constructor configures the selected printer, fills a PrintDataFormatter
 * through voucherFormat and creates the listener. run then builds that data and sends it, together
 * with the listener, to the printer. The print outcome reaches mCallback only through the
 * listener, since onTaskCompleted does nothing beyond the superclass. Two further layout methods
 * describe the same invoice in other styles with upper-case labels.
 */
package com.melleto.poslinklib.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.melleto.poslinklib.base.BaseResponse;
import com.melleto.poslinklib.base.ResultTask;
import com.melleto.poslinklib.dto.InvoiceVoucherDto;
import com.melleto.poslinklib.dto.PrinterSettingModel;
import com.melleto.poslinklib.dto.ProductVoucherDto;
import com.melleto.poslinklib.responses.PrintResponse;
import com.melleto.poslinklib.util.PrintDataFormatter;
import com.pax.poslink.CommSetting;
import com.pax.poslink.peripheries.POSLinkBluetoothPrinter;
import com.pax.poslink.peripheries.POSLinkPrinter;
import com.pax.poslink.peripheries.ProcessResult;

public class InvoicePrintTask extends ResultTask<PrintResponse> {
    private final CommSetting mCommSetting;
    /**
     * Its type chooses the printer in both the constructor and run, and its cut mode is passed to
     * print.
     */
    PrinterSettingModel mPrinterSetting;
    /**
     * Only the field matching the settings type is assigned; the other stays null.
     */
    POSLinkPrinter posLinkPrinter;
    POSLinkBluetoothPrinter posLinkBluetoothPrinter;
    PrintDataFormatter printDataFormatter;
    /**
     * One listener serves both printer kinds and converts the printer's report into a
     * PrintResponse.
     */
    POSLinkPrinter.PrintListener printListener;




    public InvoicePrintTask(Context context, CommSetting commSetting, PrinterSettingModel printerSetting, InvoiceVoucherDto voucherDto) {
        mCommSetting = commSetting;
        mPrinterSetting = printerSetting;


        // Recommended paper width for this device model from the library's map; null for an
        // unlisted model, which the fallback below replaces with 576.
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

        // Type 0 uses the built-in printer with the resolved width. Any other type uses the
        // Bluetooth printer at the configured MAC address, which gets grey level and typeface but
        // no width.
        if (printerSetting.getType() == 0){
            posLinkPrinter = POSLinkPrinter.getInstance(context);
            posLinkPrinter.setGray(printerSetting.getGreyLevel());
            posLinkPrinter.setPrintWidth(printWidth);
            // Typeface 0 selects DEFAULT; any other value selects MONOSPACE.
            posLinkPrinter.setTypeFace( printerSetting.getTypeface() == 0? Typeface.DEFAULT: Typeface.MONOSPACE);
        }else{
            posLinkBluetoothPrinter = POSLinkBluetoothPrinter.getInstance(context);
            posLinkBluetoothPrinter.setMacAddress(mPrinterSetting.getMacAddress());
            posLinkBluetoothPrinter.setGray(printerSetting.getGreyLevel());
            posLinkBluetoothPrinter.setTypeFace( printerSetting.getTypeface() == 0? Typeface.DEFAULT: Typeface.MONOSPACE);
        }


        // Layout happens once here, after the printer is configured, so run prints what
        // voucherFormat added.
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
                    // The failure text comes from the printer's ProcessResult, while success
                    // reports the fixed text Success; both pass null data.
                    mCallback.onFinish(new PrintResponse(BaseResponse.Code.ERROR, processResult.getMessage(), null));
                }
            }


        };
    }


    /**
     * Builds the main invoice: a centered header with a big-font Order # title; left-aligned
     * station, client, cashier and date; one row per product; an item count; the totals block;
     * optional cash and card footers; and a thank-you footer with the app version.
     */
    private void voucherFormat(InvoiceVoucherDto voucherDto) {
        int colSize = 52;
        // A new 52-char array starts as NUL characters, so the replace turns it into a rule of 52
        // underscores used between sections.
        String s = new String(new char[colSize]);
        String line = s.replace('\0', '_');


        printDataFormatter
                .addHeader()
                .addCenterAlign().addBigFont().addContent(voucherDto.getHeader().getTitle()) .newLine()
                .addCenterAlign().addNormalFont().addContent(voucherDto.getHeader().getAddress1()) .newLine()
                .addCenterAlign().addNormalFont().addContent(voucherDto.getHeader().getAddress2()) .newLine()
                .addCenterAlign().addNormalFont().addContent(voucherDto.getHeader().getPhone()) .newLine().newLine()

                .addCenterAlign().addBigFont().addContent("Order #" + voucherDto.getHeader().getVoucherNumber()) .newLine().newLine()

                .addLeftAlign().addNormalFont().addContent("Station: ").addContent(voucherDto.getHeader().getStation()) .newLine()
                .addLeftAlign().addNormalFont().addContent("Client: ").addContent(voucherDto.getHeader().getClientName()) .newLine()
                .addLeftAlign().addNormalFont().addContent("Cashier: ").addContent(voucherDto.getHeader().getCashierName()) .newLine()
                .addLeftAlign().addNormalFont().addContent("Date: ").addContent(voucherDto.getHeader().getDate()) .newLine()
                .addCenterAlign().addNormalFont().addContent(line) .newLine();

        // Names indented with five spaces are not counted as items
        int count = 0;
        // Each product prints quantity and name on the left and price on the right; quantity 2 and
        // name Burger give 2  x  Burger. Only names not starting with five spaces raise count.
        // Burger, a five-space-indented Extra cheese and Fries give a count of 2, while all three
        // rows still print.
        for (ProductVoucherDto product : voucherDto.getBody().getProducts()) {
           if(!product.getName().startsWith("     ")) count += 1;
                printDataFormatter
                        .addLeftAlign().addNormalFont().addContent(product.getQuantity()+"  x  "+product.getName())
                        .addRightAlign().addNormalFont().addContent(product.getPrice());

            // A discount line is added only when the text is longer than one character and is
            // neither $0 nor $0.00. For example, $1.50 prints Discount $1.50 in small font, while
            // $0, $0.00, an empty string or a single character just end the row.
            if(product.getDiscount().length() > 1 && !product.getDiscount().equals("$0") && !product.getDiscount().equals("$0.00"))
                printDataFormatter
                        .newLine()
                        .addCenterAlign().addSmallFont().addContent("       Discount "+ product.getDiscount())
                        .newLine();
            else
                printDataFormatter.newLine();


        }





       // Prints the count gathered in the loop above, right-aligned as text, between two
       // underscore rules.
       printDataFormatter
               .addCenterAlign().addNormalFont().addContent(line)
               .newLine()
               .addLeftAlign().addNormalFont()
               .addContent("Total Item Count:")
               .addRightAlign().addNormalFont()
               .addContent(String.valueOf(count))
               .newLine()
       ;


        // Totals block; only the Total label uses the big font, and its amount stays in normal
        // font.
        printDataFormatter.addCenterAlign().addNormalFont().addContent(line) .newLine()
                .addLeftAlign().addNormalFont().addContent("Subtotal:").addRightAlign().addNormalFont().addContent(voucherDto.getBody().getSubtotal()) .newLine()
                .addLeftAlign().addNormalFont().addContent("Total Tax:").addRightAlign().addNormalFont().addContent(voucherDto.getBody().getTax()) .newLine()
                .addLeftAlign().addNormalFont().addContent("Tip:").addRightAlign().addNormalFont().addContent(voucherDto.getBody().getTip()) .newLine()
                .addLeftAlign().addBigFont().addContent("Total:").addRightAlign().addNormalFont().addContent(voucherDto.getBody().getTotal()) .newLine().newLine();




        // Cash and change lines appear only when the voucher carries a cash footer; this check is
        // independent of the card footer, so both may print.
        if(voucherDto.getFooterCash() != null) {
            printDataFormatter.addNormalFont().addLeftAlign().addContent("Cash:")
                    .addNormalFont().addRightAlign().addContent(voucherDto.getFooterCash().getCash())
                    .newLine()

                    .addNormalFont().addLeftAlign().addContent("Change:")
                    .addNormalFont().addRightAlign().addContent(voucherDto.getFooterCash().getChange())
                    .newLine()
            ;
        }


        // Card details print in small font only when a card footer exists: date, method, card
        // number and holder, then the prefixed reference, auth and network lines, and the
        // signature last.
        if(voucherDto.getFooterCard() != null) {
              printDataFormatter
                      .addSmallFont()
                      .addLeftAlign().addContent(voucherDto.getFooterCard().getDate()).newLine()
                      .addLeftAlign().addContent(voucherDto.getFooterCard().getMethod()).newLine()
                      .addContent(voucherDto.getFooterCard().getCardNumber()) .newLine()
                      .addContent(voucherDto.getFooterCard().getCardHolder()) .newLine()
                      .addContent("Reference ID:"+voucherDto.getFooterCard().getRefNumber()) .newLine()
                      .addContent("Auth ID:"+voucherDto.getFooterCard().getAuthNumber()) .newLine()
                      .addContent("AthNtwkNm:"+ voucherDto.getFooterCard().getAthNtwkNm())
                      .newLine()
                      .addContent(voucherDto.getFooterCard().getSignature());



        }




        // Closing lines: star rows around the thank-you text, then the version line ending in -
        // MELLETO.
        printDataFormatter
                .newLine()
                .addCenterAlign()
                .addNormalFont()
                .addContent("*******************************")

                .addCenterAlign()
                .addNormalFont()
                .addContent("Thank You for Eating with us!")

                .addCenterAlign()
                .addNormalFont()
                .addContent("*******************************")

                .newLine()
                .newLine()

                .addCenterAlign().addNormalFont().addContent("Ver. ").addContent(voucherDto.getAppVersion()).addContent(" - MELLETO")
                .newLine()
        ;


    }




    /**
     * Alternative invoice layout with upper-case labels. The voucher number, client and date print
     * without captions. Each product row uses three alignments. The card footer repeats the body
     * total beside the auth title.
     */
    private void voucherFormat1(InvoiceVoucherDto voucherDto) {
        int colSize = 52;
        String s = new String(new char[colSize]);
        String line = s.replace('\0', '_');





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
                .newLine()

                .addCenterAlign().addNormalFont()
                .addContent(voucherDto.getHeader().getVoucherNumber())
                .newLine().newLine()

                .addLeftAlign().addNormalFont()
                .addContent(voucherDto.getHeader().getClientName())
                .newLine()

                .addLeftAlign().addNormalFont()
                .addContent(voucherDto.getHeader().getDate())
                .newLine()
                .newLine()
                .newLine()
        ;

        // Each product takes three lines: quantity left, name centered and price right; then
        // detail @ discount centered; then a blank line. For example, detail Large with discount
        // $1.00 gives Large @ $1.00. No item count is kept here.
        for (ProductVoucherDto product : voucherDto.getBody().getProducts()) {
            printDataFormatter
                    .addLeftAlign().addNormalFont().addContent(product.getQuantity())
                    .addCenterAlign().addNormalFont().addContent(product.getName())
                    .addRightAlign().addNormalFont().addContent(product.getPrice())
                    .newLine()
                    .addCenterAlign().addNormalFont().addContent(product.getDetail() + " @ " + product.getDiscount())

                    .newLine().newLine()
            ;
        }





       printDataFormatter
               .addCenterAlign().addNormalFont().addContent(line)

               .newLine().newLine()

               .addLeftAlign().addNormalFont().addContent("SUB TOTAL").addRightAlign().addNormalFont().addContent(voucherDto.getBody().getSubtotal())
               .newLine()

               .addLeftAlign().addNormalFont().addContent("TAX").addRightAlign().addNormalFont().addContent(voucherDto.getBody().getTax())
               .newLine()

               .addLeftAlign().addNormalFont().addContent("TIP").addRightAlign().addNormalFont().addContent(voucherDto.getBody().getTip())
               .newLine()

               .addLeftAlign().addBigFont().addContent("TOTAL").addRightAlign().addNormalFont().addContent(voucherDto.getBody().getTotal())
               .newLine()
        .newLine()
       ;

        // Same optional cash footer as the main layout, with upper-case CASH and CHANGE labels.
        if(voucherDto.getFooterCash() != null) {
            printDataFormatter.addNormalFont().addLeftAlign().addContent("CASH")
                    .addNormalFont().addRightAlign().addContent(voucherDto.getFooterCash().getCash())
                    .newLine()

                    .addNormalFont().addLeftAlign().addContent("CHANGE")
                    .addNormalFont().addRightAlign().addContent(voucherDto.getFooterCash().getChange())
                    .newLine()
            ;
        }


        // The card footer's first line pairs the auth title with the body total. Reference and
        // auth numbers share one line separated by a bar, so 123 and 456 give 123 | 456.
        if(voucherDto.getFooterCard() != null) {
              printDataFormatter
                      .addSmallFont().addLeftAlign()
                      .addContent(voucherDto.getFooterCard().getAuthTitle())
                      .addRightAlign()
                      .addContent(voucherDto.getBody().getTotal())
                      .newLine()

                      .addLeftAlign()
                      .addContent(voucherDto.getFooterCard().getCard())
                      .newLine()
                      .newLine()

                      .addLeftAlign()
                      .addContent(voucherDto.getFooterCard().getMethod())
                      .newLine()

                      .addLeftAlign()
                      .addContent(voucherDto.getFooterCard().getCardNumber())
                      .newLine()

                      .addLeftAlign()
                      .addContent(voucherDto.getFooterCard().getCardHolder())
                      .newLine()

                      .addLeftAlign()
                      .addContent(voucherDto.getFooterCard().getRefNumber() +" | " + voucherDto.getFooterCard().getAuthNumber())
                      .newLine()

                      .addLeftAlign()
                      .addContent("AthNtwkNm:"+ voucherDto.getFooterCard().getAthNtwkNm())
                      .newLine()

                      .addLeftAlign()
                      .addContent(voucherDto.getFooterCard().getSignature())
              ;



        }

        // Three blank lines end this layout; it adds no thank-you or version footer.
        printDataFormatter.newLine().newLine().newLine();


    }

    /**
     * A further alternative layout that calls addBigFont once for the header and sets no font
     * again until the cash footer. Product and totals lines are therefore added with no font
     * change of their own.
     */
    private void voucherFormat2(InvoiceVoucherDto voucherDto) {
        int colSize = 60;
        String s = new String(new char[colSize]);
        // 60 NUL characters become 60 underscores, wider than the 52 used by the other layouts.
        String line = s.replace('\0', '_');


        printDataFormatter
                .addHeader()

                .addBigFont().addCenterAlign()
                .addContent(voucherDto.getHeader().getTitle())
                .newLine()
                .addContent(voucherDto.getHeader().getAddress1())
                .newLine()
                .addContent(voucherDto.getHeader().getAddress2())
                .newLine()
                .addContent(voucherDto.getHeader().getPhone())
                .newLine()
                .addContent(voucherDto.getHeader().getVoucherNumber())
                .newLine().newLine()
                .addLeftAlign()
                .addContent(voucherDto.getHeader().getClientName())
                .newLine()
                .addLeftAlign()
                .addContent(voucherDto.getHeader().getDate())
                .newLine()
                .newLine()
                .newLine()
        ;

        // Quantity and name are added back to back on the left and price on the right, followed by
        // the detail @ discount line and a blank line.
        for (ProductVoucherDto product : voucherDto.getBody().getProducts()) {
            printDataFormatter
                    .addLeftAlign()
                    .addContent(product.getQuantity())
                    .addContent(product.getName())
                    .addRightAlign()
                    .addContent(product.getPrice())
                    .newLine()
                    .addContent(product.getDetail() + " @ " + product.getDiscount())
                    .newLine()
                    .newLine()
            ;
        }




        printDataFormatter
                .addContent(line)
                .newLine().newLine()
                .addLeftAlign().addContent("SUB TOTAL").addRightAlign().addContent(voucherDto.getBody().getSubtotal())
                .newLine()
                .addLeftAlign().addContent("TAX").addRightAlign().addContent(voucherDto.getBody().getTax())
                .newLine()
                .addLeftAlign().addContent("TIP").addRightAlign().addContent(voucherDto.getBody().getTip())
                .newLine()
                .addLeftAlign().addContent("TOTAL").addRightAlign().addContent(voucherDto.getBody().getTotal())
                .newLine()
                .newLine()
        ;

        // Switches to the normal font before the cash and change lines, which print only when a
        // cash footer exists.
        if(voucherDto.getFooterCash() != null) {
            printDataFormatter
                    .addNormalFont().addLeftAlign().addContent("CASH")
                    .addRightAlign().addContent(voucherDto.getFooterCash().getCash())
                    .newLine()
                    .addLeftAlign().addContent("CHANGE")
                    .addRightAlign().addContent(voucherDto.getFooterCash().getChange())
                    .newLine()
            ;
        }


        // Switches to the small font for the card details, which otherwise follow the same order
        // as voucherFormat1's card footer.
        if(voucherDto.getFooterCard() != null) {
            printDataFormatter
                    .addSmallFont().addLeftAlign()
                    .addContent(voucherDto.getFooterCard().getAuthTitle())
                    .addRightAlign()
                    .addContent(voucherDto.getBody().getTotal())
                    .newLine()
                    .addLeftAlign()
                    .addContent(voucherDto.getFooterCard().getCard())
                    .newLine()
                    .newLine()
                    .addLeftAlign()
                    .addContent(voucherDto.getFooterCard().getMethod())
                    .newLine()
                    .addContent(voucherDto.getFooterCard().getCardNumber())
                    .newLine()
                    .addContent(voucherDto.getFooterCard().getCardHolder())
                    .newLine()
                    .addContent(voucherDto.getFooterCard().getRefNumber() +" | " + voucherDto.getFooterCard().getAuthNumber())
                    .newLine()
                    .addContent("AthNtwkNm:"+ voucherDto.getFooterCard().getAthNtwkNm())
                    .newLine()
                    .addContent(voucherDto.getFooterCard().getSignature())
            ;



        }

        printDataFormatter.newLine().newLine().newLine();


    }


    @Override
    public void run() {
        try {
            // Waits 100 ms, then sends the built data to the printer chosen at construction; the
            // result arrives through printListener, not as a return value.
            Thread.sleep(100);


            if (mPrinterSetting.getType() == 0) {
                posLinkPrinter.print(printDataFormatter.build(), mPrinterSetting.getCutMode(), mCommSetting, printListener, new boolean[0]);
            }else{
                posLinkBluetoothPrinter.print(printDataFormatter.build(), mPrinterSetting.getCutMode(), printListener);
            }



        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by sleep; nothing is printed and the listener is
            // not called.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Adds nothing to the superclass; printListener delivers the outcome.
     */
    @Override
    public void onTaskCompleted() {
        super.onTaskCompleted();
    }

}
