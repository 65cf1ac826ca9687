package com.cymeto.wisdomchinaqinghe.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The prompt dialog that iphoneDialogBuilder configures and returns from create(). Title and
 * message are AlertDialog's own; setButton sets the positive button, setButton2 the neutral one
 * and setButton3 the negative one, matching the builder's setPositive/Neutral/NegativeButton.
 */
public class iphoneDialog extends AlertDialog {

    public iphoneDialog(Context context) {
        super(context);
    }

    /**
     * The neutral button (AlertDialog itself would put this one on the negative slot).
     */
    @Override
    public void setButton2(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
    }

    /**
     * The negative button (AlertDialog itself would put this one on the neutral slot).
     */
    @Override
    public void setButton3(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }
}
