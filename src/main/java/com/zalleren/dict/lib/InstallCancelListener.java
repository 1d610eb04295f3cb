/*
 * Negative-button handler for the install dialog; clicking only cancels the dialog and leaves the
 * owner untouched.
 */
package com.zalleren.dict.lib;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener {
	final DictAppManager owner;
    
	InstallCancelListener(DictAppManager owner) {
        this.owner = owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
