package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solrotra.cloud.office.busi.smartlink.R;

/**
 * Leave dialog of the meeting screen. Type 1 offers leaving; type 2, for the host, offers ending
 * the meeting and opening the meeting management (to hand over the host). Cancel closes it.
 */
public class ExitDialog {
    private final Context context;
    private final DialogListener listener;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public ExitDialog(Context context, DialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void initDialog() {
        builder = new AlertDialog.Builder(context).setNegativeButton(android.R.string.cancel, null);
    }

    /**
     * Shows the dialog of the given type with text as its message; a dialog still open is closed
     * first.
     */
    public void dialogShow(final int type, String text) {
        dismiss();
        DialogInterface.OnClickListener sure = (d, which) -> listener.SureListener(type);
        builder.setMessage(text);
        if (type == 2) {
            builder.setPositiveButton(R.string.meeting_end_dialog_end, sure)
                    .setNeutralButton(R.string.meeting_change_host, (d, which) -> listener.Setting(type));
        } else {
            builder.setPositiveButton(R.string.meeting_end_dialog_leve, sure)
                    .setNeutralButton(null, null);
        }
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface DialogListener {
        /** The leave (type 1) or end (type 2) button was pressed. */
        void SureListener(int type);

        /** The host asked for the meeting management. */
        void Setting(int type);
    }
}
