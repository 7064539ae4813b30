/*
 * Connects one selected card device from the SDK to the app. Every device event is sent to a
 * listener on the main thread and to whichever UI fragments are attached, and some events are
 * turned into follow-up device commands. NFC work runs as a state machine in mNFCState. An
 * NFCEvent records the tag kind, NFCData sends the first command, and each NFCResponse or
 * NFCAPDUResponse reads the reply and sends the next command, setting the new state before each
 * send. Transactions, PIN and PAN requests, selection dialogs and fallback restarts share
 * mTransaction, mPANRequest and mFallbackManager. File, image and firmware transfers use this
 * object as their callback and label their progress and results with mFileTransferMode.
 */
package com.syvivia.mobile;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.syvivia.mobile.android.mtaesdukpt.MTEncryptedData;
import com.syvivia.mobile.android.mtaesdukpt.SelectableCardData;
import com.syvivia.mobile.android.mtaesdukpt.SelectableCardDataField;
import com.syvivia.mobile.android.mtusdk.BarCodeFormat;
import com.syvivia.mobile.android.mtusdk.BarCodeRequest;
import com.syvivia.mobile.android.mtusdk.BarCodeType;
import com.syvivia.mobile.android.mtusdk.BaseData;
import com.syvivia.mobile.android.mtusdk.CaptureType;
import com.syvivia.mobile.android.mtusdk.ConnectionState;
import com.syvivia.mobile.android.mtusdk.CoreAPI;
import com.syvivia.mobile.android.mtusdk.DeviceType;
import com.syvivia.mobile.android.mtusdk.DirectoryEntry;
import com.syvivia.mobile.android.mtusdk.EnhancedInputRequest;
import com.syvivia.mobile.android.mtusdk.EventType;
import com.syvivia.mobile.android.mtusdk.IConfigurationCallback;
import com.syvivia.mobile.android.mtusdk.IData;
import com.syvivia.mobile.android.mtusdk.IDevice;
import com.syvivia.mobile.android.mtusdk.IDeviceConfiguration;
import com.syvivia.mobile.android.mtusdk.IDeviceControl;
import com.syvivia.mobile.android.mtusdk.IEventSubscriber;
import com.syvivia.mobile.android.mtusdk.IMQTTDeviceStatusCallback;
import com.syvivia.mobile.android.mtusdk.IResult;
import com.syvivia.mobile.android.mtusdk.ITransaction;
import com.syvivia.mobile.android.mtusdk.ImageData;
import com.syvivia.mobile.android.mtusdk.ImageType;
import com.syvivia.mobile.android.mtusdk.InputRequest;
import com.syvivia.mobile.android.mtusdk.NFCData;
import com.syvivia.mobile.android.mtusdk.NFCDataBuilder;
import com.syvivia.mobile.android.mtusdk.NFCEvent;
import com.syvivia.mobile.android.mtusdk.NFCEventBuilder;
import com.syvivia.mobile.android.mtusdk.NFCRAPDUData;
import com.syvivia.mobile.android.mtusdk.PANRequest;
import com.syvivia.mobile.android.mtusdk.PINData;
import com.syvivia.mobile.android.mtusdk.PINDataBuilder;
import com.syvivia.mobile.android.mtusdk.PINRequest;
import com.syvivia.mobile.android.mtusdk.PaymentMethod;
import com.syvivia.mobile.android.mtusdk.Result;
import com.syvivia.mobile.android.mtusdk.StatusCode;
import com.syvivia.mobile.android.mtusdk.Transaction;
import com.syvivia.mobile.android.mtusdk.TransactionBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * Passes itself as the callback for device event subscriptions, configuration transfers, the
 * fallback manager and MQTT monitoring, so replies from all of these arrive in methods of this one
 * object and share its fields.
 */
public class SessionManager implements IEventSubscriber, IConfigurationCallback, IFallbackAdapter, IMQTTDeviceStatusCallback {
	private static final String TAG = "SessionManager";

	/**
	 * Labels the transfer in flight so OnProgress and OnResult can word their output; it is set
	 * just before each transfer call and reset to NONE in OnResult.
	 */
	protected enum FileTransferMode { NONE, SEND_IMAGE, SEND_FILE, GET_FILE, UPDATE_FIRMWARE }

	/**
	 * Current device; device-facing methods reach it through getDevice or getDeviceControl, and
	 * the NFC steps use it directly, so changing it partway through a sequence sends the later
	 * commands to the new device.
	 */
	private IDevice mDevice = null;
	/**
	 * Copy of the last list passed to setDiscoveredDevices; selectDevice indexes into it.
	 */
	private List<IDevice> mDiscoveredDevices;

	/**
	 * Receives each event type name and string payload from emitEvent; when it is null, events are
	 * only logged and passed to the fragments.
	 */
	private IEventListener mEventListener = null;
	/**
	 * Bound to the main looper so listener callbacks run on the UI thread, whichever thread calls
	 * emitEvent.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Context mContext;

	/**
	 * Reads the listener into a local before posting, so the posted task calls the listener that
	 * was current at emit time even if setEventListener replaces it first. An exception from
	 * onEvent is logged and reported back through that same listener's onError with the exception
	 * message, inside the posted task.
	 */
	private void emitEvent(final String type, final String data) {
		final IEventListener listener = mEventListener;
		if (listener == null) return;
		mMainHandler.post(() -> {
			try { listener.onEvent(type, data); }
			catch (Exception ex) {
				Log.w(TAG, "emitFlutterEvent failed", ex);
				listener.onError("error", ex.getMessage());
			}
		});
	}
	private DevicesFragment mDevicesFragment = null;
	private MainFragment mMainFragment = null;
	private OutputFragment mOutputFragment = null;
	private ConfigFragment mConfigFragment = null;
	private ParserFragment mParserFragment = null;
	/**
	 * Transaction last started by startTransaction or created by a device-started status event;
	 * the fallback threads change its payment methods and start it again.
	 */
	private Transaction mTransaction;
	/**
	 * Sector index of the Classic read in flight; it runs from 0 up to 15 for 1K or 39 for 4K and
	 * also indexes ClassicKeyA and ClassicKeyB.
	 */
	private int mReadSector;
	/**
	 * Set by getFile to FILE_ followed by the requested id (for id 0A, FILE_0A) and used by
	 * writeFile as the saved file's name.
	 */
	protected String mGetFileName = "";
	/**
	 * Non-null from requestPAN until the next PINData event; OnEvent uses it to choose between the
	 * two PIN follow-up paths and then clears it.
	 */
	protected PANRequest mPANRequest = null;
	/**
	 * Set for each transaction by startTransaction; it gates signature requests both on the status
	 * event path and in OnSignatureCaptureRequested.
	 */
	protected boolean mGetSignatureFromDevice = false;
	/**
	 * Created only when startTransaction asks for event-based fallback; while it is set, OnEvent
	 * forwards every event to it and makes no signature request of its own on the status path.
	 */
	protected FallbackManager mFallbackManager = null;
	/**
	 * When true, fallback prompts go to the main fragment's display instead of a device message.
	 */
	protected boolean mNonDisplayDevice = false;
	protected FileTransferMode mFileTransferMode = FileTransferMode.NONE;
	protected MQTTSettings mMQTTSettings = new MQTTSettings();
	protected SCDESettings mSCDESettings = new SCDESettings();
	protected NFCOptions mNFCOptions = new NFCOptions();
	/**
	 * Zero-based position in NFCEngagementAPDUCommands of the command whose reply is awaited.
	 */
	private int mNFCEngagementCommandIndex = 0;
	/**
	 * Fixed sequence of 21 command hex strings, sent one per reply while in MDL_NFC_ENGAGEMENT.
	 * Commands 4, 7, 12 and 18 (one-based) are rewritten at send time from earlier replies, so
	 * their stored tails are only templates. Reordering or inserting entries shifts the numbers
	 * that processNFCAPDUResponse checks.
	 */
	private String[]  NFCEngagementAPDUCommands = new String[] {
"00A4040007D276000085010100",
"00A4000C02E103",
"00B000000F",
"00A4000C02E104",
"00B0000002",
"00B0000002",
"00B000021F",
"00D60000020000",
"00D6000219D1021454731375726E3A6E66633A736E3A68616E646F766572",
"00D60000020019",
"00B0000002",
"00B0000206",
"00D60000020000",
"00D60002599102114872159102026372A6935102046163010130005A201E016170706C69636174696F6E2F766E642E626C7565746F6F74682E6C652E6F6F6230081B0341161C6C61011107DFF5D488C77834862AB9DF780C576F81021C02",
"00D60000020059",
"00B0000002",
"00B0000002",
"00B00002BA",
"00D60000020000",
"00D6000206D10201547300",
"00D60000020006"
	};

