/*
 * Shows an alert with a confirm and a cancel button, where cancel just dismisses. Only the confirm
 * button is routed to this object's onClick, which calls the listener, so setOnConfirmListener
 * must be called before the user confirms.
 */
package com.landalia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialog implements DialogInterface.OnClickListener {
	public interface OnConfirmListener {
		void onConfirm();
	}

	Context context;
	String title, message, ensure, cancel;
	OnConfirmListener listener;

	public ConfirmDialog(Context context, String title, String message, String ensure, String cancel) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.ensure = ensure;
		this.cancel = cancel;
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	public void showDialog() {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(ensure, this).setNegativeButton(cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.onConfirm();
	}
}
