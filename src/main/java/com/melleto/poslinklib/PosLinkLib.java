/*
 * Wraps a POSLink connection for batch close, payment and voucher printing requests. The
 * constructor derives setting and log file paths from one directory, rewrites the setting file so
 * the connection uses AIDL with the chosen timeout, then initializes POSLinkAndroid and receives
 * the PosLink instance through a callback. Each public request builds a ResultTask, attaches the
 * caller's callback and hands it to an AsyncPosLinkTask, which runs it on a pool thread and
 * reports completion on the main looper. Payment and batch requests share the PosLink instance and
 * the listener's last-seen status; print tasks get the context and comm setting instead.
 */
package com.melleto.poslinklib;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.melleto.poslinklib.base.ResultTask;
import com.melleto.poslinklib.config.SettingINI;
import com.melleto.poslinklib.dto.CashInOutVoucherDto;
import com.melleto.poslinklib.dto.CloseBatchRequestDto;
import com.melleto.poslinklib.dto.InvoiceVoucherDto;
import com.melleto.poslinklib.dto.KitchenOrderRestaurantVoucherDto;
import com.melleto.poslinklib.dto.KitchenOrderVoucherDto;
import com.melleto.poslinklib.dto.PrinterSettingModel;
import com.melleto.poslinklib.dto.RestaurantInvoiceVoucherDto;
import com.melleto.poslinklib.dto.TransactionRequestDto;
import com.melleto.poslinklib.dto.TransactionType;
import com.melleto.poslinklib.responses.CloseBatchResponse;
import com.melleto.poslinklib.responses.PrintResponse;
import com.melleto.poslinklib.responses.TransactionResponse;
import com.melleto.poslinklib.tasks.CashInOutPrintTask;
import com.melleto.poslinklib.tasks.CloseBatchTask;
import com.melleto.poslinklib.tasks.InvoicePrintTask;
import com.melleto.poslinklib.tasks.KitchenOrderPrintTask;
import com.melleto.poslinklib.tasks.KitchenOrderRestaurantPrintTask;
import com.melleto.poslinklib.tasks.RestaurantInvoicePrintTask;
import com.melleto.poslinklib.tasks.TransactionTask;
import com.melleto.poslinklib.util.POSLinkCreatorWrapper;
import com.pax.poslink.AbstractPosLink;
import com.pax.poslink.BatchRequest;
import com.pax.poslink.CommSetting;
import com.pax.poslink.LogSetting;
import com.pax.poslink.POSLinkAndroid;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;

public class PosLinkLib {
  private static final String TAG = "PosLinkLib";
  /**
   * Assigned only inside the creation callback in initPOSLink; closeBatch and makePayment hand
   * whatever value it holds at call time to their tasks.
   */
  private PosLink mPosLink;
  private ProcessTransResult mPtr;

  // timeout for all request task
  public static final long REQUEST_TIMEOUT = 60000L;

  /**
   * Written into the comm setting file as a decimal string by setupPosSetting.
   */
  private long mTimeout;
  private String mSettingFilePath;
  private String mLogFilePath;
  Context mContext;
  /**
   * The comm setting as re-read from the setting file after setupPosSetting rewrote it; used by
   * initPOSLink and passed to every print task.
   */
  private CommSetting mCommSetting;
  private AsyncPosLinkTask mAsyncTask;
  /**
   * Both this and mAsyncTask are replaced on every request, so only the latest pair is kept; an
   * earlier task was already submitted and still completes with its own callback.
   */
  private ResultTask mCurrentTask;

  /**
   * Set to -1 at the start of each terminal request, so its first status report is never treated
   * as a repeat.
   */
  private int lastReportedStatus = -1;

  /**
   * A code equal to the previous one returns at once, so a status repeated by the terminal is
   * handled once per change.
   */
  private final AbstractPosLink.ReportStatusListener mReportStatusListener = new AbstractPosLink.ReportStatusListener() {
    @Override
    public void onReportStatus(int statusCode) {
      Log.d(TAG, "onReportStatus: " + statusCode);
      if (statusCode == lastReportedStatus) {
        return;
      }

      // A code with no case below, such as 7, leaves msg null but still becomes the new
      // lastReportedStatus.
      Message msg = null;
      switch (statusCode) {
        case 0:
          msg = new Message();
          msg.what = 103;
          msg.obj = "Ready for CARD INPUT";
          break;
        case 1:
          msg = new Message();
          msg.what = 103;
          msg.obj = "Ready for PIN ENTRY";
          break;
        case 2:
          msg = new Message();
          msg.what = 103;
          msg.obj = "Ready for SIGNATURE";
          break;
        case 3:
          msg = new Message();
          msg.what = 103;
          msg.obj = "Ready for ONLINE PROCESSING";
          break;
        case 4:
          msg = new Message();
          msg.what = 103;
          msg.obj = "Ready for NEW CARD INPUT";
          break;
        case 5:
          msg = new Message();
          msg.what = 103;
          msg.obj = "Ready for Signature retry by pressing CLEAR key";
          break;
        case 6:
          msg = new Message();
          msg.what = 103;
          msg.obj = " Ready for PIN retry by inputting wrong offline PIN for EMV.";
          break;
        case 9020002:
          msg = new Message();
          msg.what = 103;
          msg.obj = "Ready for Entering Cashback.";
          break;
      }
      lastReportedStatus = statusCode;
    }
  };

