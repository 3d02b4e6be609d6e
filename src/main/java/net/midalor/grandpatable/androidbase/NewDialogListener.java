/*
 * Click listener for the new-version dialog's only button. onClick has an empty body, so a click
 * just closes the dialog, as AlertDialog buttons do.
 */
package net.midalor.grandpatable.androidbase;

import android.content.DialogInterface;

class NewDialogListener implements DialogInterface.OnClickListener {

        final GrandpaTableBaseStarter starter;

        NewDialogListener(GrandpaTableBaseStarter starter) {
            this.starter = starter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }

    }
