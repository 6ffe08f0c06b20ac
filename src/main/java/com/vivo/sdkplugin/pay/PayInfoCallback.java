/*
 * Handles the PAY_INFO answer by turning its parameters into a VivoPayInfo and passing it to
 * UnionSdkManager.notifyPluginPay. buildPayInfo first reads a result code and returns null unless
 * it equals the expected value. Only on a match does it copy the order fields, two extension
 * parameters and the ext info into the builder.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.AnswerCallbacks;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class PayInfoCallback extends Callback {

    public PayInfoCallback() {
        super(AnswerCallbacks.PAY_INFO);
    }


    /**
     * Returns null when the code param differs from the expected value; TextUtils.equals also
     * handles a null code without throwing.
     */
    private VivoPayInfo buildPayInfo() {
        String code = getParam(StringDecoder.decode(new byte[]{}, 161));
        String msg = StringDecoder.decode(new byte[]{}, 215) + code;
        LOG.d(StringDecoder.decode(new byte[]{}, 79), msg);
        if (!TextUtils.equals(code, StringDecoder.decode(new byte[]{}, 57))) {
            return null;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        // Each setter receives whatever getParam returns for its key, so the builder is given
        // absent values as they are, with no checks here.
        builder.setAppId(getParam(StringDecoder.decode(new byte[]{}, 147)))
                .setCpOrderNo(getParam(StringDecryptor.decrypt(new byte[]{}, 80)))
                .setProductName(getParam(StringDecoder.decode(new byte[]{}, 48)))
                .setProductDesc(getParam(StringDecryptor.decrypt(new byte[]{}, 240)))
                .setOrderAmount(getParam(StringDecryptor.decrypt(new byte[]{}, 42)))
                .setVivoSignature(getParam(StringDecoder.decode(new byte[]{}, 46)))
                .setExtUid(getParam(StringDecryptor.decrypt(new byte[]{}, 226)))
                .setNotifyUrl(getParam(StringDecryptor.decrypt(new byte[]{}, 56)))
                .setExpireTime(getParam(StringDecoder.decode(new byte[]{}, 246)));


        // The first extension pair uses a fixed key and a fixed value; the second pairs a fixed
        // key with a received parameter.
        builder.appendExtParams(StringDecryptor.decrypt(new byte[]{}, 22), StringDecryptor.decrypt(new byte[]{}, 205));
        builder.appendExtParams(StringDecryptor.decrypt(new byte[]{}, 170), getParam(StringDecryptor.decrypt(new byte[]{}, 224)));
        builder.setExtInfo(getParam(StringDecryptor.decrypt(new byte[]{}, 244)));
        return builder.build();
    }


    @Override
    public void doExec(Context context, boolean retrying) {
        // notifyPluginPay is called even when buildPayInfo returned null, so the receiver gets a
        // null info when the code check fails.
        VivoPayInfo info = buildPayInfo();
        UnionSdkManager.getInstance().notifyPluginPay(info);
    }
}