	/**
	 * Reads the whole target of a URI into memory: content URIs through the ContentResolver, and
	 * any other scheme as a filesystem path taken from getPath. Returns null for a null URI, for a
	 * stream that cannot be opened, for a read failure, or for a URI with no scheme, because the
	 * null scheme throws inside the outer try and is only printed.
	 */
	protected byte[] getDataFromURI(Uri uri) {
		byte[] data = null;
		if(uri != null) {
			try {
				if (uri.getScheme().equals("content")) {
					InputStream inputStream = null;
					try {
						inputStream = mContext.getContentResolver().openInputStream(uri);
					}
					catch(Exception ex) {
						ex.printStackTrace();
					}
					if(inputStream != null) {
						data = readDataFromInputStream(inputStream);
					}
				} else {
					File file = new File(uri.getPath());
					FileInputStream fileInputStream = null;
					try {
						fileInputStream = new FileInputStream(file);
					}
					catch(FileNotFoundException ex) {
						ex.printStackTrace();
					}
					if(fileInputStream != null) {
						data = readDataFromInputStream(fileInputStream);
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Copies the stream one byte at a time until read returns -1, then closes it. An empty stream
	 * yields a zero-length array; an IOException yields null.
	 */
	protected byte[] readDataFromInputStream(InputStream inputStream) {
		byte[] data = null;
		try {
			ByteArrayOutputStream bis = new ByteArrayOutputStream();
			int b;
			b = inputStream.read();
			while (b != -1) {
				bis.write(b);
				b = inputStream.read();
			}
			inputStream.close();
			data = bis.toByteArray();
		}
		catch(IOException ex) {
			ex.printStackTrace();
		}
		return data;
	}

	/**
	 * Parses a device input request and shows it as a plain choice list; the user's answer goes
	 * back to the device through sendSelection.
	 */
	protected void processInputRequest(byte[] data) {
		InputRequest inputRequest = new InputRequest(data);
		displayUserSelections(inputRequest.Title(), inputRequest.Type(), inputRequest.SelectionList(), inputRequest.Timeout());
	}

	/**
	 * Counterpart of processInputRequest for requests whose choices are directory entries with
	 * labels and AIDs.
	 */
	protected void processEnhancedInputRequest(byte[] data) {
		EnhancedInputRequest enhancedInputRequest = new EnhancedInputRequest(data);
		displayEnhancedUserSelections(enhancedInputRequest.Title(), enhancedInputRequest.Type(), enhancedInputRequest.EnhancedSelectionList(), enhancedInputRequest.Timeout());
	}

	/**
	 * Shows the choices in a dialog and dismisses it automatically after timeout seconds; an empty
	 * list shows nothing and sends nothing. The tapped position is sent as a byte, and it matches
	 * the device's list order because the array keeps the order of selectionList.
	 */
	protected void displayUserSelections(String title, int type, List<String> selectionList, long timeout) {
		int cnt = selectionList.size();
		if(cnt > 0) {
			// Language entries arrive as codes. Each one that EMVLanguage recognises is replaced
			// in place by its name, and unrecognised entries are shown as received. This changes
			// the caller's list.
			if(type == InputRequest.INPUT_TYPE_LANGUAGE) {
				for(int i=0; i< cnt; i++) {
					EMVLanguage emvLanguage = EMVLanguage.GetLanguage(selectionList.get(i).getBytes());
					if(emvLanguage != null) {
						selectionList.set(i, emvLanguage.getName());
					}
				}
			}
			String[] selectionArray = selectionList.toArray(new String[selectionList.size()]);
			// new Handler() binds to the calling thread's looper, so this method must be called on
			// a thread that has one, such as the main thread.
			final Handler h = new Handler();
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(title);
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling or picking an item removes the pending auto-dismiss and tells the
					// device: status 0 with the chosen index, or status 1 for Cancel.
					h.removeCallbacksAndMessages(null);
					sendSelection((byte) 1, (byte) 0);
					dialog.dismiss();
				}
			});
			builder.setItems(selectionArray, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					h.removeCallbacksAndMessages(null);
					sendSelection((byte) 0, (byte) which);
				}
			});
			final AlertDialog dialog = builder.show();
			// Timeout is in seconds and converted here to milliseconds, so 30 becomes 30000.
			// Dismissal by timeout sends no selection to the device, because only the click
			// listeners call sendSelection.
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			}, 1000 * timeout);
		}
	}

	/**
	 * Builds each label as Label [ AID: ... ] and adds a Cancel item after the entries, so with
	 * three entries the list has four items and index 3 means cancel. A null entry leaves a null
	 * label in its slot.
	 */
	protected void displayEnhancedUserSelections(String title, int type, List<DirectoryEntry> directoryEntryList, long timeout) {
		if(directoryEntryList.size() > 0) {
			String[] selectionList = new String[directoryEntryList.size() + 1];
			for(int i=0; i< directoryEntryList.size(); i++) {
				DirectoryEntry directoryEntry = directoryEntryList.get(i);
				if(directoryEntry != null) {
					selectionList[i] = directoryEntry.Label + " [ AID: " + directoryEntry.AID + " ]";
				}
			}
			selectionList[directoryEntryList.size()] = "Cancel";
			final Handler h = new Handler();
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(title);
			builder.setItems(selectionList, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					h.removeCallbacksAndMessages(null);
					// The trailing Cancel item cancels; any other item is the chosen entry.
					if (which == directoryEntryList.size()) {
						sendSelection((byte) 1, (byte) 0);
					} else {
						sendSelection((byte) 0, (byte) which);
					}
				}
			});
			final AlertDialog dialog = builder.show();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			}, 1000 * timeout);
		}
	}

	/**
	 * On an MMS device, answers a PIN data event by issuing a new PIN request with mode 0xFF and
	 * format 0x00. Other device types, or no current device, get no request.
	 */
	private void processPINData(PINData pinData) {
		IDevice device = getDevice();
		if(device != null) {
			DeviceType deviceType = device.getConnectionInfo().getDeviceType();
			if(deviceType == DeviceType.MMS) {
				PINRequest pinRequest = new PINRequest();
				pinRequest.setPINMode((byte)0xFF);
				pinRequest.setFormat((byte)0x00);
				device.requestPIN(pinRequest);
			}
		}
	}

	/**
	 * PAN-flow counterpart of processPINData. On an MMS device it calls requestPAN with a new PAN
	 * request whose payment-method flags are all false, together with the same mode 0xFF PIN
	 * request.
	 */
	private void processPINDataForPANRequest(PINData pinData) {
		IDevice device = getDevice();
		if(device != null) {
			DeviceType deviceType = device.getConnectionInfo().getDeviceType();
			if(deviceType == DeviceType.MMS) {
				PANRequest panRequest = new PANRequest((byte)0x3C, TransactionBuilder.GetPaymentMethods(false, false, false, false));
				PINRequest pinRequest = new PINRequest();
				pinRequest.setPINMode((byte)0xFF);
				pinRequest.setFormat((byte)0x00);
				device.requestPAN(panRequest, pinRequest);
			}
		}
	}

	/**
	 * Entry point for every subscribed device event. It logs and emits the event, lets each
	 * attached fragment process it, handles the event types listed in the switch, and finally
	 * forwards the event to the fallback manager. An exception anywhere after the emit step skips
	 * the remaining steps, including the fallback manager, and is only logged.
	 */
	@Override
	public void OnEvent(EventType eventType, IData data) {
		// Kept in its own try so that a StringValue failure on the payload still lets the
		// fragments and the switch see the event.
		try {
			String dataStr = (data == null) ? "null" : data.StringValue();
			Log.d(TAG, "OnEvent: eventType=" + eventType + ", data=" + dataStr);
			if (data != null) emitEvent(eventType.name(), data.StringValue());
		}
		catch(Exception e) {
			Log.e(TAG, "OnEvent data.string value Exception: " + e.getMessage());
		}
		try {
			if (mOutputFragment != null) mOutputFragment.processEvent(eventType, data);
			if (mMainFragment != null) mMainFragment.processEvent(eventType, data);
			if (mDevicesFragment != null) mDevicesFragment.processEvent(eventType, data);
			if (mConfigFragment != null) mConfigFragment.processEvent(eventType, data);
			// Only the cases below act here; any other event type is left to the fragments and the
			// fallback manager.
			switch (eventType) {
				case TransactionStatus:
					com.syvivia.mobile.android.mtusdk.TransactionStatus transactionStatus =
							com.syvivia.mobile.android.mtusdk.TransactionStatusBuilder.GetStatusCode(data.StringValue());
					// When a fallback manager is active, this path does not request a signature.
					if (transactionStatus == com.syvivia.mobile.android.mtusdk.TransactionStatus.SignatureCaptureRequested) {
						if(mFallbackManager == null && mGetSignatureFromDevice) {
							requestSignature();
						}
					}
					else if (transactionStatus == com.syvivia.mobile.android.mtusdk.TransactionStatus.TransactionStartedFromDevice) {
						sendToOutput("[TRANSACTION STARTED FROM DEVICE");
						// A transaction started from the device has no Transaction built by the
						// app, so a blank one is made to carry the quick chip flag for
						// getTransaction and isManualEntryTransaction.
						mTransaction = new Transaction();
						mTransaction.setQuickChip(false);
					}
					else if (transactionStatus == com.syvivia.mobile.android.mtusdk.TransactionStatus.TransactionStartedFromDeviceQuickChip) {
						sendToOutput("[TRANSACTION STARTED FROM DEVICE (QUICK_CHIP)]");
						mTransaction = new Transaction();
						mTransaction.setQuickChip(true);
					}
					else if (transactionStatus == com.syvivia.mobile.android.mtusdk.TransactionStatus.TransactionCancelledFromDevice) {
						sendToOutput("[TRANSACTION CANCELLED FROM DEVICE]");
					}
					break;
				case InputRequest:
					sendToOutput("[InputRequest]\n");
					processInputRequest(data.ByteArray());
					break;
				case EnhancedInputRequest:
					sendToOutput("[EnhancedInputRequest]\n");
					processEnhancedInputRequest(data.ByteArray());
					break;
				case PINData:
					// Needs a current device, because its type decides how the payload is parsed;
					// a null parse result is ignored.
					PINData pinData = PINDataBuilder.GetPINData(getDevice().getConnectionInfo().getDeviceType(), data.ByteArray());
					if(pinData != null) {
						// mPANRequest is cleared after one use, so only the first PIN data after
						// requestPAN takes the PAN path.
						if(mPANRequest != null) {
							processPINDataForPANRequest(pinData);
							mPANRequest = null;
						}
						else {
							processPINData(pinData);
						}
					}
					break;
				case AuthorizationRequest:
					processSCDE(data.StringValue());
					break;
				case NFCEvent:
					// Each tag kind moves mNFCState to its detected state. processNFCData starts
					// reading only for Ultralight, Classic 1K, Classic 4K, DESFire Light and mDL,
					// so the other detected states are only recorded until tag removal or a
					// failure replaces them.
					NFCEvent nfcEvent = NFCEventBuilder.GetEventValue(data.StringValue());
					if (nfcEvent == NFCEvent.TagRemoved) {
						mNFCState = NFCState.NONE;
						sendToOutput("[NFCEvent: Tag Removed]");
					}
					else if (nfcEvent == NFCEvent.NFCMifareUltralight) {
						mNFCState = NFCState.TAG_DETECTED;
						sendToOutput("[NFCEvent: NFC/Mifare Ultralight]");
					}
					else if (nfcEvent == NFCEvent.MifareClassic1K) {
						mNFCState = NFCState.CLASSIC_1K_DETECTED;
						sendToOutput("[NFCEvent: NFCMifare 1K Classic]");
					}
					else if (nfcEvent == NFCEvent.MifareClassic4K) {
						mNFCState = NFCState.CLASSIC_4K_DETECTED;
						sendToOutput("[NFCEvent: NFCMifare 4K Classic]");
					}
					else if (nfcEvent == NFCEvent.MifareDESFireLight) {
						mNFCState = NFCState.DESFIRE_LIGHT_DETECTED;
						sendToOutput("[NFCEvent: NFC/Mifare DESFire Light]");
					}
					else if (nfcEvent == NFCEvent.MifareMini) {
						mNFCState = NFCState.MINI_DETECTED;
						sendToOutput("[NFCEvent: NFC/Mifare Mini]");
					}
					else if (nfcEvent == NFCEvent.MifarePlusEV1) {
						mNFCState = NFCState.PLUS_EV1_DETECTED;
						sendToOutput("[NFCEvent: NFC/Mifare Plus EV1]");
					}
					else if (nfcEvent == NFCEvent.MifarePlusEV2) {
						mNFCState = NFCState.PLUS_EV2_DETECTED;
						sendToOutput("[NFCEvent: NFC/Mifare Plus EV2]");
					}
					else if (nfcEvent == NFCEvent.MifarePlusSE) {
						mNFCState = NFCState.PLUS_SE_DETECTED;
						sendToOutput("[NFCEvent: NFC/Mifare Plus SE]");
					}
					else if (nfcEvent == NFCEvent.MifarePlusX) {
						mNFCState = NFCState.PLUS_X_DETECTED;
						sendToOutput("[NFCEvent: NFC/Mifare Plus X]");
					}
					else if (nfcEvent == NFCEvent.MifareDESFireEV1) {
						mNFCState = NFCState.DESFIRE_EV1_DETECTED;
						sendToOutput("[NFCEvent: NFC/Mifare DESFire EV1]");
					}
					else if (nfcEvent == NFCEvent.MifareDESFireEV2) {
						mNFCState = NFCState.DESFIRE_EV2_DETECTED;
						sendToOutput("[NFCEvent: NFC/Mifare DESFire EV2]");
					}
					else if (nfcEvent == NFCEvent.MifareDESFireEV3) {
						mNFCState = NFCState.DESFIRE_EV3_DETECTED;
						sendToOutput("[NFCEvent: NFC/Mifare DESFire EV3]");
					}
					else if (nfcEvent == NFCEvent.mDL) {
						mNFCState = NFCState.MDL_DETECTED;
						sendToOutput("[NFCEvent: NFC/mDL]");
					}
					else if (nfcEvent == NFCEvent.Failed) {
						// Failures return to READY rather than NONE, so writeNDEFMessage accepts a
						// write afterwards.
						mNFCState = NFCState.READY;
						sendToOutput("[NFCEvent: Failed]");
					}
					else if (nfcEvent == NFCEvent.IOFailed) {
						mNFCState = NFCState.READY;
						sendToOutput("[NFCEvent: I/O Failed]");
					}
					else if (nfcEvent == NFCEvent.AuthenticationFailed) {
						// The detail part of the event string names the failing block and is
						// printed with a 0x prefix.
						String nfcEventDetail = NFCEventBuilder.GetDetail(data.StringValue());
						mNFCState = NFCState.READY;
						sendToOutput("[NFCEvent: Authentication Failed, Block("+ "0x" + nfcEventDetail + ") ]");
					}
					break;
				case NFCData:
					processNFCData(data);
					break;
				case NFCResponse:
					processNFCResponse(data);
					break;
				case NFCAPDUResponse:
					processNFCAPDUResponse(data);
					break;
				case NFCCardData:
					sendToOutput("[NFCCardData: " + data.StringValue() + "]");
					break;
			}
			// Runs after the local handling, so the fallback manager sees changes already made
			// here, such as a new mTransaction from a device-started status.
			if(mFallbackManager != null) {
				try {
					mFallbackManager.OnEvent(eventType, data);
				}
				catch(Exception ex) {
					Log.e(TAG, "OnEvent - FallbackManager Exception: " + ex.getMessage());
				}
			}
		}
		catch(Exception ex) {
			Log.e(TAG, "OnEvent Exception: " + ex.getMessage());
		}
	}

	/**
	 * Starts the command sequence for the tag kind recorded by the last NFCEvent. Each branch sets
	 * the next state before sending the first command, because processNFCResponse or
	 * processNFCAPDUResponse interprets the reply by that state. In any other state the UID is
	 * only printed.
	 */
	private void processNFCData(IData data) {
		sendToOutput("[NFCData: UID=" + data.StringValue() + "]");
		if(mNFCState == NFCState.TAG_DETECTED) {
			mNFCState = NFCState.GET_VERSION;
			mDevice.sendNFCCommand(new BaseData("60"), false, false);
		}
		else if(mNFCState == NFCState.CLASSIC_1K_DETECTED) {
			mClassicNFCData = new ArrayList<String>();
			mReadSector = 0;
			// Read command for sector 0: 30, the sector as one hex byte, 000300, then that
			// sector's entry from ClassicKeyA. The same layout is used for the later sectors in
			// processNFCResponse.
			String nfcCommand = "30" + MTParser.getHexString(new byte[] { (byte) mReadSector }) + "000300" + ClassicKeyA[mReadSector];
			sendToOutput("[NFCResponse: Classic 1K Read Sector (" + "0" + ") Command=" + nfcCommand + "]");
			mNFCState = NFCState.CLASSIC_1K_READ;
			mDevice.sendClassicNFCCommand(new BaseData(nfcCommand), false, false);
		}
		else if(mNFCState == NFCState.CLASSIC_4K_DETECTED) {
			mClassicNFCData = new ArrayList<String>();
			mReadSector = 0;
			String nfcCommand = "30" + MTParser.getHexString(new byte[] { (byte) mReadSector }) + "000300" + ClassicKeyA[mReadSector];
			sendToOutput("[NFCResponse: Classic 4K Read Sector (" + "0" + ") Command=" + nfcCommand + "]");
			mNFCState = NFCState.CLASSIC_4K_READ;
			mDevice.sendClassicNFCCommand(new BaseData(nfcCommand), false, false);
		}
		else if(mNFCState == NFCState.DESFIRE_LIGHT_DETECTED) {
			sendToOutput("[Mifare DESFire - Get Version P1]");
			mNFCState = NFCState.DESFIRE_GET_VERSION_P1;
			// DESFire Light starts a five-step APDU chain driven by processNFCAPDUResponse: three
			// version parts, a select, then a value read.
			mDevice.sendDESFireNFCCommand(new BaseData("9060000000"), false, false);
		}
		else if(mNFCState == NFCState.MDL_DETECTED) {
			sendToOutput("[mDL - Engagement Started]");
			mNFCState = NFCState.MDL_NFC_ENGAGEMENT;
			// Engagement always restarts at command 1. This first command passes false as the
			// second send argument, as every command except the last does.
			mNFCEngagementCommandIndex = 0;
			String command = NFCEngagementAPDUCommands[mNFCEngagementCommandIndex];
			sendToOutput("[mDL - APDU Command] " +  (mNFCEngagementCommandIndex + 1) + ": " + command);
			mDevice.sendDESFireNFCCommand(new BaseData(command), false, false);
		}
	}

	private void processNFCResponse(IData data) {
		// Encrypted replies cannot be matched against the version strings, so they are printed
		// with their KSN and NFC returns to READY.
		if(mNFCState == NFCState.GET_VERSION) {
			NFCData nfcData = NFCDataBuilder.GetNFCData(mDevice.getConnectionInfo().getDeviceType(), data.ByteArray());
			if(nfcData != null) {
				if(nfcData.Encrypted()) {
					sendToOutput("NFC Data=" + MTParser.getHexString(nfcData.Data()));
					sendToOutput("Encryption Type=" + nfcData.EncryptionType());
					sendToOutput("KSN=" + MTParser.getHexString(nfcData.KSN()));
					mNFCState = NFCState.READY;
				}
				else {
					String nfcResponse = MTParser.getHexString(nfcData.Data());
					sendToOutput("[NFCResponse: GetVersion=" + nfcResponse + "]");
					if(nfcResponse != null) {
						// The version reply is compared with three fixed strings, and each match
						// sends a fast read with a different end argument. Any other reply is
						// printed and leaves the state at GET_VERSION with no command sent.
						if (nfcResponse.equalsIgnoreCase("0004040201000F03")) {
							sendToOutput("[NTAG213]");
							mNFCState = NFCState.FAST_READ;
							mDevice.sendNFCCommand(new BaseData("3A0427"), mNFCReadOnlyMode, false);
						}
						else if (nfcResponse.equalsIgnoreCase("0004040201001103")) {
							sendToOutput("[NTAG215]");
							mNFCState = NFCState.FAST_READ;
							mDevice.sendNFCCommand(new BaseData("3A0481"), mNFCReadOnlyMode, false);
						}
						else if (nfcResponse.equalsIgnoreCase("0004040201001303")) {
							sendToOutput("[NTAG216]");
							mNFCState = NFCState.FAST_READ;
							mDevice.sendNFCCommand(new BaseData("3A04E1"), mNFCReadOnlyMode, false);
						}
					}
				}
			}
		}
		else if(mNFCState == NFCState.FAST_READ) {
			// READY is set before parsing so that a parse failure still leaves NFC ready for a
			// write.
			mNFCState = NFCState.READY;
			NFCData nfcData = NFCDataBuilder.GetNFCData(mDevice.getConnectionInfo().getDeviceType(), data.ByteArray());
			if(nfcData != null) {
				if(!nfcData.Encrypted()) {
					String nfcResponse = MTParser.getHexString(nfcData.Data());
					sendToOutput("[NFCResponse: FastRead=" + nfcResponse + "]");
					// The fast-read dump can hold several NDEF messages, and each is parsed
					// separately. mNDEFRecords is overwritten for each message, so
					// preserveExisting in nfcWriteTag keeps only the records of the last message
					// parsed.
					List<String> nfcResponseNDEFMessageList = MTNdef.getNDEFMessages(nfcResponse);
					for (int n = 0; n < nfcResponseNDEFMessageList.size(); n++) {
						byte[] nfcResponseNDEF = MTParser.getByteArrayFromHexString(nfcResponseNDEFMessageList.get(n));
						if (nfcResponseNDEF != null)
						{
							try {
								mNDEFRecords = MTNdef.Parse(nfcResponseNDEF);
								for (int j = 0; j < mNDEFRecords.size(); j++) {
									MTNdefRecord ndefRecord = mNDEFRecords.get(j);
									if (ndefRecord.isWellKnownType()) {
										if (ndefRecord.isUri()) {
											sendToOutput("Well Known Type RTD URI: " + ndefRecord.getUriString());
										} else if (ndefRecord.isText()) {
											sendToOutput("Well Known Type RTD Text: " + ndefRecord.getTextString());
										}
									} else if (ndefRecord.isExternalType()) {
										if (ndefRecord.Type != null) {
											sendToOutput("External Type Name: " + new String(ndefRecord.Type));
											if (ndefRecord.Payload != null) {
												sendToOutput("External Type Payload: " + MTParser.getHexString(ndefRecord.Payload));
											}
										}
									}
								}
							}
							catch(Exception ex) {
								sendToOutput("Exception: " + ex.getMessage());
							}
						}
					}
				}
			}
		}
		else if(mNFCState == NFCState.WRITE) {
			// Writes the page after the one just acknowledged. A false result means the previous
			// page was the last, so the write ends and NFC returns to READY.
			if(!writeNDEFBlock(mNDEFBlock++)) {
				sendToOutput("[NFC writeNDEFMessage done]");
				mNFCState = NFCState.READY;
			}
		}
		else if(mNFCState == NFCState.CLASSIC_1K_READ) {
			NFCData nfcData = NFCDataBuilder.GetNFCData(mDevice.getConnectionInfo().getDeviceType(), data.ByteArray());
			if(nfcData != null) {
				if(!nfcData.Encrypted()) {
					String nfcResponse = MTParser.getHexString(nfcData.Data());
					sendToOutput("[NFCResponse: Classic 1K Read Sector " + mReadSector + "=" + nfcResponse + "]");
					// A 64-byte sector reply is 128 hex characters. When hex characters 96 to 108
					// (bytes 48 to 53) are all zeros, they are replaced by that sector's
					// ClassicKeyA entry, so the printed and stored sector shows the key instead of
					// zeros. Replies of other lengths are stored as received.
					if (nfcResponse.length() == 128 && nfcResponse.substring(96, 108).equalsIgnoreCase("000000000000")) {
						nfcResponse = nfcResponse.substring(0, 96) + ClassicKeyA[mReadSector] + nfcResponse.substring(108, 128);
						sendToOutput("[Actual Sector (" + mReadSector + ") Data=" + nfcResponse + "]");
					}
					// Only unencrypted replies are stored. An encrypted or unparsable reply still
					// moves on to the next sector, which leaves mClassicNFCData shorter than the
					// number of sectors.
					mClassicNFCData.add(nfcResponse);
				}
			}
			// Sectors 0 through 15 are read in turn, 16 reads in all. After sector 15's reply the
			// state becomes CLASSIC_1K_READY, which writeClassicNFCData requires.
			mReadSector++;
			if(mReadSector <= 15) {
				String nfcCommand = "30" + MTParser.getHexString(new byte[] { (byte) mReadSector }) + "000300" + ClassicKeyA[mReadSector];
				// Sector 5 is read with key B, using the 000301 form instead of the key A form.
				if(mReadSector == 5) {
					nfcCommand = "30" + MTParser.getHexString(new byte[] { (byte) mReadSector }) + "000301" + ClassicKeyB[mReadSector];
				}
				sendToOutput("[NFCResponse: Classic 1K Read Sector (" + mReadSector + ") Command=" + nfcCommand + "]");
				// Only the last read passes mNFCReadOnlyMode as the second argument; all earlier
				// reads pass false.
				if(mReadSector == 15) {
					mDevice.sendClassicNFCCommand(new BaseData(nfcCommand), mNFCReadOnlyMode, false);
				}
				else {
					mDevice.sendClassicNFCCommand(new BaseData(nfcCommand), false, false);
				}
			}
			else {
				mNFCState = NFCState.CLASSIC_1K_READY;
			}
		}
		else if(mNFCState == NFCState.CLASSIC_4K_READ) {
			NFCData nfcData = NFCDataBuilder.GetNFCData(mDevice.getConnectionInfo().getDeviceType(), data.ByteArray());
			if(nfcData != null) {
				if(!nfcData.Encrypted()) {
					String nfcResponse = MTParser.getHexString(nfcData.Data());
					sendToOutput("[NFCResponse: Classic 4K Read Sector " + mReadSector + "=" + nfcResponse + "]");
					// Sectors 0 to 31 reply with 64 bytes (128 hex characters) and sectors 32 to
					// 39 with 256 bytes (512 hex characters); the zeroed key bytes sit at hex
					// offset 96 or 480 respectively.
					if(nfcResponse.length() == 128) {
						if (nfcResponse.substring(96, 108).equalsIgnoreCase("000000000000")) {
							nfcResponse = nfcResponse.substring(0, 96) + ClassicKeyA[mReadSector] + nfcResponse.substring(108, 128);
							sendToOutput("[Actual Sector (" + mReadSector + ") Data=" + nfcResponse + "]");
						}
					}
					else if(nfcResponse.length() == 512) {
						if (nfcResponse.substring(480, 492).equalsIgnoreCase("000000000000")) {
							nfcResponse = nfcResponse.substring(0, 480) + ClassicKeyA[mReadSector] + nfcResponse.substring(492, 512);
							sendToOutput("[Actual Sector (" + mReadSector + ") Data=" + nfcResponse + "]");
						}
					}
					mClassicNFCData.add(nfcResponse);
				}
			}
			mReadSector++;
			// Sectors 1 to 31 use the 000300 form and sectors 32 to 39 the 000F00 form, both with
			// the literal key rather than ClassicKeyA. After 40 sectors in all, the state becomes
			// CLASSIC_4K_READY.
			if(mReadSector <= 31) {
				String nfcCommand = "30" + MTParser.getHexString(new byte[] { (byte) mReadSector }) + "000300" + "FFFFFFFFFFFF";
				sendToOutput("[NFCResponse: Classic 4K Read Sector (" + mReadSector + ") Command=" + nfcCommand + "]");
				mDevice.sendClassicNFCCommand(new BaseData(nfcCommand), false, false);
			}
			else if(mReadSector <= 39) {
				String nfcCommand = "30" + MTParser.getHexString(new byte[] { (byte) mReadSector }) + "000F00" + "FFFFFFFFFFFF";
				sendToOutput("[NFCResponse: Classic 4K Read Sector (" + mReadSector + ") Command=" + nfcCommand);
				if(mReadSector == 39) {
					mDevice.sendClassicNFCCommand(new BaseData(nfcCommand), mNFCReadOnlyMode, false);
				}
				else {
					mDevice.sendClassicNFCCommand(new BaseData(nfcCommand), false, false);
				}
			}
			else {
				mNFCState = NFCState.CLASSIC_4K_READY;
			}
		}
		else if(mNFCState == NFCState.CLASSIC_1K_WRITE) {
			// The single reply to a Classic write ends it. NFC returns to READY, so a further
			// Classic write needs a new full read to reach a READY sector state again.
			sendToOutput("[NFC CLASSIC_1K_WRITE Sector (" + mWriteSector + ") done]");
			mNFCState = NFCState.READY;
		}
		else if(mNFCState == NFCState.CLASSIC_4K_WRITE) {
			sendToOutput("[NFC CLASSIC_4K_WRITE Sector (" + mWriteSector + ") done]");
			mNFCState = NFCState.READY;
		}
	}

	/**
	 * Drives the APDU chains started by processNFCData. Each DESFire step prints the reply's
	 * status and, when the reply is unencrypted, its data, then sends the next fixed command
	 * whatever the reply held; a null parse result still moves the chain on.
	 */
	private void processNFCAPDUResponse(IData data) {
		if(mNFCState == NFCState.DESFIRE_GET_VERSION_P1) {
			NFCRAPDUData nfcData = NFCDataBuilder.GetNFCRAPDUData(mDevice.getConnectionInfo().getDeviceType(), data.ByteArray());
			if(nfcData != null) {
				if(nfcData.Response() != null) {
					sendToOutput("[NFCAPDUResponse: Get Version Part 1 Response=" + MTParser.getHexString(nfcData.Response()) + "]");
				}
				if(!nfcData.Encrypted()) {
					sendToOutput("[NFCAPDUResponse: Get Version Part 1 Data=" + MTParser.getHexString(nfcData.Data()) + "]");
				}
			}
			sendToOutput("[Mifare DESFire - Get Version P2]");
			mNFCState = NFCState.DESFIRE_GET_VERSION_P2;
			mDevice.sendDESFireNFCCommand(new BaseData("90AF000000"), false, false);
		}
		else if(mNFCState == NFCState.DESFIRE_GET_VERSION_P2) {
			NFCRAPDUData nfcData = NFCDataBuilder.GetNFCRAPDUData(mDevice.getConnectionInfo().getDeviceType(), data.ByteArray());
			if(nfcData != null) {
				if(nfcData.Response() != null) {
					sendToOutput("[NFCAPDUResponse: Get Version Part 2 Response=" + MTParser.getHexString(nfcData.Response()) + "]");
				}
				if(!nfcData.Encrypted()) {
					sendToOutput("[NFCAPDUResponse: Get Version Part 2 Data=" + MTParser.getHexString(nfcData.Data()) + "]");
				}
			}
			sendToOutput("[Mifare DESFire - Get Version P3]");
			mNFCState = NFCState.DESFIRE_GET_VERSION_P3;
			mDevice.sendDESFireNFCCommand(new BaseData("90AF000000"), false, false);
		}
		else if(mNFCState == NFCState.DESFIRE_GET_VERSION_P3) {
			NFCRAPDUData nfcData = NFCDataBuilder.GetNFCRAPDUData(mDevice.getConnectionInfo().getDeviceType(), data.ByteArray());
			if(nfcData != null) {
				if(nfcData.Response() != null) {
					sendToOutput("[NFCAPDUResponse: Get Version Part 3 Response=" + MTParser.getHexString(nfcData.Response()) + "]");
				}
				if(!nfcData.Encrypted()) {
					sendToOutput("[NFCAPDUResponse: Get Version Part 3 Data=" + MTParser.getHexString(nfcData.Data()) + "]");
				}
			}
			sendToOutput("[Mifare DESFire - Select]");
			mNFCState = NFCState.DESFIRE_SELECT;
			mDevice.sendDESFireNFCCommand(new BaseData("00A4000C02DF0100"), false, false);
		}
		else if(mNFCState == NFCState.DESFIRE_SELECT) {
			NFCRAPDUData nfcData = NFCDataBuilder.GetNFCRAPDUData(mDevice.getConnectionInfo().getDeviceType(), data.ByteArray());
			if(nfcData != null) {
				if(nfcData.Response() != null) {
					sendToOutput("[NFCAPDUResponse: Select File Response=" + MTParser.getHexString(nfcData.Response()) + "]");
				}
				if(!nfcData.Encrypted()) {
					sendToOutput("[NFCAPDUResponse: Select File Data=" + MTParser.getHexString(nfcData.Data()) + "]");
				}
			}
			sendToOutput("[Mifare DESFire - Get Value File 03]");
			mNFCState = NFCState.DESFIRE_GET_VALUE;
			// The value read is the last DESFire step, so it alone carries mNFCReadOnlyMode.
			mDevice.sendDESFireNFCCommand(new BaseData("906C0000010300"), mNFCReadOnlyMode, false);
		}
		else if(mNFCState == NFCState.DESFIRE_GET_VALUE) {
			NFCRAPDUData nfcData = NFCDataBuilder.GetNFCRAPDUData(mDevice.getConnectionInfo().getDeviceType(), data.ByteArray());
			if(nfcData != null) {
				if(nfcData.Response() != null) {
					sendToOutput("[NFCAPDUResponse: Get Value File 03 Response=" + MTParser.getHexString(nfcData.Response()) + "]");
				}
				if(!nfcData.Encrypted()) {
					sendToOutput("[NFCAPDUResponse: Get Value File 03 Data=" + MTParser.getHexString(nfcData.Data()) + "]");
				}
			}
			mNFCState = NFCState.READY;
		}
		else if(mNFCState == NFCState.MDL_NFC_ENGAGEMENT) {
			// One-based number of the command this reply answers.
			int commandNumber = mNFCEngagementCommandIndex + 1;
			sendToOutput("[mDL - APDU Response] (" +  commandNumber + ")");
			NFCRAPDUData nfcData = NFCDataBuilder.GetNFCRAPDUData(mDevice.getConnectionInfo().getDeviceType(), data.ByteArray());
			String dataStr = "";
			String fileId = "";
			String size = "";
			if(nfcData != null) {
				if(nfcData.Response() != null) {
					sendToOutput("[NFCResponse: APDU Response=" + MTParser.getHexString(nfcData.Response()) + "]");
				}
				if(!nfcData.Encrypted()) {
					dataStr = MTParser.getHexString(nfcData.Data());
					sendToOutput("[NFCResponse: APDU Data=" + dataStr + "]");
				}
				// Reply 3's data holds the file id at hex characters 18 to 22 (bytes 9 and 10),
				// which is later patched into command 4. Replies 6, 11 and 17 carry a two-byte
				// size in their first four hex characters.
				if(commandNumber == 3) {
					fileId = dataStr.substring(18, 22);
					sendToOutput("[FileID=" + fileId + "]");
				}
				else if((commandNumber == 6) || (commandNumber == 11) || (commandNumber == 17)) {
					size = dataStr.substring(0, 4);
					sendToOutput("[FileSize=" + size + "]");
				}
			}
			// Moves to the next command; after the 21st reply the engagement ends and NFC returns
			// to READY.
			mNFCEngagementCommandIndex++;
			if(mNFCEngagementCommandIndex < NFCEngagementAPDUCommands.length) {
				String command = NFCEngagementAPDUCommands[mNFCEngagementCommandIndex];
				// True only for command 21, the last entry.
				boolean finalCommand = ((mNFCEngagementCommandIndex + 1) >= NFCEngagementAPDUCommands.length);
				int commandNumberNext = mNFCEngagementCommandIndex + 1;
				// Fills templates from the values captured above. Command 4 keeps its first 10 hex
				// characters and adds the file id; commands 7, 12 and 18 keep their first 8 and
				// add the low byte of the size. For a size of 001F, command 7 becomes 00B00002
				// followed by 1F. fileId and size are locals reset for each reply, so each patch
				// needs the value from the reply just before: reply 3 feeds command 4, reply 6
				// command 7, reply 11 command 12 and reply 17 command 18.
				switch(commandNumberNext) {
					case 4:
						command = command.substring(0, 10) + fileId;
						break;
					case 7:
						command = command.substring(0, 8) + size.substring(2, 4);
						break;
					case 12:
						command = command.substring(0, 8) + size.substring(2, 4);
						break;
					case 18:
						command = command.substring(0, 8) + size.substring(2, 4);
						break;
				}
				sendToOutput("[mDL - APDU Command] " +  (mNFCEngagementCommandIndex + 1) + ": " + command);
				mDevice.sendDESFireNFCCommand(new BaseData(command), finalCommand, false);
			}
			else {
				sendToOutput("[mDL - Engagement Done]");
				mNFCState = NFCState.READY;
			}
		}
	}

	private final String CLASSIC_KEY_A = "FFFFFFFFFFFF";
	private final String CLASSIC_KEY_B = "FFFFFFFFFFFF";

	/**
	 * One key hex string per sector index, 40 entries, which covers every sector a 4K read visits.
	 * Used for the first read of each kind, for every 1K read except sector 5, and for replacing
	 * zeroed key bytes in replies.
	 */
	private String[] ClassicKeyA = new String[] {
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF"
	};

	/**
	 * Key B for each sector; only the 1K read of sector 5 uses it.
	 */
	private String[] ClassicKeyB = new String[] {
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF",
			"FFFFFFFFFFFF"
	};
	/**
	 * UI strings returned by getUIStringList and copied into the customized and UI page settings;
	 * they start from DisplayStrings and are replaced by loadUIStringFile.
	 */
	private String[] mUIStringList = {};
	private CustomizedSettings mCustomizedSettings = new CustomizedSettings();
	private DeviceUIPageSettings mDeviceUIPageSettings = new DeviceUIPageSettings();

	public SessionManager(Context context) {
		mContext = context;
		mUIStringList = DisplayStrings.StringList;
		mDiscoveredDevices = new ArrayList<IDevice>();
	}

	public void setEventListener(IEventListener l) { mEventListener = l; }

	/**
	 * Keeps its own copy of the list and makes the first entry the current device; an empty list
	 * leaves the current device unchanged.
	 */
	public void setDiscoveredDevices(List<IDevice> devices) {
		mDiscoveredDevices = new ArrayList<>(devices);
		if (!mDiscoveredDevices.isEmpty()) mDevice = mDiscoveredDevices.get(0);
	}

	public List<IDevice> getDiscoveredDevices() { return mDiscoveredDevices; }

	/**
	 * An index out of range is ignored and the current device is kept.
	 */
	public void selectDevice(int index) {
		if (index >= 0 && index < mDiscoveredDevices.size()) {
			mDevice = mDiscoveredDevices.get(index);
		}
	}

	public ITransaction getTransaction() {
        return mTransaction;
    }
	public void setDevice(IDevice device) {
		mDevice = device;
	}
	public IDevice getDevice() { return mDevice; }
	/**
	 * Both methods dereference mDevice directly, so a device must be chosen first.
	 */
	public IDeviceControl getDeviceControl() { return mDevice.getDeviceControl(); }
	public IDeviceConfiguration getDeviceConfiguration() { return mDevice.getDeviceConfiguration(); }
	public String[] getUIStringList() { return mUIStringList; }
	public void setNFCOptions(NFCOptions nfcOptions) { mNFCOptions = nfcOptions; }
	public NFCOptions getNFCOptions() { return mNFCOptions; }
	public void setMQTTSettings(MQTTSettings mqttSettings) { mMQTTSettings = mqttSettings; }
	public MQTTSettings getMQTTSettings() { return mMQTTSettings; }
	public void setSCDESettings(SCDESettings scdeSettings) { mSCDESettings = scdeSettings; }
	public SCDESettings getSCDESettings() { return mSCDESettings; }
	/**
	 * Each call copies the current UI string list into the returned settings object, so strings
	 * loaded later appear in it.
	 */
	public CustomizedSettings getCustomizedSettings() { mCustomizedSettings.UIStringList = getUIStringList(); return mCustomizedSettings; }
	public DeviceUIPageSettings getDeviceUIPageSettings() { mDeviceUIPageSettings.UIStringList = getUIStringList(); return mDeviceUIPageSettings; }

	/**
	 * Returns the live list filled by the last Classic read, or null before any Classic read.
	 */
	public List<String> getClassicNFCData() {
		return mClassicNFCData;
	}

	public void setDevicesFragment(DevicesFragment devicesFragment) {
		mDevicesFragment = devicesFragment;
	}

	public void setMainFragment(MainFragment mainFragment) {
		mMainFragment = mainFragment;
	}

	public void setNonDisplayDevice(boolean nonDisplayDevice) {
		mNonDisplayDevice = nonDisplayDevice;
	}

	public void setOutputFragment(OutputFragment outputFragment) {
		mOutputFragment = outputFragment;
	}

	public void setParserFragment(ParserFragment parserFragment) {
		mParserFragment = parserFragment;
	}

	public void setConfigFragment(ConfigFragment configFragment) {
		mConfigFragment = configFragment;
	}

	/**
	 * Fragment failures are swallowed so that output logging does not interrupt device handling.
	 */
	public void sendToOutput(final String data) {
		try {
			if(mOutputFragment != null) {
				mOutputFragment.sendToOutput(data);
			}
		}
		catch(Exception exception) {
		}
	}

	public void sendToParserOutput(final String data) {
		try {
			if(mParserFragment != null) {
				mParserFragment.sendToOutput(data);
			}
		}
		catch(Exception exception) {
		}
	}

	/**
	 * Clears this object's earlier subscriptions before subscribing to all events again;
	 * connectDevice and startTransaction both call it.
	 */
	private void subscribeAll() {
		IDevice device = getDevice();
		if (device != null) {
			device.unsubscribeAll(this);
			device.subscribeAll(this);
		}
	}

	/**
	 * A missing device counts as not connected. Any state other than Connected and Disconnected
	 * makes both isConnected and isDisconnected return false.
	 */
	public boolean isConnected() {
		IDevice device = getDevice();
		if(device != null) {
			ConnectionState connectionState = device.getConnectionState();
			if (connectionState == ConnectionState.Connected) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A missing device counts as disconnected here.
	 */
	public boolean isDisconnected() {
		IDevice device= getDevice();

		if(device != null) {
			ConnectionState connectionState = device.getConnectionState();
			if (connectionState == ConnectionState.Disconnected) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Subscribes before opening, so events raised during open reach OnEvent. Any failure,
	 * including having no current device, is swallowed.
	 */
	public void connectDevice() {
		try {
			subscribeAll();
			IDeviceControl deviceControl = getDeviceControl();
			if(deviceControl != null) {
				deviceControl.open();
			}
		}
		catch(Exception e) {
		}
	}

	public void disconnectDevice() {
		try {
			IDeviceControl deviceControl = getDeviceControl();
			if(deviceControl != null) {
				deviceControl.close();
			}
		}
		catch(Exception e) {
		}
	}

	/**
	 * Sizes the buffer from available() and fills it with readFully; failures are logged and
	 * return null.
	 */
	public byte[] getAssetsData(String filepath) {
		byte[] data = null;
		try {
			InputStream inputStream = mContext.getAssets().open(filepath);
			DataInputStream dataInputStream = new DataInputStream(inputStream);
			data = new byte[inputStream.available()];
			dataInputStream.readFully(data);
			dataInputStream.close();
		}
		catch (Exception e) {
			Log.e(TAG, "Exception: " + e.getMessage());
		}
		return data;
	}

	/**
	 * Returns false when there is no transaction or no payment method list.
	 */
	public boolean isManualEntryTransaction() {
		if(mTransaction != null) {
			List<PaymentMethod> paymentMethods = mTransaction.PaymentMethods();
			if (paymentMethods != null) {
				return paymentMethods.contains(PaymentMethod.ManualEntry);
			}
		}
		return false;
	}

	/**
	 * Null transactions are ignored. The signature flag and fallback manager are set before the
	 * device start call. A transaction with NFC among its payment methods moves mNFCState to
	 * ENABLED. Fallback creates a new FallbackManager and sets preventMSRSignatureForCardWithICC,
	 * which OnUseMSR later clears.
	 */
	public void startTransaction(Transaction transaction, boolean getSignatureFromDevice, boolean eventBasedFallback) {
		if(transaction != null) {
			mTransaction = transaction;
			mGetSignatureFromDevice = getSignatureFromDevice;
			if(transaction.PaymentMethods() != null) {
				if (transaction.PaymentMethods().contains(PaymentMethod.NFC)) {
					mNFCState = NFCState.ENABLED;
				}
			}
			if(eventBasedFallback) {
				sendToOutput("[Fallback Enabled]");
				mFallbackManager = new FallbackManager(this, mTransaction);
				mTransaction.setPreventMSRSignatureForCardWithICC(true);
			}
			else {
				// Without fallback, any earlier manager is dropped, so it stops receiving events.
				mFallbackManager = null;
			}
			IDevice device = getDevice();
			if (device != null) {
				subscribeAll();
				if (device.startTransaction(transaction)) {
					sendToOutput("[Transaction Started]");
				}
			}
		}
	}

	public void cancelTransaction() {
		IDevice device = getDevice();
		if(device != null) {
			device.cancelTransaction();
		}
	}

	public boolean requestPIN() {
		IDevice device = getDevice();
		if(device != null) {
			sendToOutput("Request PIN from Device");
			// Clearing mPANRequest sends the resulting PIN data to processPINData.
			mPANRequest = null;
			PINRequest pinRequest = new PINRequest();
			pinRequest.setPAN("123456789012");
			return device.requestPIN(pinRequest);
		}
		return false;
	}

	public boolean requestPAN() {
		IDevice device = getDevice();
		if(device != null) {
			sendToOutput("Request PAN from Device");
			// Stored as well as sent, so OnEvent treats the next PIN data as part of this PAN
			// flow. GetPaymentMethods takes its flags in the order OnTryAgain passes them (MSR,
			// contact, contactless, then a fourth), so only MSR is set here.
			mPANRequest = new PANRequest((byte)0x3C, TransactionBuilder.GetPaymentMethods(true, false, false, false));
			PINRequest pinRequest = new PINRequest();
			pinRequest.setPINMode((byte)0x01);
			pinRequest.setFormat((byte)0x00);
			return device.requestPAN(mPANRequest, pinRequest);
		}
		return false;
	}

	/**
	 * Shows a fixed QR code payload on the device; the return value is false on every path.
	 */
	public boolean showBarCode() {
		IDeviceControl deviceControl = getDeviceControl();
		if(deviceControl != null) {
			sendToOutput("Request show bar code");
			final String qrCodeDataString = "http://www.vendor.example/";
			byte [] qrCodeData = qrCodeDataString.getBytes();
			sendToOutput("Request show bar code");
			deviceControl.showBarCode(new BarCodeRequest(BarCodeType.QRCODE, BarCodeFormat.BLOB, qrCodeData), (byte) 30, null);
		}
		return false;
	}

	/**
	 * Starts the device bar code reader with the given timeout. It returns false on every path, so
	 * results arrive only as events.
	 */
	public boolean scanBarCode(byte timeout) {
		IDeviceControl deviceControl = getDeviceControl();
		if(deviceControl != null) {
			sendToOutput("Request scan bar code");
			deviceControl.startBarCodeReader((byte)0x00, timeout);
		}
		return false;
	}

	/**
	 * Sends a bitmap read from the URI; a URI that cannot be read sends nothing and prints
	 * nothing.
	 */
	public void showBitmap(Uri uri) {
		try {
			byte[] data = getDataFromURI(uri);
			if(data != null) {
				IDeviceControl deviceControl = getDeviceControl();
				if(deviceControl != null) {
					sendToOutput("Request show bitmap");
					deviceControl.showImage(new ImageData(ImageType.BITMAP, data), (byte)30);
				}
			}
		}
		catch(Exception e) {
			sendToOutput("Send Image Failed: " + e.getMessage());
		}
	}

	public boolean requestSignature() {
		IDevice device = getDevice();
		if (device != null) {
			sendToOutput("Request Signature from Device");
			return device.requestSignature();
		}
		return false;
	}

	/**
	 * Sends a two-byte payload, a status byte then an index byte: {0, 2} for the third item, or
	 * {1, 0} for cancel as the dialogs send it.
	 */
	public void sendSelection(byte selectionType, byte selection) {
		IDevice device = getDevice();
		if (device != null) {
			byte[] data = {selectionType, selection};
			device.sendSelection(new BaseData(data));
		}
	}

	public void sendAuthorization(byte[] authorization) {
		IDevice device = getDevice();
		if (device != null) {
			device.sendAuthorization(new BaseData(authorization));
		}
	}

	public void deviceReset() {
		try {
			IDeviceControl deviceControl = getDeviceControl();
			if(deviceControl != null) {
				deviceControl.deviceReset();
			}
		}
		catch(Exception e) {
		}
	}

	/**
	 * Sets the mode before sending so OnProgress and OnResult label this image transfer; the mode
	 * is not set when the URI cannot be read.
	 */
	public void sendImage(byte imageId, Uri uri) {
		try {
			byte[] data = getDataFromURI(uri);
			if(data != null) {
				IDeviceConfiguration deviceConfiguration = getDeviceConfiguration();
				if(deviceConfiguration != null) {
					mFileTransferMode = FileTransferMode.SEND_IMAGE;
					sendToOutput("Sending Data for Image " + imageId + " ... ");
					deviceConfiguration.sendImage(imageId, data, this);
				}
			}
		}
		catch(Exception e) {
			sendToOutput("Send Image Failed: " + e.getMessage());
		}
	}

	
	public void setDisplayImage(byte imageId) {
		try {
			IDeviceConfiguration deviceConfiguration = getDeviceConfiguration();
			if(deviceConfiguration != null) {
				sendToOutput("Set Display Image ID to " + imageId);
				deviceConfiguration.setDisplayImage(imageId);
			}
		}
		catch(Exception e) {
			sendToOutput("Set Display Image Failed: " + e.getMessage());
		}
	}

	public void showImage(byte imageId) {
		try {
			IDeviceControl deviceControl = getDeviceControl();
			if(deviceControl != null) {
				sendToOutput("Showing Image " + imageId);
				deviceControl.showImage(imageId);
			}
		}
		catch(Exception e) {
			sendToOutput("Set Display Image Failed: " + e.getMessage());
		}
	}

	public void displayMessage(byte messageId, byte displayTimeout) {
		try {
			IDeviceControl deviceControl = getDeviceControl();
			if(deviceControl != null) {
				sendToOutput("Request Display Message ID: " + messageId);
				deviceControl.displayMessage(messageId, displayTimeout);
			}
		}
		catch(Exception e) {
			sendToOutput("Request Display Message Failed: " + e.getMessage());
		}
	}

	public void startMQTTDeviceStatusMonitoring() {
		CoreAPI.startMQTTDeviceStatusMonitoring(this);
	}

	public void stopMQTTDeviceStatusMonitoring() {
		CoreAPI.stopMQTTDeviceStatusMonitoring();
	}

	public boolean startPersonalInfoEntry(CaptureType captureType, boolean display) {
		IDeviceControl deviceControl = getDeviceControl();
		if(deviceControl != null) {
			sendToOutput("Request Personal Info Entry");
			deviceControl.startPersonalInfoEntry(captureType, display);
		}
		return false;
	}

	/**
	 * MQTT status callback: prints the device name and lets the devices fragment refresh.
	 */
	@Override
	public void OnConnected(String deviceName) {
		sendToOutput("MQTT Device Connected: " + deviceName);
		notifyMQTTDeviceStatusChanged();
	}

	@Override
	public void OnDisconnected(String deviceName) {
		sendToOutput("MQTT Device Disconnected: " + deviceName);
		notifyMQTTDeviceStatusChanged();
	}

	/**
	 * Fragment failures are swallowed.
	 */
	public void notifyMQTTDeviceStatusChanged() {
		try {
			if (mDevicesFragment != null) {
				mDevicesFragment.OnMQTTDeviceStatusChanged();
			}
		}
		catch(Exception e) {
		}
	}


	/**
	 * Maps a document URI to a file path through the MediaStore images table. For a document id
	 * such as image:42, row 42 is queried and its data column returned. Returns an empty string
	 * when no row matches; the document id must contain a colon.
	 */
	public static String getRealPathFromURI(Context context, Uri uri){
		String wholeID = DocumentsContract.getDocumentId(uri);
		// Split at colon, use second item in the array
		String id = wholeID.split(":")[1];
		String[] column = { MediaStore.Images.Media.DATA };
		// where id is equal to
		String sel = MediaStore.Images.Media._ID + "=?";
		Cursor cursor = context.getContentResolver().
				query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						column, sel, new String[]{ id }, null);
		String filePath = "";
		int columnIndex = cursor.getColumnIndex(column[0]);
		if (cursor.moveToFirst()) {
			filePath = cursor.getString(columnIndex);
		}
		cursor.close();
		return filePath;
	}

	/**
	 * Starts reading a device file by its hex id; OnResult saves the returned data under the name
	 * FILE_ followed by the id.
	 */
	public void getFile(String fileID) {
		try {
			IDeviceConfiguration deviceConfiguration = getDeviceConfiguration();
			if(deviceConfiguration != null) {
				mFileTransferMode = FileTransferMode.GET_FILE;
				mGetFileName = "FILE_" + fileID;
				sendToOutput("Get File [" + fileID + "]");
				deviceConfiguration.getFile(MTParser.getByteArrayFromHexString(fileID), this);
			}
		}
		catch(Exception e) {
			sendToOutput("Get File Failed: " + e.getMessage());
		}
	}

	/**
	 * Follows the same pattern as sendImage, for a file id given in hex.
	 */
	public void sendFile(String fileID, Uri uri) {
		try {
			byte[] data = getDataFromURI(uri);
			if(data != null) {
				IDeviceConfiguration deviceConfiguration = getDeviceConfiguration();
				if(deviceConfiguration != null) {
					mFileTransferMode = FileTransferMode.SEND_FILE;
					sendToOutput("Sending File ... ");
					deviceConfiguration.sendFile(MTParser.getByteArrayFromHexString(fileID), data, this);
				}
			}
		}
		catch(Exception e) {
			sendToOutput("Send File Failed: " + e.getMessage());
		}
	}

	/**
	 * Hex strings of the sectors read in the last Classic pass, in sector order; a new list is
	 * made at the start of each pass.
	 */
	private List<String> mClassicNFCData = null;
	/**
	 * Logs the request, strips whitespace so that pasted multi-line hex is accepted, converts it
	 * to bytes, and reports Bad Data when writeClassicNFCData rejects it.
	 */
	public void nfcClassicWriteTag(int sector, String data) {
		IDevice device = getDevice();
		if (device != null) {
			mWriteSector = sector;
			sendToOutput("[Classic NFC Write Sector (" + mWriteSector + ") :");
			sendToOutput(data + "]");
			// Remove these characters and check for valid data
			data = data.replace("\n", "");
			data = data.replace("\r", "");
			data = data.replace("\t", "");
			data = data.replace(" ", "");
			byte[] nfcData = MTParser.getByteArrayFromHexString(data);
			if (!writeClassicNFCData(mWriteSector, nfcData)) {
				sendToOutput("[Classic NFC Write Sector (" + mWriteSector + ") : Bad Data]");
			}
		}
	}

	/**
	 * Sector of the last Classic write request, kept for the completion message in
	 * processNFCResponse.
	 */
	private int mWriteSector = 0;
	/**
	 * Accepts a write only right after a full Classic read, in state CLASSIC_1K_READY or
	 * CLASSIC_4K_READY. 1K allows sectors 0 to 15 with exactly 64 bytes; 4K allows sectors 0 to
	 * 39, with 64 bytes below sector 32 and 256 bytes from 32 on. Any other state, sector or
	 * length returns false and sends nothing.
	 */
	private boolean writeClassicNFCData(int sector, byte[] data) {
		if (data == null) return false;
		final int dataLen = data.length;
		if(sector < 0) return false;
		if(mNFCState == NFCState.CLASSIC_1K_READY) {
			if(sector >= 16) return false;
			if(dataLen != 64) return false; // must be 64 bytes
		}
		else if(mNFCState == NFCState.CLASSIC_4K_READY) {
			if(sector >= 40) return false;
			if(sector >= 32) {
				if(dataLen != 256) return false; // must be 256 bytes
			}
			else {
				if(dataLen != 64) return false; // must be 64 bytes
			}
		}
		else return false;
		String dataHexString = MTParser.getHexString(data);
		sendToOutput("[NFC writeClassicNFCData started...]");
		sendToOutput("[NFC writeClassicNFCData=" + dataHexString + "]");
		// The state moves to the matching write state before sending, so the device reply is read
		// as the end of the write.
		if (mNFCState == NFCState.CLASSIC_1K_READY) {
			mNFCState = NFCState.CLASSIC_1K_WRITE;
		}
		else if (mNFCState == NFCState.CLASSIC_4K_READY) {
			mNFCState = NFCState.CLASSIC_4K_WRITE;
		}
		String nfcCommand;
		// Sector 0 drops its first 16 bytes (hex characters 0 to 32) and writes the remaining 48
		// with the 010300 form: a 64-byte input is 128 hex characters, of which the last 96 are
		// sent. Other sectors send all their bytes, with 000300 up to sector 31 and 000F00 for
		// sectors 32 to 39. Every form uses the literal key and passes true as the second send
		// argument.
		if(sector == 0) {
			String ACDG = dataHexString.substring(32, dataHexString.length());
			nfcCommand = "A0" + MTParser.getHexString(new byte[]{ (byte)sector }) + "010300FFFFFFFFFFFF" + ACDG;
			sendToOutput("[Classic Write Sector (" + sector + ") Command=" + nfcCommand + "]");
			mDevice.sendClassicNFCCommand(new BaseData(nfcCommand), true, false);
		}
		else if(sector <= 31) {
			nfcCommand = "A0" + MTParser.getHexString(new byte[]{ (byte)sector }) + "000300FFFFFFFFFFFF" + dataHexString;
			sendToOutput("[Classic Write Sector (" + sector + ") Command=" + nfcCommand + "]");
			mDevice.sendClassicNFCCommand(new BaseData(nfcCommand), true, false);
		}
		else if(sector <= 39) {
			nfcCommand = "A0" + MTParser.getHexString(new byte[]{ (byte)sector }) + "000F00FFFFFFFFFFFF" + dataHexString;
			sendToOutput("[Classic Write Sector (" + sector + ") Command=" + nfcCommand + "]");
			mDevice.sendClassicNFCCommand(new BaseData(nfcCommand), true, false);
		}
		return true;
	}

	/**
	 * Records from the last fast read, reused by nfcWriteTag when preserveExisting is set.
	 */
	private List<MTNdefRecord> mNDEFRecords = null;
	/**
	 * Copy of the message being written page by page.
	 */
	private byte[] mNDEFBytes = null;
	/**
	 * Index of the next block to write, counted from page 4.
	 */
	private int mNDEFBlock = 0;
	/**
	 * Builds an NDEF message from any preserved records, then a text record and a URI record when
	 * they are given, and writes it to the tag through writeNDEFMessage. Nothing is written when
	 * no device is current. Failures, including a uriIdentifierCode outside URI_MAP, are printed.
	 */
	public void nfcWriteTag(String textData, int uriIdentifierCode, String uriData, boolean preserveExisting) {
		try {
			IDevice device = getDevice();
			if (device != null) {
				List<MTNdefRecord> ndefRecords = new ArrayList<MTNdefRecord>();
				if (preserveExisting) {
					if (mNDEFRecords != null) {
						for (int i = 0; i < mNDEFRecords.size(); i++) {
							ndefRecords.add(mNDEFRecords.get(i));
						}
					}
				}
				if (textData != null) {
					sendToOutput("[NFC Write TAG] Text Record: " + textData);
					byte[] textDataBytes = textData.getBytes();
					if (textDataBytes != null) {
						// Text record payload: a status byte of 2, which is the length of the
						// two-character language code en that follows, then the text bytes in the
						// platform default charset.
						byte[] ndefTextBytes = new byte[textDataBytes.length + 3];
						ndefTextBytes[0] = 2;
						ndefTextBytes[1] = 0x65; // e
						ndefTextBytes[2] = 0x6E; // n
						System.arraycopy(textDataBytes, 0, ndefTextBytes, 3, textDataBytes.length);
						MTNdefRecord ndefTextRecord = MTNdefRecord.createTextRecord(ndefTextBytes);
						ndefRecords.add(ndefTextRecord);
					}
				}
				if (uriData != null) {
					sendToOutput("[NFC Write TAG] URI Record: " + MTNdefRecord.URI_MAP[uriIdentifierCode] + uriData);
					byte[] uriDataBytes = uriData.getBytes();
					if (uriDataBytes != null) {
						// URI record payload: the identifier code byte, which selects the prefix
						// from URI_MAP shown in the log, followed by the rest of the URI text.
						byte[] ndefUriBytes = new byte[uriDataBytes.length + 1];
						ndefUriBytes[0] = (byte) uriIdentifierCode;
						System.arraycopy(uriDataBytes, 0, ndefUriBytes, 1, uriDataBytes.length);
						MTNdefRecord ndefUriRecord = MTNdefRecord.createUriRecord(ndefUriBytes);
						ndefRecords.add(ndefUriRecord);
					}
				}
				byte[] nfcData = MTNdef.BuildNDEFMessage(ndefRecords);
				if (nfcData != null) {
					String nfcDataString = MTParser.getHexString(nfcData);
					nfcDataString = nfcDataString + "FE";
					sendToOutput("nfcData=" + nfcDataString);
					writeNDEFMessage(MTParser.getByteArrayFromHexString(nfcDataString));
				}
			}
		}
		catch(Exception e) {
			sendToOutput("NFC Write Tag Failed: " + e.getMessage());
		}
	}

	/**
	 * Starts a page-by-page write only from READY, so it refuses while another NFC sequence is
	 * running. It copies the data, writes block 0 at once and leaves block 1 for the first reply.
	 */
	private boolean writeNDEFMessage(byte[] data) {
		if (data == null) return false;
		final int dataLen = data.length;
		if (dataLen < 1) return false;
		if (mNFCState != NFCState.READY) return false;
		sendToOutput("[NFC writeNDEFMessage started...]");
		sendToOutput("[NFC writeNDEFMessage=" + MTParser.getHexString(data) + "]");
		mNDEFBytes = new byte[dataLen];
		System.arraycopy(data, 0, mNDEFBytes, 0, dataLen);
		mNDEFBlock = 1;
		writeNDEFBlock(0);
		return true;
	}

	/**
	 * Writes 4 bytes of mNDEFBytes to page 4 + i as A2, the page, then the bytes; a short last
	 * block is padded with zeros. For 10 bytes, blocks 0, 1 and 2 go to pages 4, 5 and 6, with
	 * page 6 holding bytes 8 and 9 then two zeros, and block 3 returns false to end the write.
	 * Only the block that uses the last byte sends true as the second argument.
	 */
	private boolean writeNDEFBlock(int i) {
		if (mNDEFBytes == null) return false;
		final int dataLen = mNDEFBytes.length;
		int dataIndex = i * 4;
		sendToOutput("[NFC writeNDEFBlock i=" + i + " Len=" + dataLen + "]");
		if (dataIndex < dataLen) {
			byte[] bytesToWrite = new byte[6];
			bytesToWrite[0] = (byte)0xA2;
			bytesToWrite[1] = (byte)(4 + i);
			if (dataIndex < dataLen) bytesToWrite[2] = mNDEFBytes[dataIndex++];
			if (dataIndex < dataLen) bytesToWrite[3] = mNDEFBytes[dataIndex++];
			if (dataIndex < dataLen) bytesToWrite[4] = mNDEFBytes[dataIndex++];
			if (dataIndex < dataLen) bytesToWrite[5] = mNDEFBytes[dataIndex++];
			String dataToWrite = MTParser.getHexString(bytesToWrite);
			sendToOutput("[NFC Write Page=" + (4 + i) + " Data=" + dataToWrite + "]");
			mNFCState = NFCState.WRITE;
			final boolean finalCommand = (dataIndex >= dataLen);
			mDevice.sendNFCCommand(new BaseData(dataToWrite), finalCommand, false);
			return true;
		}
		return false;
	}

	/**
	 * Loads a UI string list from a text file. It splits on LF or CRLF, drops the first line and
	 * every empty line, and replaces mUIStringList: for the lines header, A, an empty line and B,
	 * the list becomes A and B. Read failures keep the old list.
	 */
	public void loadUIStringFile(Uri uri) {
		try {
			byte[] data = getDataFromURI(uri);
			if(data != null) {
				String dataStr = new String(data);
				String[] dataArray = dataStr.split("\\r?\\n", -1);
				if(dataArray != null) {
					List<String> dataList = new ArrayList<String>();
					for(int i=0; i< dataArray.length; i++) {
						if(i > 0) {
							if((dataArray[i] != null) && (!dataArray[i].isEmpty())) {
								dataList.add(dataArray[i]);
							}
						}
					}
					mUIStringList = dataList.toArray(new String[0]);
				}
			}
		}
		catch(Exception e) {
		}
	}

	/**
	 * Follows the same pattern as sendImage, with a fixed first argument of 0x01.
	 */
	public void updateFirmware(Uri uri) {
		try {
			byte[] data = getDataFromURI(uri);
			if(data != null) {
				IDeviceConfiguration deviceConfiguration = getDeviceConfiguration();
				if(deviceConfiguration != null) {
					mFileTransferMode = FileTransferMode.UPDATE_FIRMWARE;
					sendToOutput("Updating Firmware ... ");
					deviceConfiguration.updateFirmware((byte)0x01, data, this);
				}
			}
		}
		catch(Exception e) {
			sendToOutput("Update Firmware Failed: " + e.getMessage());
		}
	}

	/**
	 * Converts the challenge from hex, asks the device for a token and prints it in hex; a null
	 * token prints nothing after the request line.
	 */
	public void getChallenge(String challengeString) {
		try {
			IDeviceConfiguration deviceConfiguration = getDeviceConfiguration();
			if(deviceConfiguration != null) {
				sendToOutput("Get Challenge [" + challengeString + "]");
				byte[] challengeToken = deviceConfiguration.getChallengeToken(MTParser.getByteArrayFromHexString(challengeString));
				if(challengeToken != null) {
					sendToOutput("Challenge Token=" + MTParser.getHexString(challengeToken));
				}
			}
		}
		catch(Exception e) {
			sendToOutput("Set Display Image Failed: " + e.getMessage());
		}
	}

	/**
	 * Get actions print the returned bytes in hex only when they are non-null. Set and update
	 * actions print whatever the call returns and pass this object as the callback. Other action
	 * values do nothing.
	 */
	public void executeConfigurationAction(int actionMode, byte configId, byte[] data) {
		IDeviceConfiguration deviceConfiguration = getDeviceConfiguration();
		if(deviceConfiguration != null) {
			//actionMode: 0=Get Config Info, 1=Set Config Info, 2=Get Key Info, 3=Update Key Info
			if(actionMode == 0) { // Get Config Info
				byte[] info = deviceConfiguration.getConfigInfo(configId, data);
				if(info != null) {
					sendToOutput("Get Configuration Response: " + MTParser.getHexString(info));
				}
			}
			else if(actionMode == 1){ // Set Config Info
				sendToOutput("Set Configuration Response: " + deviceConfiguration.setConfigInfo(configId, data, this));
			}
			else if(actionMode == 2){ // Get Key Info
				byte[] info = deviceConfiguration.getKeyInfo(configId, data);
				if(info != null) {
					sendToOutput("Get Key Info Response: " + MTParser.getHexString(info));
				}
			}
			else if(actionMode == 3){ // Update Key Info
				sendToOutput("Update Key Info Response: " + deviceConfiguration.updateKeyInfo(configId, data, this));
			}
		}
	}

	/**
	 * Prefixes each progress value with the active transfer kind; progress with no active transfer
	 * is not printed.
	 */
	@Override
	public void OnProgress(int progress) {
		switch(mFileTransferMode) {
			case SEND_IMAGE:
				sendToOutput("Send Image Progress: " + progress);
				break;
			case SEND_FILE:
				sendToOutput("Send File Progress: " + progress);
				break;
			case GET_FILE:
				sendToOutput("Get File Progress: " + progress);
				break;
			case UPDATE_FIRMWARE:
				sendToOutput("Update Firmware Progress: " + progress);
				break;
			default:
				// Nothing
		}
	}

	/**
	 * Saves data to the public Downloads folder under mGetFileName: from API level Q through a
	 * MediaStore insert with type application/bin, and on earlier levels as a direct file. Returns
	 * false and prints the exception on any failure.
	 */
	protected boolean writeFile(String filename, byte[] data) {
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				ContentResolver resolver = mContext.getContentResolver();
				ContentValues contentValues = new ContentValues();
				contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mGetFileName);
				contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/bin");
				contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

				Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
				try (OutputStream outputStream = resolver.openOutputStream(uri)) {
					outputStream.write(data);
					outputStream.flush();
				}
			}
			else {
				File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mGetFileName);
				try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
					fileOutputStream.write(data);
					fileOutputStream.flush();
				}
			}
			return true;
		}
		catch(Exception e) {
			sendToOutput("Write File Exception: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Reports the result under the active transfer kind, saves fetched file data only on SUCCESS,
	 * then resets the mode to NONE. Only one transfer is tracked at a time, since starting another
	 * overwrites the mode.
	 */
	@Override
	public void OnResult(StatusCode statusCode, byte[] data) {
		switch(mFileTransferMode) {
			case SEND_IMAGE:
				sendToOutput("Send Image Result: " + statusCode);
				break;
			case SEND_FILE:
				sendToOutput("Send File Result: " + statusCode);
				break;
			case GET_FILE:
				sendToOutput("Get File Result: " + statusCode);
				if (statusCode == StatusCode.SUCCESS) {
					if ( writeFile(mGetFileName, data)) {
						sendToOutput("Saved to File: " +  mGetFileName);
					}
				}
				break;
			case UPDATE_FIRMWARE:
				sendToOutput("Update Firmware Result: " + statusCode);
				break;
			default:
				// Nothing
		}
		mFileTransferMode = FileTransferMode.NONE;
	}

	/**
	 * MAC calculation is not offered; every request gets UNAVAILABLE.
	 */
	@Override
	public IResult OnCalculateMAC(byte keyID, byte[] data) {
		return new Result(StatusCode.UNAVAILABLE);
	}

	/**
	 * Parses hex NDEF data for the parser view and recurses into each external type payload as
	 * nested NDEF. An exception at any depth goes to the main output rather than the parser output
	 * and stops that level.
	 */
	public void parseNDEFMessage(String data) {
		byte[] nfcData = MTParser.getByteArrayFromHexString(data);
		if (nfcData != null)
		{
			try {
				List<MTNdefRecord> ndefRecords = MTNdef.Parse(nfcData);
				for (int j = 0; j < ndefRecords.size(); j++) {
					MTNdefRecord ndefRecord = ndefRecords.get(j);
					if (ndefRecord.isWellKnownType()) {
						if (ndefRecord.isUri()) {
							sendToParserOutput("Well Known Type RTD URI: " + ndefRecord.getUriString());
						} else if (ndefRecord.isText()) {
							sendToParserOutput("Well Known Type RTD Text: " + ndefRecord.getTextString());
						}
					} else if (ndefRecord.isExternalType()) {
						if (ndefRecord.Type != null) {
							sendToParserOutput("External Type Name: " + new String(ndefRecord.Type));
							if (ndefRecord.Payload != null) {
								String ndefRecordPayload = MTParser.getHexString(ndefRecord.Payload);
								sendToParserOutput("External Type Payload: " + ndefRecordPayload);
								parseNDEFMessage(ndefRecordPayload);
							}
						}
					}
				}
			}
			catch(Exception ex) {
				sendToOutput("Exception: " + ex.getMessage());
			}
		}
	}

	/**
	 * Position in the NFC command sequences. Detected states come from NFCEvent, read and write
	 * states wait for a reply, and READY, CLASSIC_1K_READY and CLASSIC_4K_READY are the states in
	 * which the write methods accept work.
	 */
	private enum NFCState {
		NONE,
		ENABLED,
		TAG_DETECTED,
		GET_VERSION,
		FAST_READ,
		READY,
		WRITE,
		CLASSIC_1K_DETECTED,
		CLASSIC_4K_DETECTED,
		CLASSIC_1K_READ,
		CLASSIC_4K_READ,
		CLASSIC_1K_READY,
		CLASSIC_4K_READY,
		CLASSIC_1K_WRITE,
		CLASSIC_4K_WRITE,
		DESFIRE_LIGHT_DETECTED,
		DESFIRE_GET_VERSION_P1,
		DESFIRE_GET_VERSION_P2,
		DESFIRE_GET_VERSION_P3,
		DESFIRE_SELECT,
		DESFIRE_GET_VALUE,
		MINI_DETECTED,
		PLUS_EV1_DETECTED,
		PLUS_EV2_DETECTED,
		PLUS_SE_DETECTED,
		PLUS_X_DETECTED,
		DESFIRE_EV1_DETECTED,
		DESFIRE_EV2_DETECTED,
		DESFIRE_EV3_DETECTED,
		MDL_DETECTED,
		MDL_NFC_ENGAGEMENT
	}

	/**
	 * Passed as the second argument on the last command of each read sequence.
	 */
	public boolean mNFCReadOnlyMode = true;
	/**
	 * Starts at NONE and is changed by NFC events, by startTransaction and by the command
	 * sequences.
	 */
	private NFCState mNFCState = NFCState.NONE;

	/**
	 * Formats each entry as two spaces, the tag, an equals sign, the value and a newline, so tag
	 * 5A with value 1234 gives a line of 5A=1234 after the two spaces. A null list gives an empty
	 * string.
	 */
	protected String getParsedTLVOutput(List<HashMap<String, String>> parsedTLVData) {
		String output = "";
		if (parsedTLVData != null) {
			final ListIterator<HashMap<String, String>> it = parsedTLVData.listIterator();
			while (it.hasNext()) {
				HashMap<String, String> item = it.next();
				String tag = item.get("tag");
				String value = item.get("value");
				output += "  " + tag + "=" + value + "\n";
			}
		}
		return output;
	}

	/**
	 * Acts only when SCDE decryption is enabled. It first prints the TLV parse of the data after
	 * its first four hex characters, then decrypts the whole string with the configured BDK and
	 * prints each field listed in CardDataFields. The cardholder name and track 1 discretionary
	 * data are hex, so they are also shown decoded as text.
	 */
	public void processSCDE(String data) {
		if(mSCDESettings.Decrypt) {
			byte[] tlvData = MTParser.getByteArrayFromHexString(data.substring(4));
			if(tlvData != null) {
				List<HashMap<String, String>> parsedTLVData = MTParser.parseTLV(tlvData);
				if (parsedTLVData != null) {
					sendToOutput(getParsedTLVOutput(parsedTLVData));
				}
			}
			String bdk = mSCDESettings.BDK;
			MTEncryptedData encryptedData = new MTEncryptedData(bdk);
			SelectableCardData selectableCardData = encryptedData.getSelectableCardData(data);
			if(selectableCardData != null) {
				sendToOutput("[SCDE Decrypted Data]");
				if(selectableCardData.CardDataFields.contains(SelectableCardDataField.cardHolderName)) {
					sendToOutput("Card Holder Name: " + selectableCardData.CardHolderName);
					sendToOutput("Card Holder Name (ASCII): " + new String(MTParser.getByteArrayFromHexString(selectableCardData.CardHolderName)));
				}
				if(selectableCardData.CardDataFields.contains(SelectableCardDataField.pan)) {
					sendToOutput("PAN: " + selectableCardData.PAN);
				}
				if(selectableCardData.CardDataFields.contains(SelectableCardDataField.expirationDate)) {
					sendToOutput("Expiration Date: " + selectableCardData.ExpirationDate);
				}
				if(selectableCardData.CardDataFields.contains(SelectableCardDataField.serviceCode)) {
					sendToOutput("Service Code: " + selectableCardData.ServiceCode);
				}
				if(selectableCardData.CardDataFields.contains(SelectableCardDataField.track1DiscretionaryData)) {
					sendToOutput("Track1 Discretionary Data: " + selectableCardData.Track1DiscretionaryData);
					sendToOutput("Track1 Discretionary Data (ASCII): " + new String(MTParser.getByteArrayFromHexString(selectableCardData.Track1DiscretionaryData)));
				}
				if(selectableCardData.CardDataFields.contains(SelectableCardDataField.track2DiscretionaryData)) {
					sendToOutput("Track2 Discretionary Data: " + selectableCardData.Track2DiscretionaryData);
				}
			}
		}
	}

	public void sendToDisplay(final String data) {
		if (mMainFragment != null) {
			mMainFragment.sendToDisplay(data);
		}
	}

	/**
	 * Prompts the cardholder, using device message 17 when the device has a display. A new thread
	 * then waits 3 seconds and restarts mTransaction limited to contact, keeping contactless if it
	 * was enabled. Failures in the thread, including a null mTransaction, are swallowed.
	 */
	@Override public void OnUseChipReader() {
		sendToOutput("Display Message: USE CHIP READER");
		if (mNonDisplayDevice) sendToDisplay("USE CHIP READER");
		else displayMessage((byte) 17, (byte) 0x03);
		Thread t = new Thread() {
			public void run() {
				try {
					Thread.sleep(3000);
					boolean isContactless = mTransaction.PaymentMethods().contains(PaymentMethod.Contactless);
					mTransaction.setPaymentMethods(TransactionBuilder.GetPaymentMethods(false, true, isContactless, false));
					IDevice device = getDevice();
					if (device != null) {
						if (device.startTransaction(mTransaction)) {
							sendToOutput("[Chip Transaction Started]");
							sendToOutput("Amount=" + mTransaction.Amount() + ", Timeout=" + mTransaction.Timeout() + ", Transaction Type=" + mTransaction.TransactionType());
						}
					}
				}
				catch(Exception e) {
				}
			}
		};
		t.start();
	}

	/**
	 * Same sequence with message 18. It restarts the transaction as MSR only and clears
	 * preventMSRSignatureForCardWithICC, which startTransaction set when fallback was enabled.
	 */
	@Override public void OnUseMSR() {
		sendToOutput("Display Message: USE MAGSTRIPE");
		if (mNonDisplayDevice) sendToDisplay("USE MAGSTRIPE");
		else displayMessage((byte) 18, (byte) 0x03);
		Thread t = new Thread() {
			public void run() {
				try {
					Thread.sleep(3000);
					mTransaction.setPaymentMethods(TransactionBuilder.GetPaymentMethods(true, false, false, false));
					mTransaction.setPreventMSRSignatureForCardWithICC(false);
					IDevice device = getDevice();
					if (device != null) {
						if (device.startTransaction(mTransaction)) {
							sendToOutput("[MSR Transaction Started]");
							sendToOutput("Amount=" + mTransaction.Amount() + ", Timeout=" + mTransaction.Timeout() + ", Transaction Type=" + mTransaction.TransactionType());
						}
					}
				}
				catch(Exception e) {
				}
			}
		};
		t.start();
	}

	/**
	 * Same sequence with message 19. It restarts with the current MSR, contact and contactless
	 * flags kept and the fourth flag off.
	 */
	@Override public void OnTryAgain() {
		sendToOutput("Display Message: TRY AGAIN");
		if (mNonDisplayDevice) sendToDisplay("TRY AGAIN");
		else displayMessage((byte) 19, (byte) 0x03);
		Thread t = new Thread() {
			public void run() {
				try {
					Thread.sleep(3000);
					boolean isMSR = mTransaction.PaymentMethods().contains(PaymentMethod.MSR);
					boolean isContact = mTransaction.PaymentMethods().contains(PaymentMethod.Contact);
					boolean isContactless = mTransaction.PaymentMethods().contains(PaymentMethod.Contactless);
					mTransaction.setPaymentMethods(TransactionBuilder.GetPaymentMethods(isMSR, isContact, isContactless, false));
					IDevice device = getDevice();
					if (device != null) {
						if (device.startTransaction(mTransaction)) {
							sendToOutput("[Transaction Started]");
							sendToOutput("Amount=" + mTransaction.Amount() + ", Timeout=" + mTransaction.Timeout() + ", Transaction Type=" + mTransaction.TransactionType());
						}
					}
				}
				catch(Exception e) {
				}
			}
		};
		t.start();
	}

	/**
	 * Requests the signature only when the transaction asked for one from the device.
	 */
	@Override public void OnSignatureCaptureRequested()
	{
		sendToOutput("Request Signature");
		if(mGetSignatureFromDevice) {
			requestSignature();
		}
	}
}
