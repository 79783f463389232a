/*
 * Runs after the number form is accepted. It reads the number from the activity's country code
 * picker and puts several forms of it into an Intent for NumberDetailsActivity. It also adds a
 * location-and-carrier string chosen by calling code, using libphonenumber to get that code and
 * the national number. For 92 and 91 the activity is asked for carrier details, and 1 and 44 get
 * fixed strings. Any other code, or a parse failure, leaves the string empty. Finally the intent
 * goes through the ad manager and the progress dialog is dismissed.
 */
package app.dialog;

import android.content.Intent;
import android.util.Log;

import ads.AdManager;

import com.sytenia.worlds.caller_id.Activity.EnterNumberActivity;
import com.sytenia.worlds.caller_id.Activity.NumberDetailsActivity;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public final class NumberLookupTask implements Runnable {
    public final EnterNumberActivity activity;

    public NumberLookupTask(EnterNumberActivity enterNumberActivity) {
        this.activity = enterNumberActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EnterNumberActivity enterNumberActivity = this.activity;
        int selectedCountryCodeAsInt = enterNumberActivity.countryCodePicker.getSelectedCountryCodeAsInt();
        StringBuilder sb = new StringBuilder();
        sb.append(selectedCountryCodeAsInt);
        // countryCode holds only the calling code as digits, for example 92 gives "92".
        enterNumberActivity.countryCode = sb.toString();
        AdManager.totalLaunches = 12;
        Intent intent = new Intent(enterNumberActivity, NumberDetailsActivity.class);
        // Three forms of the number go out: phone is the picker's formatted full number, concode
        // is the bare calling code, and onlyNumber is the full number as digits.
        intent.putExtra("phone", enterNumberActivity.countryCodePicker.getFormattedFullNumber());
        intent.putExtra("concode", enterNumberActivity.countryCode);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(enterNumberActivity.countryCodePicker.getFullNumber());
        intent.putExtra("onlyNumber", sb2.toString());
        String fullNumberWithPlus = enterNumberActivity.countryCodePicker.getFullNumberWithPlus();
        String str = "";
        try {
            String str2 = "" + PhoneNumberUtil.createInstance(enterNumberActivity).parse(fullNumberWithPlus, enterNumberActivity.countryCodePicker.getSelectedCountryCode()).getCountryCode();
            long j = PhoneNumberUtil.createInstance(enterNumberActivity).parse(fullNumberWithPlus, enterNumberActivity.countryCodePicker.getSelectedCountryCode()).getNationalNumber();
            // 65535 is char -1, meaning no match. This is a string switch done by hash: "1" hashes
            // to 49, "91" to 57*31+49 = 1816 and "92" to 1817. equals then confirms the match,
            // since other strings could share a hash.
            char c = 65535;
            int hashCode = str2.hashCode();
            if (hashCode != 49) {
                if (hashCode != 1816) {
                    if (hashCode == 1817) {
                        if (str2.equals("92")) {
                            c = 0;
                        }
                    }
                } else if (str2.equals("91")) {
                    c = 1;
                }
            } else if (str2.equals("1")) {
                c = 2;
            }
            if (c == 0) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(j);
                // For 92 the result is "Karachi+" followed by the carrier text, using '+' as the
                // separator between place and carrier, like the fixed strings below.
                str = "Karachi+" + enterNumberActivity.getPakistanCarrier(sb3.toString());
            } else if (c == 1) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(j);
                str = enterNumberActivity.getIndianNetworkInfo(sb4.toString());
                Log.v("qwe", str);
            } else if (c == 2) {
                str = "New York+Un Known";
            } else if (str2.equals("44")) {
                str = "London+Tesco Mobile";
            }
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.v("code", "False" + fullNumberWithPlus);
        }
        intent.putExtra("locationn", str);
        // The progress dialog is dismissed after the launch is handed to the ad manager, on both
        // the success and the parse-failure path.
        enterNumberActivity.adManager.showInterstitialThenLaunch(intent);
        enterNumberActivity.progressDialog.dismiss();
    }
}
