/*
 * Starts ServiceForSMS and MyServiceForCall whenever this receiver gets a broadcast; the intent's
 * action is never read.
 */
package com.sytenia.worlds.caller_id.Call_Announcer.BroadCastFolder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyServiceForCall;
import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceForSMS;

import androidx.core.content.ContextCompat;

public class myReceiverForBoot extends BroadcastReceiver {
  @Override
  @SuppressLint("UnsafeProtectedBroadcastReceiver")
  public final void onReceive(Context context, Intent intent) {
    // From API 26 both start as foreground services; below that plain starts are used, and an
    // IllegalArgumentException from the first start also skips the second.
    if (Build.VERSION.SDK_INT >= 26) {
      ContextCompat.startForegroundService(context, new Intent(context, ServiceForSMS.class));
      ContextCompat.startForegroundService(context, new Intent(context, MyServiceForCall.class));
      return;
    }
    try {
      context.startService(new Intent(context, ServiceForSMS.class));
      context.startService(new Intent(context, MyServiceForCall.class));
    } catch (IllegalArgumentException e) {
    }
  }
}
