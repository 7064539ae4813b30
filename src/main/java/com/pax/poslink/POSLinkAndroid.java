/*
 * Initializes the library on Android. The one-argument init picks USB on model E500 and TCP
 * otherwise, then delegates; the full init sets a log output folder if LogSetting is not yet
 * initialized, runs base setup, loads the Neptune dex, switches logging to the Android backend and
 * queues listener setup on TaskDispatcher. initPOSListener stops the listener when proxy is off,
 * or builds it with four command handlers, starts it and starts it again when a USB device
 * attaches.
 */
package com.pax.poslink;

import android.content.Context;
import android.os.Build;

import com.pax.poslink.internal.TaskDispatcher;
import com.pax.poslink.log.AndroidRealLog;
import com.pax.poslink.peripheries.NeptuneBase;
import com.pax.poslink.poslink.BasePOSLinkAndroid;
import com.pax.poslink.proxy.POSListener;
import com.pax.poslink.proxy.POSListenerLauncher;
import com.pax.poslink.proxy.ProxyFactoryAndroid;
import com.pax.poslink.proxy.commandHandler.CommandHandler;
import com.pax.poslink.proxy.commandHandler.CommandP00HandlerPOSListener;
import com.pax.poslink.proxy.commandHandler.CommandP02Handler;
import com.pax.poslink.proxy.commandHandler.CommandP04Handler;
import com.pax.poslink.proxy.commandHandler.CommandP06POSlistenerHandler;
import com.pax.poslink.usb.UsbUtil;
import com.pax.poslink.util.LogStaticWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 안드로이드에서 POSLink를 초기화하는 도우미 클래스
 */
public class POSLinkAndroid {
    /**
     * POSLink를 초기화
     * @param aContext 응용 프로그램 컨텍스트
     */
    public static void init(Context aContext) {
        // A new setting has proxy off, so unless a listener already started, the queued task ends
        // by stopping the listener.
        final CommSetting setting = new CommSetting();
        // Case-insensitive, so "e500" also selects USB.
        if ("E500".equalsIgnoreCase(Build.MODEL)) {
            setting.setType(CommSetting.USB);
        } else {
            setting.setType(CommSetting.TCP);
        }
        init(aContext.getApplicationContext(), setting);
    }

    /**
     * 사용자 정의 연결 설정이 필요할 때 인터페이스를 호출합니다.
     */
    public static void init(final Context aContext, final CommSetting aSetting) {
        // A null context returns before any setup, so logging and the listener stay as they were.
        if (aContext == null) {
            LogStaticWrapper.getLog().e("Initialization failed: Context is null");
            return;
        }

        // Guess log file path
        if (!LogSetting.isInitialized()) {
            LogSetting.setLogMode(true);
            // getExternalFilesDir returns null when shared storage is unavailable; log mode then
            // stays on without an output path.
            final File filesDir = aContext.getExternalFilesDir(null);
            if (filesDir != null) {
                LogSetting.setOutputPath(filesDir.getAbsolutePath());
            } else {
                LogStaticWrapper.getLog().e("LogSetting init failed: getExternalFilesDir is null");
            }
        }
        BasePOSLinkAndroid.baseInit();
        loadNeptuneDex(aContext);
        Log.setRealLogImpl(new AndroidRealLog());
        // Listener setup runs on TaskDispatcher, so init returns before it happens.
        TaskDispatcher.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (posListenerStarted) {
                    return;
                }
                initPOSListener(aContext.getApplicationContext(), aSetting);
            }
        });

    }

    private static void loadNeptuneDex(Context context) {
        try {
            NeptuneBase.loadDex(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ever set to true here, so once a listener starts, later init calls skip setup and
     * cannot stop it or change its setting.
     */
    private static boolean posListenerStarted;

    public static void initPOSListener(Context aContext, CommSetting mCommSetting) {
        if (!mCommSetting.isEnableProxy()) {
            POSListenerLauncher.getInstance().stop();
            return;
        }

        ProxyHostConnectionAndroid mProxyHostConnection = new ProxyHostConnectionAndroid(aContext);

        List<CommandHandler> mapping = new ArrayList<>();
        mapping.add(new CommandP00HandlerPOSListener());
        mapping.add(new CommandP02Handler());
        mapping.add(new CommandP04Handler());
        mapping.add(new CommandP06POSlistenerHandler());

        ProxyFactoryAndroid proxyFactory = new ProxyFactoryAndroid(aContext, mapping, mProxyHostConnection);
        POSListener mPosListener = new POSListener(proxyFactory);
        POSListenerLauncher.getInstance().init(mPosListener);
        POSListenerLauncher.getInstance().setCommSetting(mCommSetting);
        POSListenerLauncher.getInstance().start();
        UsbUtil.registerAttachDeviceBroadcast(aContext, new Runnable() {
            @Override
            public void run() {
                POSListenerLauncher.getInstance().start();
            }
        });
        // Set last, so if any step above throws, the flag stays false and a later init retries.
        posListenerStarted = true;
    }
}
