/*
 * Forwards messages to a weakly held BaseTask so the handler does not keep it alive; once the task
 * is collected, messages are dropped.
 */
package com.melleto.poslinklib;

import android.os.Handler;
import android.os.Message;

import com.melleto.poslinklib.base.BaseTask;

import java.lang.ref.WeakReference;

public class PosLinkHandler<T extends BaseTask> extends Handler {
  private WeakReference<T> context;

  public PosLinkHandler(T t) {
    context = new WeakReference<>(t);
  }

  @Override
  public void handleMessage(Message msg) {
    T cxt = context.get();
    if (null != cxt) {
      cxt.handleMessage(msg);
    }
  }
}
