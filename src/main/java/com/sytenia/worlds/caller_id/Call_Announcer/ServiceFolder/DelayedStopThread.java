/*
 * Sleeps 3000 ms on its own thread and ends; an interruption is only logged.
 */
package com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder;

public final class DelayedStopThread extends Thread {

  @Override
  public final void run() {
    try {
      Thread.sleep(3000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
