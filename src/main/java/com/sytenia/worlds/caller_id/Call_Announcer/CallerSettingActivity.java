/*
 * Builds the caller-announcement settings screen and opens an editing dialog for whichever
 * settings row is tapped. onCreate inflates the layout, loads a banner ad, looks up the rows,
 * opens the "SpeakCallerName" preferences and registers click listeners. onClick then branches on
 * the tapped view's id. Each branch pre-fills its dialog from those preferences and passes this
 * activity to a listener from the app.dialog or app.speech packages. onClick reads preferences
 * without a null check, so onCreate must assign it before any row can be tapped.
 */
package com.sytenia.worlds.caller_id.Call_Announcer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ads.AdManager;

import com.sytenia.worlds.caller_id.R;

import app.dialog.FormClickListener;
import app.dialog.LocationClickListener;
import app.dialog.PrivacyClickListener;
import app.dialog.DelayOptionClickListener;
import app.dialog.MainClickListener;
import app.dialog.STDClickListener;
import app.dialog.SwitchClickListener;

import app.speech.NavigationClickListener;
import app.speech.RepeatOptionClickListener;
import app.speech.BeforeAnnouncementClickListener;
import app.speech.AfterAnnouncementClickListener;
import app.speech.BeforeSmsAnnouncementClickListener;
import app.speech.AfterSmsAnnouncementClickListener;
import app.speech.BatteryThresholdSeekBarListener;
import app.speech.ClearPrefsClickListener;
import app.speech.DismissClickListener;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Serves as the click listener for most rows itself, so onClick must tell the rows apart by view
 * id rather than by listener instance.
 */
