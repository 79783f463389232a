/*
 * Opens with no layout, asks ServiceForSMS to start with the "Orio" extra when SDK_INT is above 26
 * or to stop otherwise, and finishes at once, all within onCreate.
 */
package app.speech;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sytenia.worlds.caller_id.Call_Announcer.ServiceFolder.ServiceForSMS;

import androidx.appcompat.app.AppCompatActivity;

public final class ServiceLauncherActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 26) {
            startService(new Intent(this, ServiceForSMS.class).putExtra("Orio", true));
        }else{
            stopService(new Intent(this, ServiceForSMS.class));
        }

        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
