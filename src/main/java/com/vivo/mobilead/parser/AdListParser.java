/*
 * Parses an ad-list response into a List of AdInfo, one entry per element of a JSON array. The
 * type and subType given at construction matter for only one server code, where they decide
 * whether ExitFloatManager is deactivated before the error is thrown. Any code other than 1 throws
 * RequestException. A null input or a missing array throws code 402121.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.codes.ResultCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.AdLogger;

import java.util.ArrayList;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonParser2 {

    /**
     * Compared only against 5 and 43 in parseObject, together with subType.
     */
    private int type;
    private int subType;

    public AdListParser(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    @Override
    public Object parseObject(JSONObject json) throws RequestException, JSONException {
        if (json != null) {
            int code = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 23), json);
            String message = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 239), json);
            String log1 = StringDecryptor.decrypt(new byte[]{}, 174) + code +
                    StringDecryptor.decrypt(new byte[]{}, 233) +
                    message;
            AdLogger.logInfo(StringDecryptor.decrypt(new byte[]{}, 178), log1);

            if (code != 1) {
                // For example, code 20240401 with type 5 and subType 43 sets ExitFloatManager
                // inactive and then throws; the same code with subType 42 only throws.
                if (code == 20240401) {
                    if (type == 5) {
                        if (subType == 43) {
                            ExitFloatManager.getInstance().setActive(false);
                        }
                    }
                }
                throw new RequestException(ResultCodes.decodeCodeA(code),
                        ResultCodes.getMessageOr(code, message));
            }

            JSONArray infos = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 245), json);
            // An empty array yields an empty list, which is returned rather than treated as an
            // error.
            List<AdInfo> adInfoList = new ArrayList<AdInfo>();

            if (infos != null) {
                for (int i = 0; i < infos.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // aborts the whole list.
                    AdInfo info = new AdInfo(infos.getJSONObject(i));
                    adInfoList.add(info);
                }

                return adInfoList;
            }
        }
        // Reached only when json is null or the array is absent.
        throw new RequestException(402121,
                StringDecoderB.decode(new byte[]{}, 128));
    }

}