public class CallerSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public AlertDialog alertDialog;
    /**
     * The counters and batteryThreshold are public, so listeners that are handed this activity can
     * reach them. Each is refreshed from its stored preference value just before its dialog opens.
     */
    public int batteryCounter = 1;
    public int beforeCallerCounter = 1;
    public int afterCallerCounter = 1;
    public int beforeSmsCounter = 1;
    public int afterSmsCounter = 1;
    /**
     * Set from "battry_precent_pref" when the battery dialog opens, and 15 when nothing has been
     * stored yet.
     */
    public int batteryThreshold;
    public AdManager manager;

    public LinearLayout announcementLayout;
    public LinearLayout ringtoneButton;
    public RelativeLayout batteryThresholdLayout;
    public RelativeLayout beforeCallerNameLayout;
    public RelativeLayout afterCallerNameLayout;
    public RelativeLayout beforeSmsLayout;
    public RelativeLayout afterSmsLayout;
    public RelativeLayout delayLayout;
    public RelativeLayout repeatCallerLayout;
    public RelativeLayout resetDefaultLayout;
    /**
     * Unlike preferences, this field is never assigned in this class.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences preferences;


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Every row shares this one handler, so the view id is the only thing that selects which
        // dialog to build.
        int id = view.getId();
        if (id == R.id.delay_btw_announment) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.ChoiceItems));
            builder.setTitle("Delay between Announcement");
            // The stored int is the index of the pre-checked item, so with no saved value index 1
            // (" 2 second ") starts checked. The dialog is kept in alertDialog, where the listener
            // handed this activity can reach it.
            builder.setSingleChoiceItems(new CharSequence[]{" No delay ", " 2 second ", " 3 seconds ", " 4 seconds ", " 5 seconds ", " 6 seconds "}, preferences.getInt("DelaySpeakingOption", 1), new DelayOptionClickListener(this, 1));
            alertDialog = builder.create();
            alertDialog.show();
        } else if (id == R.id.reset_to_default) {
            // This is a plain confirm dialog. The YES listener receives the activity, and the NO
            // listener receives nothing.
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.MyDialog);
            builder2.setTitle("Reset to Default?");
            builder2.setMessage("You can reset your all settings by default");
            builder2.setPositiveButton("YES", new ClearPrefsClickListener(this));
            builder2.setNegativeButton("NO", new DismissClickListener());
            AlertDialog create = builder2.create();
            create.show();
            // In AlertDialog, -1 is the positive button and -2 the negative one. The buttons are
            // only available once show() has run, so the recolouring has to follow the show()
            // call.
            TextView button = create.getButton(-1);
            TextView button2 = create.getButton(-2);
            button.setTextColor(Color.parseColor("#FF9EFF00"));
            button2.setTextColor(Color.parseColor("#FF9EFF00"));
        } else if (id == R.id.repeat_caller_announment) {
            AlertDialog.Builder builder3 = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.ChoiceItems));
            builder3.setTitle("Repeat Caller Announcement");
            // With no saved "RepeatSpeakingOption", index 3 is pre-checked, which is the " 4 "
            // entry.
            builder3.setSingleChoiceItems(new CharSequence[]{"Continuously Announce", " 1 ", " 2 ", " 4 ", " 5 ", " 8 ", " 10 "}, preferences.getInt("RepeatSpeakingOption", 3), new RepeatOptionClickListener(this));
            alertDialog = builder3.create();
            alertDialog.show();
        } else if (id != R.id.before_caller_name) {
            // This value is passed unchanged to whichever cancel or OK listener the branch
            // creates.
            int defaultValue = 1;
            if (id == R.id.after_caller_name) {
                final Dialog dialog3 = new Dialog(this);
                // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
                // setContentView or the window throws.
                dialog3.requestWindowFeature(1);
                // A ColorDrawable of 0 is fully transparent, so only the rounded content of the
                // custom layout shows.
                dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog3.setCancelable(true);
                dialog3.setContentView(R.layout.dialog_before_after);
                EditText editText = (EditText) dialog3.findViewById(R.id.edit_text);
                ((TextView) dialog3.findViewById(R.id.tv_title)).setText("Text After Caller Name");
                editText.setText(preferences.getString("After_announcment_pref", "is calling you"));
                // Each text dialog loads its own counter key: "Mycounter1" for before-caller,
                // "Mycounter2" here, "Mycounter3" and "Mycounter4" for the two SMS dialogs. Each
                // defaults to 1.
                afterCallerCounter = preferences.getInt("Mycounter2", 1);
                dialog3.findViewById(R.id.cv_ok).setOnClickListener(new AfterAnnouncementClickListener(this, editText, dialog3));
                dialog3.findViewById(R.id.cv_cancel).setOnClickListener(new FormClickListener(defaultValue, dialog3));
                dialog3.show();
            } else if (id == R.id.before_sms_announcment) {
                final Dialog dialog4 = new Dialog(this);
                dialog4.requestWindowFeature(1);
                dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog4.setCancelable(true);
                dialog4.setContentView(R.layout.dialog_before_after);
                EditText editText2 = (EditText) dialog4.findViewById(R.id.edit_text);
                ((TextView) dialog4.findViewById(R.id.tv_title)).setText("Text Before SMS Announcement");
                editText2.setText(preferences.getString("before_sms_announcment_pref", "You have a message from"));
                beforeSmsCounter = preferences.getInt("Mycounter3", 1);
                dialog4.findViewById(R.id.cv_ok).setOnClickListener(new BeforeSmsAnnouncementClickListener(this, editText2, dialog4));
                dialog4.findViewById(R.id.cv_cancel).setOnClickListener(new LocationClickListener(defaultValue, dialog4));
                dialog4.show();
            } else if (id == R.id.after_sms_announment) {
                final Dialog dialog5 = new Dialog(this);
                dialog5.requestWindowFeature(1);
                dialog5.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog5.setCancelable(true);
                dialog5.setContentView(R.layout.dialog_before_after);
                EditText editText3 = (EditText) dialog5.findViewById(R.id.edit_text);
                ((TextView) dialog5.findViewById(R.id.tv_title)).setText("Text After SMS Announcement");
                editText3.setText(preferences.getString("after_sms_announcment_pref", "and the message is"));
                afterSmsCounter = preferences.getInt("Mycounter4", 1);
                dialog5.findViewById(R.id.cv_ok).setOnClickListener(new AfterSmsAnnouncementClickListener(this, editText3, dialog5));
                dialog5.findViewById(R.id.cv_cancel).setOnClickListener(new MainClickListener(defaultValue, dialog5));
                dialog5.show();
            } else if (id == R.id.linear_battery_threshold) {
                final Dialog dialog6 = new Dialog(this);
                dialog6.requestWindowFeature(1);
                dialog6.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog6.setCancelable(true);
                dialog6.setContentView(R.layout.dialog_battry_threat);
                final TextView textView = (TextView) dialog6.findViewById(R.id.batteryPercentCount);
                final TextView textView2 = (TextView) dialog6.findViewById(R.id.mybattry_txt);
                SeekBar seekBar = (SeekBar) dialog6.findViewById(R.id.batterySeekbar);
                // This dialog has no cancel button. Its only button is R.id.ok, and the dialog is
                // cancelable, so it can also be dismissed by tapping outside it or pressing back.
                batteryThreshold = preferences.getInt("battry_precent_pref", 15);
                textView2.setText("No announcement on less than " + batteryThreshold + "%");
                textView.setText(batteryThreshold + "%");
                // The progress is set before the listener is attached, so this initial value does
                // not fire the listener. For the default of 15, both labels already read 15% from
                // the lines above.
                seekBar.setProgress(batteryThreshold);
                // The listener receives both labels so it can rewrite them as the thumb moves.
                seekBar.setOnSeekBarChangeListener(new BatteryThresholdSeekBarListener(this, textView, textView2));
                batteryCounter = preferences.getInt("Mycounter", 1);
                dialog6.findViewById(R.id.ok).setOnClickListener(new STDClickListener(defaultValue, dialog6));
                dialog6.show();
            }
        } else {
            // Handles R.id.before_caller_name and builds the same dialog_before_after layout as
            // the after-caller branch. Only the title, the preference key with its "Excuse Me"
            // default, the counter key and the listeners differ.
            int defaultValue = 1;
            final Dialog dialog2 = new Dialog(this);
            dialog2.requestWindowFeature(1);
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog2.setCancelable(true);
            dialog2.setContentView(R.layout.dialog_before_after);
            EditText editText4 = (EditText) dialog2.findViewById(R.id.edit_text);
            ((TextView) dialog2.findViewById(R.id.tv_title)).setText("Text Before Caller Name");
            editText4.setText(preferences.getString("Before_announcment_pref", "Excuse Me"));
            beforeCallerCounter = preferences.getInt("Mycounter1", 1);
            dialog2.findViewById(R.id.cv_ok).setOnClickListener(new BeforeAnnouncementClickListener(this, editText4, dialog2));
            dialog2.findViewById(R.id.cv_cancel).setOnClickListener(new PrivacyClickListener(defaultValue, dialog2));
            dialog2.show();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_caller_setting);

        // The banner ids are assigned before loadBannerAd so they are already in place when the ad
        // loads into the R.id.adView container.
        manager = new AdManager(this);
        AdManager.styleDialogTitle(this,this.getSupportActionBar(), "Settings");
        manager.bannerFallbackId = "second_a_banner";
        manager.bannerAdId = "second_banner";
        manager.loadBannerAd((RelativeLayout) findViewById(R.id.adView), manager.getAdId(
                "second_a_banner"
        ));


        announcementLayout = (LinearLayout) findViewById(R.id.announment_settings);
        ringtoneButton = (LinearLayout) findViewById(R.id.ringtone_btn);
        batteryThresholdLayout = (RelativeLayout) findViewById(R.id.linear_battery_threshold);
        beforeCallerNameLayout = (RelativeLayout) findViewById(R.id.before_caller_name);
        afterCallerNameLayout = (RelativeLayout) findViewById(R.id.after_caller_name);
        beforeSmsLayout = (RelativeLayout) findViewById(R.id.before_sms_announcment);
        afterSmsLayout = (RelativeLayout) findViewById(R.id.after_sms_announment);
        delayLayout = (RelativeLayout) findViewById(R.id.delay_btw_announment);
        repeatCallerLayout = (RelativeLayout) findViewById(R.id.repeat_caller_announment);
        resetDefaultLayout = (RelativeLayout) findViewById(R.id.reset_to_default);

        // Opened after the views are looked up but before any listener is set, so every click
        // reaches onClick with preferences already non-null.
        preferences = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
        batteryThresholdLayout.setOnClickListener(this);
        beforeCallerNameLayout.setOnClickListener(this);
        afterCallerNameLayout.setOnClickListener(this);
        beforeSmsLayout.setOnClickListener(this);
        afterSmsLayout.setOnClickListener(this);
        delayLayout.setOnClickListener(this);
        // A view holds a single OnClickListener, so this registration is replaced by the
        // SwitchClickListener set at the end of onCreate.
        ringtoneButton.setOnClickListener(this);
        repeatCallerLayout.setOnClickListener(this);
        resetDefaultLayout.setOnClickListener(this);

        // The announcement row is never routed through onClick. Only this listener handles it.
        announcementLayout.setOnClickListener(new NavigationClickListener(this, 0));
        ringtoneButton.setOnClickListener(new SwitchClickListener(1, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's home/up arrow behaves exactly like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
