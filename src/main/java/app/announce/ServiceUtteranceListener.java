/*
 * Drives the repeat loop of a call announcement. When an utterance finishes, it either runs
 * service.speechRunnable again after service.delayMillis or stops MyServiceForCall, deciding by
 * comparing speakCount with repeatCount on the shared service. It also puts the ring stream back
 * to savedRingVolume after an error and during the pause between repeats.
 */
package app.announce;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.UtteranceProgressListener;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.MyServiceForCall;

public final class ServiceUtteranceListener extends UtteranceProgressListener {
    public final MyServiceForCall service;

    public ServiceUtteranceListener(MyServiceForCall service) {
        this.service = service;
    }

    @Override public void onStart(String utteranceId) {}

    /**
     * Restores the ring stream to savedRingVolume whenever sound_off was false, whatever
     * lowerTones is. Failures are ignored.
     */
    @Override public void onError(String utteranceId) {
        MyServiceForCall service = this.service;
        if (!service.soundOff) {
            try {
                ((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, service.savedRingVolume, 0);
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public void onDone(String utteranceId) {
        MyServiceForCall service = this.service;
        // speakCount starts at 1 and is incremented before each speak. With repeatCount 2, count 2
        // repeats and count 3 stops, so the text is spoken 2 times.
        if (service.speakCount <= service.repeatCount) {
            // A separate thread keeps the sleep off the TTS callback thread. speechRunnable then
            // runs on this new thread.
            Thread repeatThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Unlike onError, this restore also requires lowerTones to be 1, which is
                        // the only case in which CallerAnnouncer lowers the volume.
                        if (ServiceUtteranceListener.this.service.lowerTones == 1 && !ServiceUtteranceListener.this.service.soundOff) {
                            try {
                                ((AudioManager) ServiceUtteranceListener.this.service.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, ServiceUtteranceListener.this.service.savedRingVolume, 0);
                            } catch (Exception ignored) {
                            }
                        }

                        // The ring stream stays at savedRingVolume during this pause. An interrupt
                        // ends the loop with no repeat and without stopping the service.
                        Thread.sleep(ServiceUtteranceListener.this.service.delayMillis);
                        ServiceUtteranceListener.this.service.speechRunnable.run();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            };
            repeatThread.start();
        } else {
            // Reached once speakCount exceeds repeatCount. The call service is stopped through
            // service.self.
            Intent intentStop = new Intent(service.self, MyServiceForCall.class);
            service.self.stopService(intentStop);
        }
    }
}
