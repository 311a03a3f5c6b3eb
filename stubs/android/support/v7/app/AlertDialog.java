// Stand-in for the support library's AlertDialog: the platform's, built by a Builder of this type.
package android.support.v7.app;

import android.content.*;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            dialog = new AlertDialog(context, theme);
        }

        public Builder setTitle(CharSequence title) { dialog.setTitle(title); return this; }
        public Builder setTitle(int title) { dialog.setTitle(title); return this; }
        public Builder setMessage(CharSequence message) { dialog.setMessage(message); return this; }
        public Builder setIcon(int icon) { dialog.setIcon(icon); return this; }
        public Builder setView(View view) { dialog.setView(view); return this; }
        public Builder setCancelable(boolean cancelable) { dialog.setCancelable(cancelable); return this; }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(text), listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * Returns the one dialog made in the constructor, so repeated calls give the same
         * instance, whereas the library builds a new dialog on each call.
         */
        public AlertDialog create() {
            return dialog;
        }
    }
}
