/*
 * Waits for load results from several ad sources and picks one to show. The constructor counts one
 * pending result per token. Each `onLoaded` records its result, its log line and its error code,
 * and the last expected result cancels any posted run of this runnable and runs it directly.
 * `safelyRun` acts only once. It stores a weighted pick over all configured sources, then resolves
 * the winner: the first preferred id that loaded, else a weighted pick among successful sources of
 * the lowest priority value, else the first result received. The listener then gets `onResult`
 * followed by `onSelected` or `onFailed`.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdStatsInfo;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * Des: 按优先级和权重选择广告源结果
 */
public class AdSelector<T> extends SafeRunnable implements AdResponseListener {
    /**
     * Priority and weight per source id. A lower priority value wins.
     */
    private HashMap<Integer, AdStatsInfo> adInfos;
    private SelectListener listener;
    private HashMap<Integer, T> adTokens;
    private int[] preferredIds;
    /**
     * Cleared on the first run; after that, both `onLoaded` and later runs do nothing.
     */
    private volatile boolean running = true;
    private List<AdLoadResult> results = new ArrayList<>(2);
    private AtomicInteger pendingCount;
    private AdResult resultModel;
    private String requestId = StringDecryptor.decrypt2(new byte[]{}, 134);
    /**
     * Reported through `onFailed` unless some source failed, in which case the last failing
     * source's code replaces it.
     */
    private int errorCode = 40213;
    /**
     * One log line per source. Entries are pre-filled as failures so that sources that never
     * answer still show up in `resultLog`.
     */
    private HashMap<Integer, String> errorMessages = new HashMap<>();

    public AdSelector(HashMap<Integer, AdStatsInfo> adWeights, HashMap<Integer, T> adTokens, String wxLaunchUserName, String wxLaunchRawUrl) {
        this.adInfos = adWeights;
        this.adTokens = adTokens;
        this.pendingCount = new AtomicInteger(this.adTokens.size());
        resultModel = createResult(wxLaunchUserName, wxLaunchRawUrl);
        fillErrorMessages(adTokens);
    }

    /**
     * Chooses among all configured sources whether they loaded or not, and only records the pick
     * in `weightSelectedId`. For example, A (priority 1, weight 0.3), B (priority 1, weight 0.7)
     * and C (priority 2) leave A and B with weightCount 1.0. The draw is 0..99 against cumulative
     * sums 30 and 100, so draws 0..30 pick A and 31..99 pick B. Several candidates with total
     * weight 0 leave -1.
     */
    private void selectAdByWeight() {
        int minWeight = 10000000;
        for (Map.Entry<Integer, AdStatsInfo> entry : adInfos.entrySet()) {
            AdStatsInfo item = entry.getValue();
            if (minWeight > item.priority) {
                minWeight = item.priority;
            }
        }

        List<AdStatsInfo> infoList = new ArrayList<>();

        //权重重新计算
        float weightCount = 0;
        for (Map.Entry<Integer, AdStatsInfo> entry : adInfos.entrySet()) {
            AdStatsInfo item = entry.getValue();
            if (item.priority == minWeight) {
                weightCount += item.weight;
                infoList.add(item);
            }
        }

        int rswId = -1;
        if (infoList.size() == 1) {
            rswId = infoList.get(0).id;
        } else {
            //多个整理权重一样做加权
            if (weightCount > 0) {
                int rswNumber = new Random().nextInt((int) (weightCount * 100));
                int failNumber = 0;
                for (AdStatsInfo item : infoList) {
                    failNumber = (int) (failNumber + item.weight * 100);
                    if (rswNumber <= failNumber) {
                        rswId = item.id;
                        break;
                    }
                }
            }
        }

        this.resultModel.weightSelectedId = rswId;
    }

    /**
     * Replaces the counter outright, and decrements already made by `onLoaded` are not carried
     * over.
     */
    public void setPendingCount(int pendingCount) {
        this.pendingCount = new AtomicInteger(pendingCount);
    }

