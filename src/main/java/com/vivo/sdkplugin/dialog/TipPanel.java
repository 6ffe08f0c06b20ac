/*
 * Shows a tip dialog whose message comes from the panel's parameters and which closes only by
 * ending the process. Back presses are consumed both by the panel, whose handleBack returns true,
 * and by the dialog, whose onBackPressed does nothing, so the right button that calls
 * killCurrentProcess is the way out.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePanel;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class TipPanel extends BasePanel {
  @Override
  public void onShow() {
    super.onShow();
    LOG.d(StringDecoderB.decode(new byte[]{}, 86),
        StringDecryptor.decrypt2(new byte[]{}, 189));
  }

  @Override
  public void showDialog() {
    super.showDialog();
    final String message = params.get(StringDecoderB.decode(new byte[]{}, 16));
    new TipDialog(activity, message).show();
  }

  @Override
  public boolean handleBack() {
    LOG.d(StringDecoderB.decode(new byte[]{}, 63), StringDecryptor.decrypt2(new byte[]{}, 240));
    return true;
  }


  @Override
  public void onDismiss() {
    super.onDismiss();
  }

  public TipPanel(Activity activity, Map<String, String> params) {
    super(activity, params);
  }

  @Override
  public int getType() {
    return 1;
  }


  /**
   * 提示信息对话框
   *
   */
  public static class TipDialog extends BaseDialog {

    public String message;

    public TipDialog(Context context, String message) {
      super(context);
      this.message = message;
      setupViews();
    }

    // 不响应返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initContentView() {
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      DialogLayout dialogLayout = new DialogLayout(hostContext, DialogLayout.Style.TIP);
      setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
      content = dialogLayout;
    }

    public void setupViews() {
      setTitleText(StringDecryptor.decrypt2(new byte[]{}, 243));

      // An empty or null message falls back to a decoded default text.
      if (TextUtils.isEmpty(message)) {
        message = StringDecoderB.decode(new byte[]{}, 16);
      }
      setContentText(message);

      View contentView = getContentView();
      // 16dp becomes pixels by screen density, e.g. 48px at density 3.0; the other three paddings
      // are set to 0.
      if (contentView instanceof TextView) {
        // 内容文本左侧留出16dp内边距
        contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            hostContext.getResources().getDisplayMetrics()), 0, 0, 0);
      }
      setRightButtonText(StringDecoderB.decode(new byte[]{}, 233))
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Ends the whole process; nothing else on this dialog closes it.
              Helpers.killCurrentProcess();
            }
          });
    }
  }
}
