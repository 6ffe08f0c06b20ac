/*
 * Single-method callback that receives a map of string-keyed values.
 */
package app.reward.listener;

import java.util.Map;

public interface RewardListener
{
	void onReward(Map<String, Object> map);
}
