/*
 * Click handler that opens the system's new-contact screen with the details screen's number filled
 * in, leaving the user to finish and save the contact.
 */
package app.dialog;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.NumberDetailsActivity;

/**
 * Kind 0 opens the contacts insert screen with the number details screen's phoneNumber filled in.
 */
public final class SaveContactClickListener implements View.OnClickListener {
    /**
     * target must be a NumberDetailsActivity when kind is 0, since onClick casts it.
     */
    public final Object target;
    public final int kind;

    public SaveContactClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 has an action; for any other kind the click returns without effect.
        switch (this.kind) {
            case 0:
                NumberDetailsActivity numberDetailsActivity = (NumberDetailsActivity) this.target;
                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                // The raw contact type together with the insert action opens the contacts app's
                // create form, where only the phone field is filled.
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, numberDetailsActivity.phoneNumber);
                numberDetailsActivity.startActivity(intent);
                return;
        }
    }
}
