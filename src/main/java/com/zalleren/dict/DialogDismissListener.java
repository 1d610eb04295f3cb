/*
 * Dialog button handler that only closes the dialog; the click never uses the held activity.
 */
package com.zalleren.dict;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final RecordsListActivity activity;
	
	DialogDismissListener(RecordsListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
