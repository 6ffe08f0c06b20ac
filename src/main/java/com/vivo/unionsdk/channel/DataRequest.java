/*
 * Sends a channel and package name to a server endpoint and turns the reply into an integer status
 * for a ChannelInfoManager.ResultCallback. The parser builds a ConnectionManager from code,
 * message and validity fields of the JSON root, and the success listener casts the result back to
 * that type. Status values: 1 for a successful, valid reply; 0 for successful but not valid; -2
 * for a reply that is not successful or a load error with a non-zero code; -1 for a null error or
 * code 0.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class DataRequest {

    public static void requestData(final String packageName, final String channel,
            final ChannelInfoManager.ResultCallback callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoderB.decode(new byte[] {}, 167), channel);
        params.put(StringDecryptor.decrypt2(new byte[] {}, 76), packageName);

        DataLoadListener dataLoadListener = new DataLoadListener() {

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                // The cast holds because the parser passed with this listener always returns a
                // ConnectionManager.
                ConnectionManager connectionManager = (ConnectionManager) dataResult;
                if (connectionManager.isSuccess()) {
                    // The server message is passed on in both success cases, so callers can show
                    // it for a result of 0.
                    callback.onChannelResult(connectionManager.isValid() ? 1 : 0, connectionManager.getMessage());
                } else {
                    callback.onChannelResult(-2, connectionManager.getMessage());
                }
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                // A null error is treated like code 0 and reported as -1, while any non-zero code
                // becomes -2; no message is available on either path.
                if (loadError != null && loadError.getCode() != 0) {
                    callback.onChannelResult(-2, null);
                } else {
                    callback.onChannelResult(-1, null);
                }
            }
        };

        DataParser dataParser = new DataParser() {

            @Override
            public DataResult parseData(JSONObject rootObject) {
                ConnectionManager connectionManager = new ConnectionManager();
                connectionManager.setCode(
                        JsonParser.getInt(rootObject, StringDecoderB.decode(new byte[] {}, 38)));
                connectionManager.setMessage(
                        JsonParser.getString(rootObject, StringDecoderB.decode(new byte[] {}, 208)));
                connectionManager.setValid(
                        JsonParser.getBoolean(rootObject, StringDecoderB.decode(new byte[] {}, 192)));
                return connectionManager;
            }
        };

        // The parser's ConnectionManager is what reaches onDataLoadSucceeded above.
        HttpRequest.request(StringDecryptor.decrypt2(new byte[] {}, 242), params, dataLoadListener, dataParser);
    }

}
