/*
 * Builds a dialog with a transparent window around a DialogLayout, with setters that fill its
 * title, HTML body and two buttons. The constructor runs initContentView, then bindViews, then
 * makeTransparent, so a subclass that overrides initContentView still gets its views bound.
 * clicked is a shared flag that subclasses use to ignore repeat taps until resetClicked clears it.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.decode.StringDecryptor;

public class BaseDialog extends Dialog {
	public boolean clicked = false;
	public DialogLayout content;
	public Context hostContext;
	private TextView contentView;
	private TextView leftButton;
	private TextView rightButton;
	private TextView titleView;

	public BaseDialog(Context context) {
		super(context);
		// Assigned before initContentView, which builds the layout from hostContext.
		hostContext = context;
		setCanceledOnTouchOutside(false);
		initContentView();
		bindViews();
		makeTransparent();
	}

	// 绑定各个显示组件
	private void bindViews() {
		// If an overriding initContentView never sets content, all four views stay null.
		if (content != null) {
			titleView = content.getTitleTextView();
			contentView = content.getContentView();
			leftButton = content.getLeftButton();
			rightButton = content.getRightButton();
		}
	}

	// 将指定视图的背景设为透明
	private void makeTransparent() {
		// Looks up a view id by resource name; any failure, such as the id not resolving to a
		// view, is swallowed.
		try {
			findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 100), null, null))
					.setBackgroundColor(Color.TRANSPARENT);
		} catch (Exception ignored) {
		}
	}

	public void setContentText(String content) {
		if (contentView != null) {
			contentView.setText(Html.fromHtml(content));
		}
	}

	/**
	 * Returns the button so callers can chain a click listener; bindViews must have found it.
	 */
	public TextView setLeftButtonText(String text) {
		leftButton.setText(text);
		return leftButton;
	}

	public void initContentView() {
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DialogLayout dialogLayout = new DialogLayout(hostContext);
		setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
		content = dialogLayout;
	}

	public View getContentView() {
		return contentView;
	}

	public Context getHostContext() {
		return hostContext;
	}

	public void setTitleText(String title) {
		if (titleView != null) {
			titleView.setText(Html.fromHtml(title));
		}
	}

	public TextView setRightButtonText(String text) {
		rightButton.setText(text);
		return rightButton;
	}

	public void resetClicked() {
		clicked = false;
	}
}
