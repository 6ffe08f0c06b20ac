/*
 * Turns a config response into an AdConfig. It logs the raw JSON, reads a result code and message,
 * and throws RequestException for any code other than 1. On success the nested config object,
 * which may be null, is passed to AdConfigManager.parseConfig, and that result is returned. A null
 * input skips all of this and returns null.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.codes.ResultCodes;
import com.vivo.mobilead.util.AdLogger;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置解析
 */
public class AdInfoParser extends JsonParser2 {

    @Override
    public Object parseObject(JSONObject json) throws RequestException, JSONException {
        AdConfig adConfig = null;
        if (null != json) {
            String jsonInfo = StringDecryptor.decrypt(new byte[]{}, 26) + json;
            AdLogger.logInfo(StringDecoderB.decode(new byte[]{}, 139), jsonInfo);
            int code = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 83), json);
            String message = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 169), json);
            String log1 = StringDecoderB.decode(new byte[]{}, 93) + code +
                    StringDecoderB.decode(new byte[]{}, 27) +
                    message;
            AdLogger.logInfo(StringDecryptor.decrypt(new byte[]{}, 209), log1);
            // Any code other than 1 is treated as a server error, even if a config object is
            // present in the response.
            if (code != 1) {
                // Both the numeric code and the server's message go through ResultCodes to build
                // the exception's code and text.
                throw new RequestException(ResultCodes.decodeCodeA(code), ResultCodes.getMessageOr(code, message));
            } else {
                JSONObject adConfigJson = JsonParserUtil.getObject(StringDecryptor.decrypt(new byte[]{}, 125), json);
                // The two branches differ only in what they log, so a missing config object still
                // reaches parseConfig as null.
                if (adConfigJson == null) {
                    AdLogger.logInfo(StringDecryptor.decrypt(new byte[]{}, 13), StringDecryptor.decrypt(new byte[]{}, 8));
                } else {
                    AdLogger.logInfo(StringDecoderB.decode(new byte[]{}, 109), StringDecryptor.decrypt(new byte[]{}, 63));
                }

                adConfig = AdConfigManager.getInstance().parseConfig(adConfigJson);
            }
        }

        return adConfig;
    }

}
