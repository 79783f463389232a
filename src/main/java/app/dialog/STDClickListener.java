/*
 * Click handler whose kind picks the action, casting target to the type that kind needs. Kind 0
 * launches LocationDetailsActivity from a MainActivity when GPS is on, and otherwise shows the
 * activity's GPS-disabled dialog. Kind 1 dismisses a Dialog. Any other kind opens
 * STDDetailsActivity for the city chosen on an STDActivity.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sytenia.worlds.caller_id.Activity.LocationDetailsActivity;
import com.sytenia.worlds.caller_id.Activity.MainActivity;
import com.sytenia.worlds.caller_id.codes.STDActivity;
import com.sytenia.worlds.caller_id.codes.STDDetailsActivity;

public final class STDClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public STDClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // Only the "gps" provider is checked, so network location alone does not let the
                // details screen open.
                if (mainActivity.locationManager.isProviderEnabled("gps")) {
                    mainActivity.adHelper.showInterstitialThenLaunch(new Intent(mainActivity, LocationDetailsActivity.class));
                    return;
                } else {
                    // No dialog is shown on an activity that is finishing, because showing one
                    // there could fail or leak its window.
                    if (mainActivity.isFinishing()) {
                        return;
                    }
                    mainActivity.showGpsDisabledDialog();
                    return;
                }
            case 1:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            default:
                STDActivity stdActivity = (STDActivity) this.target;
                String charSequence = stdActivity.cityNameView.getText().toString();
                // matches uses a regex, but this placeholder has no special characters, so it
                // works as whole-string equality.
                if (charSequence.matches("Select City")) {
                    Toast.makeText(stdActivity, "No City Selected!", 0).show();
                    return;
                } else {
                    Intent intent = new Intent(stdActivity, STDDetailsActivity.class);
                    // selectedCity goes under cityName and selectedCityCode under cityCode.
                    intent.putExtra("cityName", stdActivity.selectedCity);
                    intent.putExtra("cityCode", stdActivity.selectedCityCode);
                    stdActivity.adHelper.showInterstitialThenLaunch(intent);
                    // Restores the placeholder so that a later click without a new city shows the
                    // toast.
                    stdActivity.cityNameView.setText("Select City");
                    return;
                }
        }
    }
}
