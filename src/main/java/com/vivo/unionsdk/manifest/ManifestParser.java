/*
 * Reads an XML stream with a pull parser and fills a ComponentConfig from its start tags, one
 * event at a time until the end of the document. Each recognised tag name either creates a
 * component object and stores it in the config through add, addItem or addEntry, or adds data to
 * the component or intent filter opened by an earlier tag. Two local variables, the current
 * component and the current filter, carry that state from tag to tag, so the filter-related tags
 * work only after the tags that set them. Once a non-null stream is given, it is closed whether
 * parsing succeeds or fails, and a parse error still returns whatever was collected.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {

    /**
     * Returns null only when the stream is null, and otherwise returns a config that may be
     * partial. The context supplies the host package name for placeholder substitution and the
     * resources for theme lookup.
     */
    public static ComponentConfig parse(final Context context, final InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        final ComponentConfig storage = new ComponentConfig();
        // Both of these stay null until a matching tag assigns them, and they keep their value
        // across later events.
        ComponentInfo currentComponent = null;
        IntentFilter currentFilter = null;

        try {
            final XmlPullParser parser = Xml.newPullParser();
            // The second argument is the character encoding name the parser uses to turn the
            // stream's bytes into text.
            parser.setInput(inputStream, StringDecoderB.decode(new byte[]{}, 105));

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                final String tagName = parser.getName();

                // Only START_TAG is handled, so end tags and text are skipped. The current
                // component and filter are never reset when an element closes, and later tags
                // attach to whichever was opened last.
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (StringDecryptor.decrypt2(new byte[]{}, 171).equals(tagName)) {
                            String pkgName = parser.getAttributeValue(null,
                                    StringDecoderB.decode(new byte[]{}, 38));

                            if (!TextUtils.isEmpty(pkgName)) {
                                // Every occurrence of a placeholder substring in the name is
                                // replaced with the host app's package name, so one declaration
                                // can serve any app that embeds it.
                                pkgName = pkgName.replace(StringDecryptor.decrypt2(new byte[]{}, 87), context.getPackageName());
                            }
                            final ActivityComponent activity = new ActivityComponent(pkgName);
                            currentComponent = activity;

                            // The negated flag picks the path. When it reads false, the activity
                            // is stored with addItem and gets no theme. Otherwise it goes through
                            // add and gets a resolved theme id.
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                    StringDecoderB.decode(new byte[]{}, 107)), true)) {
                                storage.addItem(activity);
                            } else {
                                storage.add(activity);
                                // Resolve the referenced resource name (text after the last separator) to an id.
                                final String resourceRef = parser.getAttributeValue(null,
                                        StringDecryptor.decrypt2(new byte[]{}, 50));
                                // Stays 0 when the reference is empty or ends with the separator.
                                // getIdentifier also returns 0 for an unknown name, so setTheme
                                // can receive 0.
                                int resourceId = 0;
                                if (!TextUtils.isEmpty(resourceRef)) {
                                    // Only the text after the last separator is kept. If the
                                    // separator is at index 6, the name starts at index 7. If it
                                    // is absent, lastIndexOf gives -1, and adding 1 makes the
                                    // whole reference the name.
                                    final String resourceName = resourceRef.substring(
                                            resourceRef.lastIndexOf(StringDecryptor.decrypt2(new byte[]{}, 55)) + 1);
                                    if (!TextUtils.isEmpty(resourceName)) {
                                        // Looks the name up by resource type and package, as in
                                        // Resources.getIdentifier.
                                        resourceId = context.getResources().getIdentifier(resourceName,
                                                StringDecryptor.decrypt2(new byte[]{}, 225),
                                                StringDecryptor.decrypt2(new byte[]{}, 175));
                                    }
                                }
                                activity.setTheme(resourceId);
                            }
                        } else if (StringDecoderB.decode(new byte[]{}, 210).equals(tagName)) {
                            final String packageName = parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[]{}, 46));
                            // Unlike the branch above, this name gets no placeholder substitution.
                            final ActivityComponent activity = new ActivityComponent(packageName);
                            currentComponent = activity;

                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[]{}, 186)), true)) {
                                // When the flag is not false, nothing is stored, yet the activity
                                // still becomes current, so following filter tags attach to an
                                // object the config never holds.
                                storage.addEntry(activity);
                            }
                        } else if (StringDecryptor.decrypt2(new byte[]{}, 55).equals(tagName)) {
                            final String packageName = parser.getAttributeValue(null,
                                    StringDecoderB.decode(new byte[]{}, 8));
                            // This creates a plain ComponentInfo rather than an ActivityComponent,
                            // which matters for the cast in the filter branch.
                            currentComponent = new ComponentInfo(packageName);

                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[]{}, 137)), true)) {
                                storage.add(currentComponent);
                            }
                        } else if (StringDecoderB.decode(new byte[]{}, 208).equals(tagName)) {
                            // The cast requires the most recent component tag to have produced an
                            // ActivityComponent. Otherwise, or when no component tag came before,
                            // the exception ends parsing in the catch below.
                            currentFilter = new IntentFilter();
                            ((ActivityComponent) currentComponent).addIntentFilter(currentFilter);
                        } else if (StringDecoderB.decode(new byte[]{}, 190).equals(tagName)) {
                            // Needs an earlier filter tag to have set the current filter.
                            // Otherwise it is null and parsing stops in the catch.
                            currentFilter.addAction(parser.getAttributeValue(null,
                                    StringDecoderB.decode(new byte[]{}, 58)));
                        } else if (StringDecoderB.decode(new byte[]{}, 67).equals(tagName)) {
                            currentFilter.addCategory(parser.getAttributeValue(null,
                                    StringDecoderB.decode(new byte[]{}, 221)));
                        } else if (StringDecryptor.decrypt2(new byte[]{}, 188).equals(tagName)) {
                            String scheme = parser.getAttributeValue(null,
                                    StringDecoderB.decode(new byte[]{}, 24));
                            if (!TextUtils.isEmpty(scheme)) {
                                // The same placeholder substitution as for the first tag's name is
                                // applied to the scheme.
                                currentFilter.addDataScheme(scheme.replace(StringDecoderB.decode(new byte[]{}, 148), context.getPackageName()));
                            }

                            final String authority = parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[]{}, 128));
                            if (!TextUtils.isEmpty(authority)) {
                                // A null port adds the host with no port restriction.
                                currentFilter.addDataAuthority(authority, null);
                            }

                            final String path = parser.getAttributeValue(null,
                                    StringDecoderB.decode(new byte[]{}, 96));
                            if (!TextUtils.isEmpty(path)) {
                                // PATTERN_LITERAL makes the path match only exactly, with no
                                // wildcards.
                                currentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                            }
                        } else if (StringDecryptor.decrypt2(new byte[]{}, 236).equals(tagName)) {
                            final String name = parser.getAttributeValue(null,
                                    StringDecoderB.decode(new byte[]{}, 228));
                            currentComponent = new ComponentInfo(name);
                            // Stored unconditionally with addItem, since no flag attribute is read
                            // for this tag.
                            storage.addItem(currentComponent);
                        } else if (StringDecoderB.decode(new byte[]{}, 155).equals(tagName)) {
                            final String themeName = parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[]{}, 123));
                            String theme = parser.getAttributeValue(null,
                                    StringDecoderB.decode(new byte[]{}, 187));
                            // For one specific name, the theme attribute read above is discarded
                            // and a fixed value is used instead.
                            if (StringDecryptor.decrypt2(new byte[]{}, 74).equals(themeName)) {
                                theme = StringDecoderB.decode(new byte[]{}, 212);
                            }
                            final ServiceInfo2 serviceInfo = new ServiceInfo2(themeName, theme);
                            storage.add(serviceInfo);
                            // The new ServiceInfo2 becomes current, so a following filter tag
                            // would fail the ActivityComponent cast.
                            currentComponent = serviceInfo;
                        } else if (StringDecoderB.decode(new byte[]{}, 203).equals(tagName)) {
                            // This branch and the next two store only an attribute string, and
                            // only when the flag is false. They leave the current component
                            // untouched.
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[]{}, 247)), true)) {
                                storage.add(parser.getAttributeValue(null,
                                        StringDecoderB.decode(new byte[]{}, 159)));
                            }
                        } else if (StringDecryptor.decrypt2(new byte[]{}, 112).equals(tagName)) {
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[]{}, 165)), true)) {
                                storage.addItem(parser.getAttributeValue(null,
                                        StringDecryptor.decrypt2(new byte[]{}, 186)));
                            }
                        } else if (StringDecryptor.decrypt2(new byte[]{}, 19).equals(tagName)) {
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[]{}, 128)), true)) {
                                storage.addEntry(parser.getAttributeValue(null,
                                        StringDecryptor.decrypt2(new byte[]{}, 34)));
                            }
                        }
                        break;
                }

                // Advancing can also throw on malformed XML, which the same catch handles.
                eventType = parser.next();
            }

        } catch (final Exception e) {
            // The error is logged and not rethrown, so the method still returns the partly filled
            // config.
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 174),
                    StringDecryptor.decrypt2(new byte[]{}, 205), e);
        } finally {
            try {
                // Runs after success or failure, and a failure to close is swallowed so it cannot
                // replace the result.
                inputStream.close();
            } catch (final IOException e) {
                // ignore.
            }
        }

        // Reached after both normal completion and a caught error.
        return storage;
    }
}
