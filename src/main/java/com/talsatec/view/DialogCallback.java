package com.talsatec.view;

/**
 * Button callbacks of a CommonDialog.
 */
public interface DialogCallback {
	void onConfirm();

	void onCancel();
}