  /**
   * The path must be non-empty, since its last character is read (an empty path throws
   * StringIndexOutOfBoundsException); a trailing slash is not doubled, so "/sdcard/pos" and
   * "/sdcard/pos/" both give "/sdcard/pos/setting.ini" and "/sdcard/pos/POSLog".
   */
  public PosLinkLib(Context context, String path, long timeout) {
    this.mContext = context;

    // init setting file and log file path
    String endChar = path.charAt(path.length() - 1) == '/' ? "" : "/";
    mSettingFilePath = path + endChar + "setting.ini";
    mLogFilePath = path + endChar + "POSLog";
    // Only zero selects the default: 0 gives 60000, while any other value, negative included, is
    // kept as given.
    mTimeout = timeout == 0 ? REQUEST_TIMEOUT : timeout;

    // Order matters: setupPosSetting reads mTimeout and mLogFilePath, so both are set first, and
    // initPOSLink needs the comm setting it returns.
    mCommSetting = setupPosSetting(this.mSettingFilePath);
    initPOSLink(this.mContext, mCommSetting);
  }

  /**
   * Passing 0 makes the main constructor use REQUEST_TIMEOUT.
   */
  public PosLinkLib(Context context, String path) {
    this(context, path, 0);

  }

  /**
   * Forces type AIDL and the request timeout into the stored comm setting before anything else
   * reads the file. If the general settings fail to load, logging is switched on at DEBUG level
   * into the POSLog path and saved as the default. The result is read from the file again, so it
   * reflects what was saved rather than the local object.
   */
  private CommSetting setupPosSetting(String settingFilePath) {
    // load comm setting from exist setting file
    CommSetting setting = SettingINI.getCommSettingFromFile(settingFilePath);
    setting.setType("AIDL");
    setting.setTimeOut(String.valueOf(mTimeout));
    // save comm setting default
    SettingINI.saveCommSettingToFile(settingFilePath, setting);

    // load setting from exist setting file
    if (!SettingINI.loadSettingFromFile(settingFilePath)) {
      // if load failure, save default setting
      String logPath = mLogFilePath;
      LogSetting.setLogMode(true);
      LogSetting.setLevel(LogSetting.LOGLEVEL.DEBUG);
      LogSetting.setOutputPath(logPath);
      // save default setting
      SettingINI.saveLogSettingToFile(settingFilePath);
    }
    return SettingINI.getCommSettingFromFile(settingFilePath);
  }

  private void initPOSLink(Context context, CommSetting commSetting) {
    POSLinkAndroid.init(context, commSetting);

    // The comm setting is applied again on the created instance, and the status listener is
    // attached only to this instance, so reports reach mReportStatusListener only through it.
    POSLinkCreatorWrapper.createSync(context, mSettingFilePath, posLink -> {
      mPosLink = posLink;
      mPosLink.SetCommSetting(commSetting);
      mPosLink.setReportStatusListener(mReportStatusListener);
    });
  }

  /**
   * Reads the PaymentResponse field of the current PosLink, so mPosLink must already be assigned.
   */
  private PaymentResponse getResponse() {
    return mPosLink.PaymentResponse;
  }

  /**
   * Builds a batch close request from the caller's ECR and reference numbers and runs it through
   * CloseBatchTask on the shared PosLink; AsyncPosLinkTask later calls onTaskCompleted on that
   * task from the main looper.
   */
  public void closeBatch(CloseBatchRequestDto requestParams, ResultTask.ResultCallback<CloseBatchResponse> callback) {
    BatchRequest batchRequest = new BatchRequest();
    batchRequest.TransType = batchRequest.ParseTransType("BATCHCLOSE");
    batchRequest.ECRRefNum = requestParams.ecrRefNum;
    batchRequest.RefNum = requestParams.refNum;
    lastReportedStatus = -1;

    mCurrentTask = new CloseBatchTask(mPosLink, batchRequest);
    mCurrentTask.setCallback(callback);

    mAsyncTask = new AsyncPosLinkTask(mCurrentTask);
    mAsyncTask.execute();
  }

