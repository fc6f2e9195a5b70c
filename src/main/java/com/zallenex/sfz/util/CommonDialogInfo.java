/*
 * A dialog with a label, one text field and two buttons, used to edit a single text value. The
 * dialog framework calls onCreate on the first show, and that is where the layout is inflated and
 * the view fields are bound. Calls to setType, okClick, cancelClick, setConfirmText, setCancelText
 * and getValue therefore only work once the dialog has been shown. The right button dismisses the
 * dialog by default, and the soft keyboard is requested for the text field each time the dialog
 * appears.
 */
package com.zallenex.sfz.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.mine.MineInfromActivity;

public class CommonDialogInfo extends Dialog {

	/**
	 * Kept so that the show listener can look up the input method service.
	 */
	Context context;
	TextView tv_info;
	EditText et_info;

	/**
	 * The left button is bound to dialog_ok and the right one to dialog_cancel, so the confirm
	 * methods target the left button.
	 */
	TextView dialog_left;
	TextView dialog_right;

	public CommonDialogInfo(Context context) {
		super(context);
		this.context = context;
	}

	public CommonDialogInfo(Context context,int theme) {
		super(context,theme);
		this.context = context;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog_info);
		intUI();
	}

	/**
	 * 显示对话框，并将宽度设为屏幕宽度的90%
	 */
	public void show(Activity activity) {
		// Nothing happens at all when the activity is null or already finishing.
		if (activity != null && !activity.isFinishing()) {
			// show runs first so that onCreate has created the window before its attributes are
			// changed.
			this.show();
			WindowManager m = activity.getWindowManager();
			Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
			WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
			// On a display 1080 pixels wide the dialog becomes 972 pixels wide; the cast drops any
			// fraction.
			p.width = (int) (d.getWidth() * 0.9);
			this.getWindow().setAttributes(p); // 设置生效
		}

	}

	private void intUI() {
		tv_info = (TextView) findViewById(R.id.tv_info);
		et_info = (EditText) findViewById(R.id.et_info);

		dialog_left = (TextView) findViewById(R.id.dialog_ok);
		dialog_right = (TextView) findViewById(R.id.dialog_cancel);
		// This is only the default; a later cancelClick call replaces this listener.
		cancelClick(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager inputMa = (InputMethodManager)context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMa.showSoftInput(et_info, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	/**
	 * Only NAEM changes the label, the hint and single-line mode; any other type keeps the
	 * layout's values and only prefills the text.
	 */
	public void setType(MineInfromActivity.TYPE type, String text) {

		switch (type) {
		case NAEM:
			tv_info.setText("请输入您的昵称");
			et_info.setHint("请输入您的昵称");
			et_info.setSingleLine(true);

			break;

		default:
			break;
		}
		et_info.setText(text);
	}

	public void okClick(View.OnClickListener click) {
		dialog_left.setOnClickListener(click);
	}

	public void cancelClick(View.OnClickListener click) {
		dialog_right.setOnClickListener(click);
	}

	public void setConfirmText(String text) {
		dialog_left.setText(text);
	}

	public void setCancelText(String text) {
		dialog_right.setText(text);
	}

	public String getValue() {
		return et_info.getText().toString();
	}
}
