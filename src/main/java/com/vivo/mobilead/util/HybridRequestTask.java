/*
 * Holds the ad, context, code and level passed from HybridAdHelper.sendItemRequest. When run, it
 * builds a hybrid Request from the ad's feedback URL and title and executes it. The
 * HybridResultCallback that handles the result wraps this task.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdNotice;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.hybrid.sdk.Request;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

final class HybridRequestTask extends SafeRunnable {
    final AdInfo adInfo;
    final Context context;
    final int code;
    final int level;

    @Override
    public void safelyRun() {
        // sendItemRequest queues this task only after isItemAvailable has rejected a null feedback
        // info.
        AdNotice feedback = adInfo.getFeedbackInfo();

        Request request = new Request(StringDecoderB.decode(new byte[]{}, 14));
        request.addParam(StringDecoderB.decode(new byte[]{}, 72), feedback.getUrl());
        request.addParam(StringDecoderB.decode(new byte[]{}, 14), feedback.getTitle());
        request.addParam(StringDecoderB.decode(new byte[]{}, 130), StringDecryptor.decrypt2(new byte[]{}, 250));

        // Passing this lets the callback reach the task's fields; ErrorToastTask reads the context
        // through it for its toast.
        Hybrid.execute(context, request, new HybridResultCallback(this));
    }

    HybridRequestTask(AdInfo adInfo, Context context, int code, int level) {
        this.adInfo = adInfo;
        this.context = context;
        this.code = code;
        this.level = level;
    }
}
