/*
 * Reads the device locales from the context's current resource configuration. It turns each locale
 * into a language code, followed by an underscore and country code when a country is set.
 */
package app.multidex;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Reader of the locale list of the device. */
public final class LocaleListReader {
  public final Context context;

  public LocaleListReader(Context context) {
    this.context = context;
  }

  /**
   * Returns the list of locale tags for the device.
   */
  public final List<String> getLocales() {
    Configuration config = context.getResources().getConfiguration();
    // From level 24, every configured locale is returned in configuration order. Earlier levels
    // expose only the single primary locale.
    if (Build.VERSION.SDK_INT >= 24) {
      LocaleList localeList = config.getLocales();
      List<String> tags = new ArrayList<>(localeList.size());
      for (int i = 0; i < localeList.size(); i++) {
        tags.add(toTag(localeList.get(i)));
      }
      return tags;
    }
    //noinspection deprecation
    return Collections.singletonList(toTag(config.locale));
  }

  public static String toTag(Locale locale) {
    // Example: language en with country US gives en_US, while a locale with an empty country gives
    // just en.
    return locale.getLanguage() + (locale.getCountry().isEmpty()
        ? ""
        : "_" + locale.getCountry());
  }
}
