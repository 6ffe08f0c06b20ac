/*
 * Fetches a server's list of missed payment orders, turns each into an OrderResultInfo for the
 * app's MissOrderEventHandler, and lets the app confirm or report those orders afterwards. The
 * parser inside queryMissOrders passes the raw order array to handleMissOrders. That method
 * records the batch's transaction numbers in the shared pendingTransNos list before calling the
 * handler. containsPendingOrder, sendCompleteOrder and reportOrders then take transaction-number
 * lists; the last two join them into one capped string first. containsPendingOrder returns false
 * until a non-empty batch has been handled or savePendingTransNos has been called.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.Account;
import com.vivo.unionsdk.NamedEntry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.login.VivoAccountManager;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.stat.DeviceIdProvider;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.web.WebCookieHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderHandler {
   private Context context;
   private MissOrderEventHandler handler;
   /**
    * Holds the transaction numbers of the latest saved batch; each save replaces the contents
    * rather than appending.
    */
   private final List<String> pendingTransNos = new ArrayList();

   public MissOrderHandler(Context context, MissOrderEventHandler handler) {
      this.context = context;
      this.handler = handler;
   }

   // Joins at most the first 100 non-empty entries
   private String joinTransNos(List<String> transNos) {
      // A null or empty list yields null, which callers treat through TextUtils.isEmpty as nothing
      // to send.
      if (transNos != null && !transNos.isEmpty()) {
         // The cap counts empty entries too. For example, 120 entries with 3 empty ones among the
         // first 100 join 97 numbers, and entries 101 to 120 are dropped.
         int count = Math.min(transNos.size(), 100);
         StringBuffer buffer = new StringBuffer();

         for(int i = 0; i < count; ++i) {
            if (!TextUtils.isEmpty(transNos.get(i))) {
               // The separator goes only before a second or later kept number, so the result has
               // no leading, trailing or doubled separator.
               if (buffer.length() > 0) {
                  buffer.append(StringDecoderB.decode(new byte[]{}, 155));
               }

               buffer.append(transNos.get(i));
            }
         }

         return buffer.toString();
      } else {
         return null;
      }
   }

   public boolean containsPendingOrder(List<String> transNos) {
      // An empty pending list or an empty argument returns false without comparing.
      if (this.pendingTransNos.size() != 0 && transNos != null && transNos.size() != 0) {
         try {
            // True as soon as at least one transaction number appears in both lists.
            return !Collections.disjoint(transNos, this.pendingTransNos);
         } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 62), StringDecoderB.decode(new byte[]{}, 65), e);
            return false;
         }
      } else {
         return false;
      }
   }

   public void sendCompleteOrder(List<String> transNos) {
      String transNoList = this.joinTransNos(transNos);
      // Nothing is sent when the joined string is null or empty, for example when every entry is
      // empty.
      if (!TextUtils.isEmpty(transNoList)) {
         SendCompleteOrderCommand command = new SendCompleteOrderCommand();
         command.setParams(transNoList);
         CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
      }

   }

   public void savePendingTransNos(List<String> transNos) {
      if (transNos != null) {
         try {
            // Clearing first makes the list mirror the argument exactly; a null argument leaves
            // the earlier batch in place.
            this.pendingTransNos.clear();
            this.pendingTransNos.addAll(transNos);
         } catch (Exception e) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 167), StringDecoderB.decode(new byte[]{}, 88), e);
         }

      }
   }

   public void reportOrders(List<String> transNos, String type) {
      String transNoList = this.joinTransNos(transNos);
      if (!TextUtils.isEmpty(transNoList)) {
         HashMap<String, String> paramMap = new HashMap();
         // The request carries device ids, app version, package name, device model, the joined
         // numbers and the user's open id when an account is found.
         DeviceIdProvider.addDeviceIds(paramMap, this.context);
         String vercode = Helpers.formatPackageVersion(this.context);
         paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 84), vercode);
         paramMap.put(StringDecoderB.decode(new byte[]{}, 166), StringDecryptor.decrypt2(new byte[]{}, 0));
         String packageName = this.context.getPackageName();
         paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 234), packageName);
         // The IMEI is added only below API level 29, that is, before Android 10.
         if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(this.context);
            paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 222), imei);
         }

         String model = Device.getProductName();
         paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 49), model);
         paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 101), transNoList);
         // Here the account comes from WebCookieHelper, while queryMissOrders reads it from
         // VivoAccountManager.
         Account user = WebCookieHelper.parseOrderInfo(NamedEntry.ACCOUNT_KEY);
         if (user != null) {
            String openid = user.getOpenId();
            paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 140), openid);
         }

         paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 234), type);
         // Both callbacks only log and the parser returns an empty DataResult, so the outcome
         // never reaches the caller.
         HttpRequest.post(NamedEntry.REPORT_ORDER_URL, paramMap, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
               LOG.d(StringDecoderB.decode(new byte[]{}, 66), StringDecoderB.decode(new byte[]{}, 182));
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
               LOG.d(StringDecryptor.decrypt2(new byte[]{}, 39), StringDecryptor.decrypt2(new byte[]{}, 6));
            }
         }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject object) {
               return new DataResult();
            }
         });
      }
   }

   /**
    * Unlike queryMissOrders, this asks the server through the command channel rather than an HTTP
    * post.
    */
   public void queryOrders() {
      QueryOrderCommand command = new QueryOrderCommand();
      CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
   }

   public void queryMissOrders(String startTime, String endTime) {
      HashMap<String, String> paramMap = new HashMap();
      DeviceIdProvider.addDeviceIds(paramMap, this.context);
      String vercode = Helpers.formatPackageVersion(this.context);
      paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 254), vercode);
      paramMap.put(StringDecoderB.decode(new byte[]{}, 97), StringDecoderB.decode(new byte[]{}, 75));
      String packageName = this.context.getPackageName();
      paramMap.put(StringDecoderB.decode(new byte[]{}, 121), packageName);
      if (Build.VERSION.SDK_INT < 29) {
         String imei = Device.getImei(this.context);
         paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 220), imei);
      }

      String model = Device.getProductName();
      paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 42), model);
      Account user = VivoAccountManager.getInstance().getLoginInfo();
      if (user != null) {
         String openid = user.getOpenId();
         paramMap.put(StringDecoderB.decode(new byte[]{}, 208), openid);
      }

      paramMap.put(StringDecryptor.decrypt2(new byte[]{}, 107), endTime);
      // The orders reach the app only through the parser below; the success callback just logs.
      HttpRequest.post(NamedEntry.MISS_ORDER_URL, paramMap, new DataLoadListener() {
         @Override
         public void onDataLoadFailed(LoadError error) {
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 235), StringDecryptor.decrypt2(new byte[]{}, 157));
         }

         @Override
         public void onDataLoadSucceeded(DataResult result) {
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 190), StringDecoderB.decode(new byte[]{}, 178));
         }
      }, new DataParser() {
         @Override
         public DataResult parseData(JSONObject object) throws JSONException {
            JSONArray orderJosnArr = object.getJSONArray(StringDecoderB.decode(new byte[]{}, 25));
            if (orderJosnArr == null) {
               LOG.e(StringDecryptor.decrypt2(new byte[]{}, 74), StringDecoderB.decode(new byte[]{}, 10));
               return null;
            } else {
               // The array is re-serialised and handed to handleMissOrders, so the same entry
               // point serves orders given as a string from elsewhere.
               MissOrderHandler.this.handleMissOrders(orderJosnArr.toString());
               return null;
            }
         }
      });
   }

   /**
    * Does nothing when the string is empty or no event handler was supplied.
    */
   public void handleMissOrders(String ordersStr) {
      if (!TextUtils.isEmpty(ordersStr)) {
         if (this.handler != null) {
            try {
               List<OrderResultInfo> missOrderList = new ArrayList();
               List<String> transNos = new ArrayList();
               JSONArray ordersJsonJsonArr = new JSONArray(ordersStr);
               StringBuilder builder = new StringBuilder();

               for(int i = 0; i < ordersJsonJsonArr.length(); ++i) {
                  // Every element must be an object with all three looked-up fields. One missing
                  // field throws JSONException and abandons the whole batch, so no event is
                  // reported and the pending list is unchanged.
                  JSONObject orderJson = (JSONObject)ordersJsonJsonArr.get(i);
                  OrderResultInfo orderResultInfo = (new OrderResultInfo.Builder()).cpOrderNumber(orderJson.getString(StringDecoderB.decode(new byte[]{}, 170))).transNo(orderJson.getString(StringDecoderB.decode(new byte[]{}, 63))).build();
                  missOrderList.add(orderResultInfo);
                  transNos.add(orderResultInfo.getTransNo());
                  builder.append(orderJson.getString(StringDecryptor.decrypt2(new byte[]{}, 180)));
                  // The separator is skipped after the last element, so three orders give "a",
                  // separator, "b", separator, "c" for the stat event.
                  if (i < ordersJsonJsonArr.length() - 1) {
                     builder.append(StringDecoderB.decode(new byte[]{}, 232));
                  }
               }

               // An empty array reports nothing and keeps the previous pending batch.
               if (!missOrderList.isEmpty()) {
                  StatReporter.reportEvent(this.context, StringDecoderB.decode(new byte[]{}, 6), new String[]{builder.toString()});
                  // Saving before process means a handler that calls containsPendingOrder during
                  // processing already sees this batch.
                  this.savePendingTransNos(transNos);
                  this.handler.process(missOrderList);
               }
            } catch (JSONException e) {
               LOG.e(StringDecoderB.decode(new byte[]{}, 246), e.getMessage());
            }

         }
      }
   }
}
