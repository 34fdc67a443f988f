package com.talsatec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talsatec.activity.R;

/**
 * Message dialog built from a layout with a message text and a confirm button, and in the two
 * button layout a cancel button. The buttons only report to the callback; the callback closes the
 * dialog.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

	private TextView messageText;
	private DialogCallback callback;

	public CommonDialog(Context context, int theme, int layout) {
		super(context, theme);
		// The content is set here, so the message can be set before or after show().
		setContentView(layout);
		messageText = (TextView) findViewById(R.id.common_dialog_content);
		findViewById(R.id.common_dialog_ok).setOnClickListener(this);
		// The one button layout (common_dialog_ok) has no cancel button.
		View cancelButton = findViewById(R.id.common_dialog_cancel);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
		}
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_dialog_ok) {
			callback.onConfirm();
		} else {
			callback.onCancel();
		}
	}
}
