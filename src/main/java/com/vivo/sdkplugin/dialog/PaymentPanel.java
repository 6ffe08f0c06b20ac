/*
 * Hosts one of two confirmation dialogs inside a panel, picked by a type parameter, and reports
 * the user's choice to AuthManager as success or a numeric failure code. showDialog builds the
 * dialog and hooks its cancel to finish the panel, so a path that cancels the dialog also closes
 * the panel. PayDialog dispatches a pay request built from AuthManager's parameters and hands the
 * returned pay info to the proxy client's payV2, whose result code decides success or failure.
 * Statistics events go through reportEvent at button and back presses.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.login.AuthManager;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.ui.BasePanel;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class PaymentPanel extends BasePanel {
	private BaseDialog dialog;

	@Override
	public void onShow() {
		super.onShow();
		LOG.d(StringDecryptor.decrypt2(new byte[]{}, 46),
				StringDecoderB.decode(new byte[]{}, 143));
		if (dialog != null) {
			// Clears the double-tap guard so the exit dialog's right button works again when the
			// panel is shown anew.
			dialog.resetClicked();
		}
		// When this parameter matches the decoded value, the panel closes at once with failure
		// 102.
		if (TextUtils.equals(params.get(StringDecryptor.decrypt2(new byte[]{}, 180)),
				StringDecoderB.decode(new byte[]{}, 173))) {
			finish();
			AuthManager.getInstance().onFailed(102);
		}
	}

	@Override
	public void showDialog() {
		super.showDialog();
		String type = params.get(StringDecryptor.decrypt2(new byte[]{}, 63));
		LOG.d(StringDecoderB.decode(new byte[]{}, 239),
				StringDecoderB.decode(new byte[]{}, 10) + type);
		// String.valueOf turns a missing type into the text "null", so the comparisons below never
		// throw.
		String value = String.valueOf(type);
		if (value.equals(StringDecryptor.decrypt2(new byte[]{}, 119))) {
			// 退出弹窗
			StatReporter.reportEvent(activity, StringDecryptor.decrypt2(new byte[]{}, 55), new String[0]);
			dialog = new ExitDialog(activity);
		} else if (value.equals(StringDecoderB.decode(new byte[]{}, 206))) {
			// 付费弹窗
			StatReporter.reportEvent(activity, StringDecryptor.decrypt2(new byte[]{}, 241), new String[0]);
			dialog = new PayDialog(activity);
		} else {
			// Any other type closes the panel with failure 107, and no new dialog is built.
			finish();
			AuthManager.getInstance().onFailed(107);
		}
		if (dialog != null) {
			// Back presses and the cancel() calls in both dialogs go through this listener, which
			// finishes the panel.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			dialog.show();
		}
	}

	@Override
	public boolean handleBack() {
		LOG.d(StringDecoderB.decode(new byte[]{}, 143),
				StringDecryptor.decrypt2(new byte[]{}, 1));
		return super.handleBack();
	}

	public static void reportEvent(Context context, String event, String msg) {
		// Wraps the single message in a one-element array as the event's arguments.
		StatReporter.reportEvent(context, event, new String[]{msg});
	}

	public PaymentPanel(Activity activity, Map<String, String> params) {
		super(activity, params);
	}

	@Override
	public int getType() {
		return 1;
	}

	/**
	 * 退出确认弹窗
	 */
	public static class ExitDialog extends BaseDialog {

		public ExitDialog(Context context) {
			super(context);
			setupButtons();
		}

		public void setupButtons() {
			setTitleText(StringDecoderB.decode(new byte[]{}, 57));
			setContentText(StringDecryptor.decrypt2(new byte[]{}, 215));
			setRightButtonText(StringDecoderB.decode(new byte[]{}, 145))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Ignores further taps until resetClicked, so one browser launch and
							// event report happen per showing.
							if (clicked) {
								return;
							}
							clicked = true;
							reportEvent(getContext(), StringDecryptor.decrypt2(new byte[]{}, 143), StringDecoderB.decode(new byte[]{}, 210));
							// Casts the host context, so the dialog must be created with an
							// Activity, as showDialog does.
							Helpers.openByBrowser((Activity) getHostContext(),
									StringDecryptor.decrypt2(new byte[]{}, 16));
						}
					});
			setLeftButtonText(StringDecryptor.decrypt2(new byte[]{}, 154))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							reportEvent(getContext(), StringDecryptor.decrypt2(new byte[]{}, 174), StringDecryptor.decrypt2(new byte[]{}, 125));
							// Declining reports failure 101 before cancel closes the panel.
							AuthManager.getInstance().onFailed(101);
							cancel();
						}
					});
			LOG.d(StringDecoderB.decode(new byte[]{}, 33), StringDecoderB.decode(new byte[]{}, 110));
		}

		@Override
		public void onBackPressed() {
			// The base Dialog handles back by cancelling, which finishes the panel through the
			// cancel listener.
			super.onBackPressed();
			reportEvent(getContext(), StringDecryptor.decrypt2(new byte[]{}, 85), StringDecryptor.decrypt2(new byte[]{}, 141));
			AuthManager.getInstance().onFailed(101);
		}
	}


	/**
	 * 支付弹窗
	 */
	public static class PayDialog extends BaseDialog {

		public PayDialog(Context context) {
			super(context);
			setupButtons();
		}

		public void setupButtons() {
			setTitleText(StringDecryptor.decrypt2(new byte[]{}, 41));
			setContentText(StringDecoderB.decode(new byte[]{}, 115));
			setRightButtonText(StringDecoderB.decode(new byte[]{}, 238))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							reportEvent(getContext(), StringDecryptor.decrypt2(new byte[]{}, 181), StringDecryptor.decrypt2(new byte[]{}, 245));
							// dismiss, not cancel, so the panel stays open while the payment runs;
							// cancel comes later once the outcome is known.
							dismiss();
							PayRequest payRequest = new PayRequest();
							payRequest.setPayParams(AuthManager.getInstance().getParams());
							UnionSdkManager.getInstance().dispatchPayCommand(payRequest, new PayCallback() {

								@Override
								public void onPayInfo(final VivoPayInfo vivoPayInfo) {
									// Without pay info the flow ends with failure 105 and cancel
									// closes the panel.
									if (vivoPayInfo == null) {
										AuthManager.getInstance().onFailed(105);
										PayDialog.this.cancel();
										return;
									}
									Activity context = (Activity) PayDialog.this.getHostContext();
									LOG.d(StringDecoderB.decode(new byte[]{}, 124),
											StringDecryptor.decrypt2(new byte[]{}, 179));
									ActivityInfoRegistry.getInstance().getProxyClient().payV2(context, vivoPayInfo, new VivoPayCallback() {
										@Override
										public void onVivoPayResult(int code, OrderResultInfo orderDetailInfo) {
											// Code 0 counts as success; any other code goes to
											// onFailed unchanged, so a code of 3 becomes
											// onFailed(3).
											if (code == 0) {
												AuthManager.getInstance().onSuccess();
											} else {
												AuthManager.getInstance().onFailed(code);
											}
											// The dialog is already dismissed, but cancel still
											// fires the cancel listener and so finishes the panel.
											PayDialog.this.cancel();
										}
									});
								}

							}, getContext().getPackageName());
						}
					});
			setLeftButtonText(StringDecryptor.decrypt2(new byte[]{}, 205))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							reportEvent(getContext(), StringDecoderB.decode(new byte[]{}, 17), StringDecryptor.decrypt2(new byte[]{}, 64));
							// Both this button and back press end with failure 106.
							cancel();
							AuthManager.getInstance().onFailed(106);
						}
					});
			LOG.d(StringDecryptor.decrypt2(new byte[]{}, 180), StringDecoderB.decode(new byte[]{}, 31));
		}

		@Override
		public void onBackPressed() {
			super.onBackPressed();
			reportEvent(getContext(), StringDecryptor.decrypt2(new byte[]{}, 183), StringDecryptor.decrypt2(new byte[]{}, 37));
			AuthManager.getInstance().onFailed(106);
		}
	}
}
