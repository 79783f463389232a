/*
 * Click handler whose kind picks the action, casting target to the type that kind needs. Kind 0
 * checks the number on an EnterNumberActivity and starts the lookup. Kind 1 dismisses a Dialog.
 * Any other kind opens ISDDetailsActivity for the country chosen on an ISDActivity.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import ads.AdManager;

import com.sytenia.worlds.caller_id.Activity.EnterNumberActivity;
import com.sytenia.worlds.caller_id.codes.ISDActivity;
import com.sytenia.worlds.caller_id.codes.ISDDetailsActivity;

public final class FormClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FormClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EnterNumberActivity enterNumberActivity = (EnterNumberActivity) this.target;
                // Default message, replaced only when the number is valid but there is no network.
                // A valid number with network shows progress and returns without a toast. A valid
                // number offline gives "Check your Internet connection." An invalid number gives
                // this text.
                String str = "Mobile Number is not Valid.";
                if (enterNumberActivity.countryCodePicker.isValidFullNumber()) {
                    if (AdManager.isNetworkAvailable(enterNumberActivity.getApplicationContext())) {
                        if (AdManager.isNetworkAvailable(enterNumberActivity.getApplicationContext())) {
                            enterNumberActivity.progressDialog.show();
                            // The Handler uses the current thread's looper, and NumberLookupTask
                            // runs 1000 ms later; that task dismisses the progress dialog.
                            new Handler().postDelayed(new NumberLookupTask(enterNumberActivity), 1000L);
                        }
                        return;
                    }
                    str = "Check your Internet connection.";
                }
                Toast.makeText(enterNumberActivity, str, 0).show();
                return;

            case 1:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;

            default:
                ISDActivity isdActivity = (ISDActivity) this.target;
                String charSequence = isdActivity.countryNameView.getText().toString();
                // matches treats its argument as a regex, but this text has no special characters,
                // so it acts as a whole-string comparison with the placeholder label.
                if (charSequence.matches("Select Country")) {
                    Toast.makeText(isdActivity, "No Country Selected!", 0).show();
                    return;
                } else {
                    Intent intent = new Intent(isdActivity, ISDDetailsActivity.class);
                    intent.putExtra("cityName", isdActivity.selectedCountryName);
                    intent.putExtra("cityCode", isdActivity.selectedCountryCode);
                    isdActivity.adHelper.showInterstitialThenLaunch(intent);
                    // Resetting the label makes a later click without a new pick show the toast.
                    isdActivity.countryNameView.setText("Select Country");
                    return;
                }
        }
    }
}
