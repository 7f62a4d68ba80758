/*
 * Shows the account's sending line numbers as a single-choice list with the first row checked. On
 * choose it writes the checked number into the text view given to setSenderNumbersEventListener,
 * so that setter must be called first.
 */
package com.welladex.parsasms.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.welladex.parsasms.Core.CoreApplication;

public class SenderNumbersDialog extends DialogFragment {

    private SenderNumbersEventListener senderNumbersEventListener;

    /**
     * Read once when the fragment object is constructed, so later changes to the line numbers are
     * not seen by this instance.
     */
    final CharSequence[] items = CoreApplication.getInstance().getLineNumbers();
    TextView tvSender;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("شماره های ارسال");
        // A null click listener means tapping a row only moves the check mark.
        builder.setSingleChoiceItems(items, 0, null);

        builder.setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                dialog.dismiss();
                // getCheckedItemPosition returns -1 when no row is checked, which the range test
                // below rejects.
                int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
                // An account without lines has no row, though the preselected position stays 0.
                if (selectedPosition >= 0 && selectedPosition < items.length)
                    tvSender.setText(items[selectedPosition]);
            }});
        return builder.create();
    }

    public void setSenderNumbersEventListener(SenderNumbersEventListener senderNumbersEventListener, TextView tvSender) {
        this.senderNumbersEventListener = senderNumbersEventListener;
        this.tvSender = tvSender;
    }

    public interface SenderNumbersEventListener {


    }
}