  /**
   * Fills the request by transaction type: SALE sends an amount and an optional tip, VOID only the
   * original reference numbers, RETURN an amount plus original references, and any other type goes
   * out with just tender, type, ECR reference and invoice number.
   */
  public void makePayment(TransactionRequestDto requestParams, ResultTask.ResultCallback<TransactionResponse> callback) {
    PaymentRequest paymentRequest = new PaymentRequest();
    paymentRequest.TenderType = requestParams.tenderType.getValue();
    paymentRequest.TransType = requestParams.transType.getValue();
    paymentRequest.ECRRefNum = requestParams.ecrRefNum;
    paymentRequest.InvNum = requestParams.invNum;
    lastReportedStatus = -1;
    // Amounts go to the terminal as whole cents, rounded to the nearest cent: 12.5 becomes "1250"
    // and 1.05 becomes "105".
    if (paymentRequest.TransType == TransactionType.SALE.getValue()) {
      // Set the amount with this format: XXXXXXXXXXXX (no need to include symbols)
      paymentRequest.Amount = String.valueOf(Math.round(requestParams.amount * 100.0));
      // A tip of 0 or less leaves TipAmt unset instead of sending a zero amount.
      if (requestParams.tipAmt > 0) {
        paymentRequest.TipAmt = "" + Math.round(requestParams.tipAmt * 100.0);
      }
    } else if (paymentRequest.TransType == TransactionType.VOID.getValue()) {
      // A void carries no amount; the original transaction is identified only by these two
      // reference numbers.
      paymentRequest.OrigRefNum = requestParams.origRefNum;
      paymentRequest.OrigECRRefNum = requestParams.origEcrRefNum;
    } else if (paymentRequest.TransType == TransactionType.RETURN.getValue()) {
      paymentRequest.Amount = String.valueOf(Math.round(requestParams.amount * 100.0));
      paymentRequest.OrigRefNum = requestParams.origRefNum;
      paymentRequest.OrigECRRefNum = requestParams.origEcrRefNum;
    }

    // The task receives the shared PosLink, whose listener was attached in initPOSLink.
    mCurrentTask = new TransactionTask(mPosLink, paymentRequest);
    mCurrentTask.setCallback(callback);

    mAsyncTask = new AsyncPosLinkTask(mCurrentTask);
    mAsyncTask.execute();
  }

  /**
   * Print tasks are built from the context and comm setting rather than the shared PosLink, and
   * unlike terminal requests they leave lastReportedStatus untouched.
   */
  public void printInvoiceVoucher(
    PrinterSettingModel settingModel, InvoiceVoucherDto requestParams, ResultTask.ResultCallback<PrintResponse> callback
  ) {
    mCurrentTask = new InvoicePrintTask(
      mContext,
      mCommSetting,
      settingModel,
      requestParams
    );
    mCurrentTask.setCallback(callback);

    mAsyncTask = new AsyncPosLinkTask(mCurrentTask);
    mAsyncTask.execute();
  }

  /**
   * Same flow as printInvoiceVoucher, using a RestaurantInvoicePrintTask for the restaurant
   * voucher data.
   */
  public void printRestaurantInvoiceVoucher(
    PrinterSettingModel settingModel,
    RestaurantInvoiceVoucherDto requestParams,
    ResultTask.ResultCallback<PrintResponse> callback
  ) {
    mCurrentTask = new RestaurantInvoicePrintTask(
      mContext,
      mCommSetting,
      settingModel,
      requestParams
    );
    mCurrentTask.setCallback(callback);

    mAsyncTask = new AsyncPosLinkTask(mCurrentTask);
    mAsyncTask.execute();
  }

  /**
   * Same flow as the other print methods, with a CashInOutPrintTask.
   */
  public void printCashInOut(
    PrinterSettingModel settingModel, CashInOutVoucherDto requestParams, ResultTask.ResultCallback<PrintResponse> callback
  ) {
    mCurrentTask = new CashInOutPrintTask(
      mContext,
      mCommSetting,
      settingModel,
      requestParams
    );
    mCurrentTask.setCallback(callback);

    mAsyncTask = new AsyncPosLinkTask(mCurrentTask);
    mAsyncTask.execute();
  }

  /**
   * Same flow as the other print methods, with a KitchenOrderPrintTask.
   */
  public void printKitchenOrder(
    PrinterSettingModel settingModel,
    KitchenOrderVoucherDto requestParams,
    ResultTask.ResultCallback<PrintResponse> callback
  ) {
    mCurrentTask = new KitchenOrderPrintTask(
      mContext,
      mCommSetting,
      settingModel,
      requestParams
    );
    mCurrentTask.setCallback(callback);

    mAsyncTask = new AsyncPosLinkTask(mCurrentTask);
    mAsyncTask.execute();
  }

  /**
   * Same flow as the other print methods, with a KitchenOrderRestaurantPrintTask.
   */
  public void printKitchenOrderRestaurant(
    PrinterSettingModel settingModel, KitchenOrderRestaurantVoucherDto requestParams, ResultTask.ResultCallback<PrintResponse> callback
  ) {
    mCurrentTask = new KitchenOrderRestaurantPrintTask(
      mContext,
      mCommSetting,
      settingModel,
      requestParams
    );
    mCurrentTask.setCallback(callback);

    // Like every request here, this replaces mAsyncTask; the callback fires on the main looper
    // once the task has run on the pool thread.
    mAsyncTask = new AsyncPosLinkTask(mCurrentTask);
    mAsyncTask.execute();
  }

}
