/*
 * Click handler whose kind picks the action. Kind 0 launches ViewLocationActivity from a
 * LocationDetailsActivity through its ad helper. Any other kind dismisses a Dialog. The target
 * must have the type its kind expects, or the cast throws ClassCastException.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.LocationDetailsActivity;
import com.sytenia.worlds.caller_id.Activity.ViewLocationActivity;

public final class LocationClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public LocationClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LocationDetailsActivity locationDetailsActivity = (LocationDetailsActivity) this.target;
                locationDetailsActivity.adHelper.showInterstitialThenLaunch(new Intent(locationDetailsActivity, ViewLocationActivity.class));
                return;
            default:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
        }
    }
}
