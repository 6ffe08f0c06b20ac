package api.manager;

import android.app.Activity;
import android.content.Intent;

/**
 * Host that keeps lifecycle helpers by name and starts activities for results on their behalf.
 */
public interface LifecycleHost {

	public <T extends LifecycleFragmentHelper> T findOrAddFragment(
		String name, Class<T> factoryMethod);

	public void addFragment(String name, LifecycleFragmentHelper factoryMethod);

	public void startActivityForResult(Intent intent, int requestCode);

	public Activity getActivity();

}
