/*
 * Maps an order response onto an AccountInfo by reading one nested object and copying its code,
 * message, type, transaction number, order number, amount and status.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class OrderDataParser extends DataParser {
   @Override
   public DataResult parseData(JSONObject object) {
      AccountInfo dataResult = new AccountInfo();
      // When the nested object is absent, none of the setters run and the AccountInfo comes back
      // as freshly constructed rather than null.
      JSONObject object1 = JsonParser.getJSONObject(object, StringDecoderB.decode(new byte[]{}, 97));
      if (object1 != null) {
         dataResult.setCode(JsonParser.getInt(object1, StringDecryptor.decrypt2(new byte[]{}, 188)));
         dataResult.setMessage(JsonParser.getString(object1, StringDecoderB.decode(new byte[]{}, 237)));
         dataResult.setType(JsonParser.getInt(object1, StringDecoderB.decode(new byte[]{}, 86)));
         dataResult.setTransNo(JsonParser.getString(object1, StringDecoderB.decode(new byte[]{}, 48)));
         dataResult.setCpOrderNumber(JsonParser.getString(object1, StringDecryptor.decrypt2(new byte[]{}, 100)));
         dataResult.setAmount(JsonParser.getInt(object1, StringDecoderB.decode(new byte[]{}, 197)));
         dataResult.setStatus(JsonParser.getInt(object1, StringDecryptor.decrypt2(new byte[]{}, 254)));
      }

      return dataResult;
   }
}
