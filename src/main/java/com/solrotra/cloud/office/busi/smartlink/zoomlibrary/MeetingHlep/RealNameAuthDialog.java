/*
 * Builds two phone-keyboard fields in a vertical layout and shows them in a dialog; the handler is
 * used only from the buttons, once the user presses one.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solrotra.cloud.office.busi.smartlink.R;

import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler;

/**
 * Asks for the country code and phone number a real-name meeting needs and has the SDK send the
 * verification SMS to them. Cancelling leaves the meeting.
 */
public class RealNameAuthDialog {

    /**
     * Each call builds fresh views and a new dialog, so nothing is kept from one call to the next.
     */
    public static void show(Context context, final IZoomRetrieveSMSVerificationCodeHandler handler) {
        final EditText countryCode = new EditText(context);
        final EditText phoneNumber = new EditText(context);
        countryCode.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        countryCode.setHint(R.string.meeting_country_code);
        phoneNumber.setHint(R.string.meeting_phone_number);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(countryCode);
        layout.addView(phoneNumber);
        // Not cancelable by back or an outside tap, so the dialog closes through its buttons, each
        // making one handler call; the texts go to retrieve as typed, empty ones included.
        new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        handler.retrieve(countryCode.getText().toString(), phoneNumber.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> handler.cancelAndLeaveMeeting())
                .show();
    }
}
