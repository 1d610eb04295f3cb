/*
 * Positive-button handler for the install dialog that builds a store details URL for the stored
 * package and asks the owning DictAppManager to open it.
 */
package com.zalleren.dict.lib;

import android.content.DialogInterface;

class InstallConfirmListener implements DialogInterface.OnClickListener {

	final DictAppManager owner;
    private final String packageName;
    
    InstallConfirmListener(DictAppManager owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String url = "market://details?id=" + packageName;
		this.owner.openUrl(url);
	}
}
