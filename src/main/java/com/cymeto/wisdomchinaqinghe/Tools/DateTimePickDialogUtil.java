package com.cymeto.wisdomchinaqinghe.Tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker dialog that writes the chosen day into a TextView as "yyyy-MM-dd" (for example
 * "1980-05-01"), as used for dates of birth.
 */
public class DateTimePickDialogUtil {
    private static final String FORMAT = "yyyy-MM-dd";

    private final Activity activity;

    public DateTimePickDialogUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the dialog, starting at the date already in the view when it parses, else today. 确定
     * writes the picked date into the view; 取消 leaves it unchanged.
     */
    public AlertDialog dateTimePicKDialog(final TextView inputView) {
        final SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String current = inputView.getText().toString().trim();
        if (current.length() > 0) {
            try {
                calendar.setTime(format.parse(current));
            } catch (ParseException e) {
                // Not a date written by this dialog: start from today.
            }
        }

        // Without a style the picker comes up in its compact spinner mode.
        final DatePicker datePicker = new DatePicker(activity, null, 0, 0);
        datePicker.setCalendarViewShown(false);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择日期")
                .setView(datePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datePicker.clearFocus();
                        Calendar picked = Calendar.getInstance();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
                        inputView.setText(format.format(picked.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        return dialog;
    }
}
