package app.announce;

import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.UtteranceProgressListener;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyServiceForCall;

/**
 * Drives the repeat loop. After each utterance it either restores the volume, waits delayMillis
 * and speaks again, or stops the call service.
 */
public final class ServiceUtteranceListener extends UtteranceProgressListener {
    public final MyServiceForCall service;

    public ServiceUtteranceListener(MyServiceForCall service) {
        this.service = service;
    }

    @Override public void onStart(String oneStart) {}

    /**
     * Restores stream 2 (STREAM_RING) to savedMusicVolume whenever sound_off was false, whatever
     * callStatus is. Failures are ignored.
     */
    @Override public void onError(String oneError) {
        MyServiceForCall service = this.service;
        if (!service.isSpeaking) {
            try {
                ((AudioManager) service.getSystemService("audio")).setStreamVolume(2, service.savedMusicVolume, 0);
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public void onDone(String oneElement) {
        MyServiceForCall service = this.service;
        // speakCount starts at 1 and is incremented before each speak. With repeatCount 2, count 2
        // repeats and count 3 stops, so the text is spoken 2 times.
        if (service.speakCount <= service.repeatCount) {
            // A separate thread keeps the sleep off the TTS callback thread.
            Thread tparam = new Thread() {
                @Override
                public void run() {
                    try {
                        if (ServiceUtteranceListener.this.service.callStatus == 1 && !ServiceUtteranceListener.this.service.isSpeaking) {
                            try {
                                ((AudioManager) ServiceUtteranceListener.this.service.getSystemService("audio")).setStreamVolume(2, ServiceUtteranceListener.this.service.savedMusicVolume, 0);
                            } catch (Exception ignored) {
                            }
                        }

                        Thread.sleep(ServiceUtteranceListener.this.service.delayMillis);
                        // Runs on this worker thread directly, not posted to another thread.
                        ServiceUtteranceListener.this.service.speechRunnable.run();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            };
            tparam.start();
        } else {
            Intent intentStop = new Intent(service.self, MyServiceForCall.class);
            service.self.stopService(intentStop);
        }
    }
}