    @Override
    public void safelyRun() {
        if (running) {
            running = false;

            // The weighted pick is only informational. The id actually used comes from
            // `resolveSelectedId`.
            selectAdByWeight();

            int rswId = resolveSelectedId();
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<Integer, String> entry : errorMessages.entrySet()) {
                builder.append(StringDecryptor.decrypt2(new byte[]{}, 156));
                builder.append(entry.getValue());
            }
            // Joins every source's line, each preceded by the same separator, then `replaceFirst`
            // removes the first match of the second expression.
            resultModel.resultLog = builder.toString().replaceFirst(StringDecryptor.decrypt2(new byte[]{}, 223), "");
            // `onFailed` carries the last failing source's code and request id, or 40213 and the
            // initial id if none failed.
            if (rswId == -1) {
                if (listener != null) {
                    listener.onResult(resultModel);
                    listener.onFailed(errorCode, requestId);
                }
            } else {
                // Looks up the resolved source's result. Success hands its ad over and calls
                // `onSelected`, while a failed result sets `resolvedId` to -1 and calls
                // `onFailed`. If no result has that id, or the listener is null, no callback runs.
                resultModel.selectedId = String.valueOf(rswId);
                if (listener != null) {
                    for (AdLoadResult item : results) {
                        if (item.getSourceId() == rswId) {
                            if (item.isSuccess()) {
                                resultModel.ad = item.getAd();
                                listener.onResult(resultModel);
                                listener.onSelected(rswId);
                            } else {
                                resultModel.resolvedId = -1;
                                listener.onResult(resultModel);
                                listener.onFailed(errorCode, requestId);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private AdResult createResult(String key, String value) {
        AdResult model = new AdResult();
        model.wxLaunchUserName = key;
        model.wxLaunchRawUrl = value;
        return model;
    }

    /**
     * Builds each line from the source id, a separator, the failure marker, another separator and
     * the request id held at construction time.
     */
    private void fillErrorMessages(HashMap<Integer, T> adItems) {
        if (adItems != null) {
            for (Map.Entry entry : adItems.entrySet()) {
                errorMessages.put((Integer) entry.getKey(), entry.getKey() + StringDecryptor.decrypt2(new byte[]{}, 14) + AdConstants.AdUrlConfig.FAILURE + StringDecoderB.decode(new byte[]{54}, 12) + requestId);
            }
        }
    }

    /**
     * Uses only successful results that have stats in `adInfos`. For example, successful B and C
     * at priority 2 with weights 0.5 and 0.5 give a draw of 0..99 against sums 50 and 100. Returns
     * -1 when there is no such result.
     */
    private int selectByWeight(List<AdLoadResult> results) {
        if (results != null && results.size() > 0) {
            int minWeight = Integer.MAX_VALUE;
            List<AdStatsInfo> infoList = new ArrayList<>();
            for (AdLoadResult model : results) {
                AdStatsInfo weight = adInfos.get(model.getSourceId());
                if (model.isSuccess() && weight != null) {
                    infoList.add(weight);
                    if (minWeight > weight.priority) {
                        minWeight = weight.priority;
                    }
                }
            }

            if (infoList.size() > 0) {
                List<AdStatsInfo> rswWeights = new ArrayList<>();
                //权重重新计算
                float weightCount = 0;
                for (AdStatsInfo item : infoList) {
                    if (item.priority == minWeight) {
                        weightCount += item.weight;
                        rswWeights.add(item);
                    }
                }

                if (rswWeights.size() == 1) {
                    return rswWeights.get(0).id;
                } else {
                    int rswNumber = new Random().nextInt((int) (weightCount * 100));
                    int rswSum = 0;
                    for (AdStatsInfo rswWeight : rswWeights) {
                        rswSum = (int) (rswSum + rswWeight.weight * 100);
                        if (rswNumber <= rswSum) {
                            return rswWeight.id;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Preferred order beats priority. With preferred ids [5, 3] and successes from 3 and 7, the
     * pick is 3. If no source succeeded, the first result received is used; that result failed, so
     * `safelyRun` ends in `onFailed`.
     */
    private int resolveSelectedId() {
        if (results.size() > 0) {
            int rswId = -1;
            if (preferredIds != null && preferredIds.length > 0) {
                for (int adId : preferredIds) {
                    for (AdLoadResult model : results) {
                        if (model.isSuccess() && model.getSourceId() == adId) {
                            rswId = model.getSourceId();
                            break;
                        }
                    }
                    if (rswId != -1) {
                        break;
                    }
                }
            }
            if (rswId != -1) {
                resultModel.resolvedId = rswId;
            } else {
                resultModel.resolvedId = selectByWeight(results);
                if (resultModel.resolvedId == -1) {
                    resultModel.resolvedId = results.get(0).getSourceId();
                }
            }
        }
        return resultModel.resolvedId;
    }

    @Override
	public void onLoaded(AdLoadResult node) {
        if (!running) return;

        // Preferred ids, extra, config and the launch user name come only from the default
        // source's result, so the preference applies only once that source has answered.
        if (node.getSourceId().intValue() == AdConstants.AdSource.DEFAULT.intValue()) {
            preferredIds = node.getPreferredIds();

            if (!TextUtils.isEmpty(node.getExtra()))
                resultModel.extra = node.getExtra();

            resultModel.config = node.getConfig();

            if (!TextUtils.isEmpty(node.getWxLaunchUserName()))
                resultModel.wxLaunchUserName = node.getWxLaunchUserName();
        }

        String resultLog;
        if (node.isSuccess()) {
            resultLog = node.getSourceId() + StringDecryptor.decrypt2(new byte[]{}, 7) + AdConstants.AdUrlConfig.SUCCESS + StringDecoderB.decode(new byte[]{}, 79);
        } else {
            // Each failure overwrites the request id and error code, so the last failure to arrive
            // is the one reported.
            requestId = node.getRequestId();
            errorCode = node.getErrorCode();
            resultLog = node.getSourceId() + StringDecryptor.decrypt2(new byte[]{}, 60) + AdConstants.AdUrlConfig.FAILURE + StringDecoderB.decode(new byte[]{93}, 103) + node.getErrorMsg();
        }

        // Codes of every result, successes included, pile up in arrival order joined by a
        // separator.
        if (TextUtils.isEmpty(resultModel.errorCodes)) {
            resultModel.errorCodes = String.valueOf(node.getErrorCode());
        } else {
            resultModel.errorCodes += StringDecoderB.decode(new byte[]{-64}, 250) + node.getErrorCode();
        }

        errorMessages.put(node.getSourceId(), resultLog);
        results.add(node);
        // The last expected result runs the selection on the calling thread, and removing the
        // posted callback first keeps that post from running a second time.
        if (pendingCount.decrementAndGet() == 0) {
            MainThreadPoster.getInstance().getHandler().removeCallbacks(this);
            run();
        }
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * `safelyRun` always calls `onResult` before `onSelected` or `onFailed`.
     */
    public interface SelectListener {
        void onFailed(int errorCode, String traceId);
        void onSelected(Integer adIdInteger);
        void onResult(AdResult result);
    }
}
