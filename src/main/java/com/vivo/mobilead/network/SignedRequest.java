/*
 * Builds a signed request: the constructor fills the parameter map with device info, the first
 * call to getUrl encrypts either the whole URL or the parameters and caches the result, and parse
 * turns the response body into JSON for an optional JsonParser2. getUrl picks its path by getType:
 * type 1 fills the parameters into the URL template and encrypts that string, while any other type
 * keeps the URL and merges encrypted parameters back into the shared map. getHeaders returns that
 * same map, so what it holds depends on whether getUrl has already run.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.JsonParser2;
import com.vivo.mobilead.util.CipherHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import decode.VisibilityCopyPlaceholder;
import decode.VisibilityCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedRequest extends AbstractRequest {
    /**
     * Mutable map shared by getUrl and getHeaders: getUrl adds encrypted entries and removes some
     * keys, so header contents change after the URL is built.
     */
    protected HashMap<String, String> params;
    private JsonParser2 parser;
    /**
     * Empty until getUrl first builds it; TextUtils.isEmpty treats null and an empty string alike,
     * so either one triggers a rebuild.
     */
    private String cachedUrl;

    public SignedRequest(int method, String baseUrl, HashMap<String, String> params, RequestConfig requestConfig, JsonParser2 parser) {
        super(method, baseUrl, requestConfig);
        this.params = params;
        this.parser = parser;
        setFinished(true);
        // A null map is replaced so later puts have a target; a map passed in by the caller is the
        // same object that later steps modify.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        UrlParamUtils.putDeviceInfo(this.params);
    }

    @Override
    public Object parse(Response response) throws RequestException {
        try {
            // Starts empty so that a failed read is logged and parsing carries on with no body
            // rather than stopping here.
            byte[] bytes = new byte[0];

            try {
                bytes = HttpUtil.readAllBytes(response.body);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset name is read from a response header parameter; an unknown name makes the
            // String constructor throw UnsupportedEncodingException, which the outer handler
            // catches.
            String s = new String(bytes, HttpUtil.extractParam(response.headers, VisibilityCreator.decode(new byte[]{}, 211)));
            String decryptString;
            JSONObject jsonObject;
            try {
                decryptString = HttpUtil.passThrough(s);
                jsonObject = new JSONObject(decryptString);
                LogUtil.logInfo(VisibilityCreator.decode(new byte[]{}, 163), VisibilityCopyPlaceholder.decode(new byte[]{}, 94) + decryptString);
            } catch (JSONException e) {
                // Malformed JSON maps to code 402120, and any other failure in the pass-through
                // step maps to 402121, so callers can tell the two cases apart.
                LogUtil.logWarn(VisibilityCreator.decode(new byte[]{}, 59), VisibilityCopyPlaceholder.decode(new byte[]{}, 106), e);
                throw new RequestException(402120, VisibilityCreator.decode(new byte[]{}, 205));
            } catch (Exception e) {
                LogUtil.logWarn(VisibilityCreator.decode(new byte[]{}, 12), VisibilityCreator.decode(new byte[]{}, 181), e);
                throw new RequestException(402121, VisibilityCopyPlaceholder.decode(new byte[]{}, 184));
            }
            // Without a parser the result is null rather than the JSON object.
            return this.parser != null ? this.parser.parse(jsonObject) : null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.logWarn(VisibilityCreator.decode(new byte[]{}, 248), VisibilityCopyPlaceholder.decode(new byte[]{}, 193), e);
        } catch (JSONException e) {
            LogUtil.logWarn(VisibilityCreator.decode(new byte[]{}, 234), VisibilityCreator.decode(new byte[]{}, 180), e);
        }
        throw new RequestException(402121, VisibilityCopyPlaceholder.decode(new byte[]{}, 194));
    }

    @Override
    public String getUrl() {
        // Built once; every later call returns the cached string.
        if (TextUtils.isEmpty(cachedUrl)) {
            CipherHelper cipherHelper = CipherHelper.getInstance();
            String url = super.getUrl();
            boolean encodeRequestSuccess = true;
            if (getType() == 1) {
                String temp = UrlParamUtils.fillTemplate(url, params);
                String encodedUrl = "";
                // If encryption throws, encodedUrl stays empty and the flag turns false, which
                // sends control to the plain-URL branch below.
                if (isFinished()) {
                    try {
                        encodedUrl = cipherHelper.encrypt(temp, cipherHelper.getKey());
                    } catch (Throwable t) {
                        encodeRequestSuccess = false;
                        VOpenLog.w(VisibilityCopyPlaceholder.decode(new byte[]{}, 212), VisibilityCopyPlaceholder.decode(new byte[]{}, 217) + t.getMessage());
                    }
                }

                if (isFinished() && encodeRequestSuccess) {
                    String r = HttpUtil.requestWithParams(temp, false, encodedUrl, false);
                    cachedUrl = HttpUtil.appendParam(encodedUrl, VisibilityCopyPlaceholder.decode(new byte[]{}, 108), r);
                } else {
                    // Fallback: the filled, unencrypted template gets a different appended key,
                    // and the flag passed to requestWithParams flips to true.
                    String r = HttpUtil.requestWithParams(temp, true, "", false);
                    cachedUrl = HttpUtil.appendParam(temp, VisibilityCreator.decode(new byte[]{}, 255), r);
                }

                LogUtil.logInfo(VisibilityCopyPlaceholder.decode(new byte[]{}, 180), VisibilityCopyPlaceholder.decode(new byte[]{}, 226) + cachedUrl);
            } else {
                cachedUrl = url;
                if (isFinished()) {
                    try {
                        byte[] bytes = cipherHelper.getKey();
                        // A filtered copy of params is encrypted with the helper key, and a
                        // non-empty result is merged back, overwriting entries that share its
                        // keys.
                        Map<String, String> request = cipherHelper.encryptParams(UrlParamUtils.filterKeys(params, UrlParamUtils.getEmptyStrings()), bytes);
                        if (request != null && request.size() > 0) {
                            params.putAll(request);
                        }
                    } catch (Throwable t) {
                        String method = "";
                        String adSource = "";
                        String adPosition = "";
                        // Report context comes from three params entries; a missing key gives
                        // null.
                        if (params != null) {
                            method = params.get(VisibilityCreator.decode(new byte[]{}, 52));
                            adSource = params.get(VisibilityCreator.decode(new byte[]{}, 8));
                            adPosition = params.get(VisibilityCopyPlaceholder.decode(new byte[]{}, 122));
                        }

                        ReportManager.getInstance().reportException(t, true, method, adSource, adPosition);
                        encodeRequestSuccess = false;
                        VOpenLog.w(VisibilityCopyPlaceholder.decode(new byte[]{}, 54), VisibilityCreator.decode(new byte[]{}, 107) + t.getMessage());
                    }
                }

                // Runs whether or not encryption succeeded, and after the merge, so it sees the
                // encrypted entries.
                HttpUtil.requestAndStore(cachedUrl, params);

                if (isFinished() && encodeRequestSuccess) {
                    // The keys from getEmptyStrings are removed only after successful encryption,
                    // so their plain values remain when encryption failed.
                    for (String emptyString : UrlParamUtils.getEmptyStrings()) {
                        params.remove(emptyString);
                    }
                }
            }
            setCanceled(encodeRequestSuccess);
        }


        return cachedUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live params map, not a copy, so callers see and can alter request state.
        return this.params;
    }
}
