/*
 * Builds a themed dialog from a layout looked up by name, and turns off both back-key cancelling
 * and outside-touch cancelling, so only a call to dismiss closes it.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.galdavik.utils.ResourceIdUtils;

import app.decode.StringDecoderB;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        int idStyle = ResourceIdUtils.getStyleId(getContext(),
                StringDecoderB.decode(new byte[]{}, 37));
        // The theme is set before setContentView so the layout inflates with it.
        getContext().setTheme(idStyle);
        setContentView(ResourceIdUtils.getLayoutId(getContext(), StringDecoderB.decode(new byte[]{}, 32)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
