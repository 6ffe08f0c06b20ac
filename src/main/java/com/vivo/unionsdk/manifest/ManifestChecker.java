/*
 * Checks the host app's declared components against a component description stored in the app's
 * assets, collecting every mismatch as a text message in one shared list. doTask reads the asset
 * fully into memory, parses it with ManifestParser into a ComponentConfig, and gathers what the
 * app declares with PackageScanner into an InstalledApp. It then runs the check methods in a fixed
 * order, each comparing one part of the config with the installed side and appending messages.
 * Whatever path doTask takes, its finally block hands the list to reportProblems, which logs it
 * and throws IllegalArgumentException when it holds any entry.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.unionsdk.InstalledApp;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

class ManifestChecker extends SafetyTask {
    /**
     * Shared by all check methods and only ever appended to; nothing clears it, so a second doTask
     * on the same instance also reports the first run's messages.
     */
    private ArrayList<String> problems = new ArrayList<String>();
    private Context context ;

    public ManifestChecker(Context context) {
        // Keeps the application context of whatever context is passed; assets, resources and the
        // package name used by the checks all come from it.
        this.context = context.getApplicationContext();
    }

    /**
     * Builds one string from every collected message, each followed by the same decoded suffix,
     * and always logs it. It throws only when the list is non-empty, so a run with no problems
     * just logs.
     */
    private void reportProblems() {
        StringBuilder sb = new StringBuilder();

        Iterator<String> iterator = problems.iterator();
        while (iterator.hasNext()) {
            String problem = iterator.next();
            sb.append(problem + StringDecoderB.decode(new byte[]{}, 178));
        }
        // An empty builder means no messages were appended, so a fixed decoded text stands in for
        // the list in the log line.
        if (TextUtils.isEmpty(sb.toString())){
            sb.append(StringDecoderB.decode(new byte[]{}, 229));
        }
        String msg = StringDecoderB.decode(new byte[]{}, 219) + sb.toString()+StringDecoderB.decode(new byte[]{}, 136);
        LOG.i(StringDecoderB.decode(new byte[]{}, 215), msg);
        // Because this method runs from doTask's finally block, this throw replaces any exception
        // already leaving the try block.
        if (!problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 132) + sb.toString() + StringDecryptor.decrypt2(new byte[]{}, 146));
        }
    }

    /**
     * Compares expected meta-data names and values with the app's meta-data bundle. Without a
     * bundle, every expected name is reported. An absent or empty actual value is reported as
     * missing, and an expected value that is empty accepts any non-empty actual value.
     */
    private void checkMetaData(ComponentConfig subject, InstalledApp installedApp) {
        ArrayList<ServiceInfo2> subjectServices = subject.getMetaData();

        BaseBundle installedBundle = installedApp.getMetaData();

        // With nothing expected there is nothing to report, even when the bundle is null.
        if (subjectServices.isEmpty()) {
            return;
        }

        if (installedBundle == null) {
            Iterator<ServiceInfo2> iterator = subjectServices.iterator();
            while (iterator.hasNext()) {
                ComponentInfo subjectService = iterator.next();
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 37) + subjectService.getName());
            }
            return;
        }

        for (ServiceInfo2 subjectService : subjectServices) {
            String name = subjectService.getName();
            String value = subjectService.getValue();
            // BaseBundle.getString returns null when the key is absent or holds a non-String
            // value, so a value stored as another type counts as missing below.
            String actualValue = installedBundle.getString(name);

            if (TextUtils.isEmpty(actualValue)) {
                problems.add(StringDecoderB.decode(new byte[]{}, 105) + name);
                continue;
            }

            // Example: expected "" with actual "x" passes; expected "a" with actual "b" is
            // reported; expected "a" with actual "a" passes.
            if (TextUtils.isEmpty(value) || value.equals(actualValue)) {
            } else {
                problems.add(StringDecoderB.decode(new byte[]{}, 149) + name);
            }
        }
    }

    /**
     * Every entry the config requires must appear by name in the app's entry map; each absent name
     * adds one message.
     */
    private void checkRequiredEntries(ComponentConfig subject, InstalledApp installedApp) {
        Map<String, ComponentInfo> installedApp2 = installedApp.getEntries();

        ArrayList< ComponentInfo> subjectApps = subject.getRequiredEntries();
        Iterator<ComponentInfo> iterator = subjectApps.iterator();
        while (iterator.hasNext()) {
            ComponentInfo subjectApp = iterator.next();
            String subjectName = subjectApp.getName();
            ComponentInfo installedProvider = installedApp2.get(subjectName);
            if (installedProvider == null) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 105) + subjectName);
            }
        }
    }


    /**
     * The reverse of the required checks: any forbidden component name found in the app's map of
     * other components adds a message.
     */
    private void checkForbiddenComponents(ComponentConfig subject, InstalledApp installedApp) {
        Map<String, ActivityComponent> installedApp2 = installedApp.getOtherComponents();

        ArrayList<ActivityComponent> subjectApps = subject.getForbiddenOtherComponents();
        Iterator<ActivityComponent> iterator = subjectApps.iterator();
        while (iterator.hasNext()) {
            ActivityComponent subjectApp = iterator.next();
            String subjectName = subjectApp.getName();
            ActivityComponent installedProvider = installedApp2.get(subjectName);
            if (installedProvider != null) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 124) + subjectName);
            }
        }
    }

    /**
     * Same presence test as checkForbiddenComponents, but against the app's other entries and the
     * config's forbidden entry list.
     */
    private void checkForbiddenEntries(ComponentConfig subject, InstalledApp installedApp) {

        Map<String, ComponentInfo> installedApp2 = installedApp.getOtherEntries();

        ArrayList<ComponentInfo> subjectApps = subject.getForbiddenOtherEntries();
        Iterator<ComponentInfo> iterator = subjectApps.iterator();
        while (iterator.hasNext()) {
            ComponentInfo subjectApp = iterator.next();
            String subjectName = subjectApp.getName();
            ComponentInfo installedProvider = installedApp2.get(subjectName);
            if (installedProvider != null) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 133) + subjectName);
            }
        }
    }

    /**
     * Each early return below still reaches the finally block, so messages added before the return
     * are reported and thrown.
     */
    @Override
    public void doTask() {
        InputStream xmlStream = null;
        try {
            try {
                xmlStream = context.getAssets().open(StringDecryptor.decrypt2(new byte[]{}, 132));
            } catch (IOException e) {
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 7), StringDecryptor.decrypt2(new byte[]{}, 119), e);
            }

            // A failed open is caught and logged above, leaving the stream null; that case becomes
            // a single message and no check runs.
            if (xmlStream == null) {
                problems.add(StringDecoderB.decode(new byte[]{}, 2));
                return;
            }


            byte[] manifestXml = null;
            try {
                manifestXml = readAll(xmlStream);
            } catch (IOException e) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 190), StringDecoderB.decode(new byte[]{}, 52), e);
            }


            // A read failure is logged but adds no message, so the run ends with whatever the list
            // already holds.
            if (manifestXml == null) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 28), StringDecryptor.decrypt2(new byte[]{}, 202));
                return;
            }

            // The bytes are wrapped in a fresh stream, so the parser never reads the asset stream
            // directly.
            ComponentConfig subject = ManifestParser.parse(context, new ByteArrayInputStream(manifestXml));
            if (subject == null) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 79));
                return;
            }

            InstalledApp installedApp = PackageScanner.collectComponents(context);
            if (installedApp == null) {
                problems.add(StringDecoderB.decode(new byte[]{}, 84));
                return;
            }

            // Each check appends on its own and none depends on another's result;
            // checkOutwardConfig and checkResourceNames read from the context rather than from
            // installedApp.
            checkComponents(subject, installedApp);
            checkForbiddenEntries(subject, installedApp);
            checkForbiddenComponents(subject, installedApp);
            checkRequiredEntries(subject, installedApp);
            checkMetaData(subject, installedApp);
            checkOutwardConfig();
            checkResourceNames(subject);
        } finally {
            // The stream is closed before reporting, so it is released even when reportProblems
            // throws.
            FileUtils.closeQuietly(xmlStream);
            reportProblems();
        }
    }

    /**
     * Required components must exist by name, have the same theme, and carry matching intent
     * filters; forbidden ones must be absent.
     */
    private void checkComponents(ComponentConfig subject, InstalledApp installedApp) {
        ArrayList<ActivityComponent> subjectActivities = subject.getRequiredComponents();
        ArrayList<ActivityComponent> subjectReceivers = subject.getForbiddenComponents();

        Map<String, ActivityComponent> installedComponents = installedApp.getComponents();

        for (final ActivityComponent subjectActivity : subjectActivities) {
            String activityName = subjectActivity.getName();
            ActivityComponent installedActivity = installedComponents.get(activityName);
            if (installedActivity == null) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 206) + activityName);
                continue;
            }

            // A missing component or a theme mismatch skips the intent-filter check, so one
            // required component adds at most one message here.
            if (subjectActivity.getTheme() != installedActivity.getTheme()) {
                problems.add(StringDecoderB.decode(new byte[]{}, 41) + activityName);
                continue;
            }

            // Any message from the filter comparison is appended by checkIntentFilters itself.
            checkIntentFilters(subjectActivity.getIntentFilters(), installedActivity.getIntentFilters(), activityName);
        }


        // The installed receiver is only tested for presence; nothing else about it is compared.
        for (final ActivityComponent subjectActivity : subjectReceivers) {
            String activityName = subjectActivity.getName();
            ActivityComponent installedReceiver = installedComponents.get(activityName);
            if (installedReceiver != null) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 159) + activityName);
                continue;
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a JSON asset whose value is nested
     * three levels, each level a JSON string that is parsed again, and requires the innermost
     * value to be non-empty and unequal to a fixed decoded text.
     */
    private void checkOutwardConfig() {
        InputStream inputStream = null;
        try {

            // This return still runs the finally block, which closes nothing because the stream is
            // still null.
            if (!MiitHelper.isOutward()) {
                return;
            }

            String jsonString = null;
            inputStream = context.getAssets().open(StringDecoderB.decode(new byte[]{}, 126));

            if (inputStream == null) {
                problems.add(StringDecoderB.decode(new byte[]{}, 106));
                return;
            }
            // readLine drops line breaks, so the lines are joined without separators before
            // parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            jsonString = builder.toString();
            builder = null;

           //以下为校验
            JSONObject object = new JSONObject(jsonString);
            // Every level that is empty or missing adds the same message and stops, so only the
            // first failing level is reported.
            String cfg = JsonParser.getString(object, StringDecoderB.decode(new byte[]{}, 131));
            if (TextUtils.isEmpty(cfg)) {
                problems.add(StringDecoderB.decode(new byte[]{}, 143));
                return;
            }
            JSONObject object2 = new JSONObject(cfg);
            String label = JsonParser.getString(object2, StringDecryptor.decrypt2(new byte[]{}, 255));
            if (TextUtils.isEmpty(label)) {
                problems.add(StringDecoderB.decode(new byte[]{}, 143));
                return;
            }
            JSONObject object3 = new JSONObject(label);
            String value = JsonParser.getString(object3, StringDecoderB.decode(new byte[]{}, 4));
            // The rejected text is the same decoded constant reportProblems uses when the list is
            // empty.
            if (TextUtils.isEmpty(value) || value.equals(StringDecoderB.decode(new byte[]{}, 229))) {
                problems.add(StringDecoderB.decode(new byte[]{}, 143));
                return;
            }
        } catch (IOException e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 218), StringDecoderB.decode(new byte[]{}, 210), e);
            // only a failed open counts as a problem, not a failed read
            if (inputStream == null) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 83));
            }
        } catch (JSONException e) {
            // Malformed JSON at any level is logged only and adds no message.
            LOG.e(StringDecoderB.decode(new byte[]{}, 133), StringDecryptor.decrypt2(new byte[]{}, 241), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Pairs up two filter lists and reports the component when any filter on either side has no
     * overlapping partner. Despite the names, list1_copy starts as the filters of list2 still
     * unmatched and list2_copy as the filters of list1 still unmatched.
     */
    private void checkIntentFilters(ArrayList<IntentFilter> list1, ArrayList<IntentFilter> list2, String componentName) {
        ArrayList<IntentFilter> list1_copy = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> list2_copy = new ArrayList<IntentFilter>();

        int size1 = list1.size();
        int size2 = list2.size();
        // If one list is empty, every filter of the other is unmatched; if both are empty, both
        // copies stay empty and nothing is reported.
        if (size1 == 0) {
            list1_copy.addAll(list2);
        } else if (size2 == 0) {
            list2_copy.addAll(list1);
        } else {
            list2_copy.addAll(list1);
            list1_copy.addAll(list2);

            // Example: list1 = [A, B], list2 = [C] with A overlapping C. For A, C is removed from
            // list1_copy and A from list2_copy, leaving list2_copy = [B], so the component is
            // reported.
            for (int i = 0; i < size1; i++) {
                IntentFilter list1Filter = list1.get(i);

                boolean found = false;
                for (int j = 0; j < size2; j++) {
                    IntentFilter list2Filter = list2.get(j);
                    if (filtersOverlap(list1Filter, list2Filter)) {
                        found = true;
                        // Removes that same filter object from the list it was copied into; a
                        // list2 filter may match several list1 filters, and later removals find
                        // nothing.
                        list1_copy.remove(list2Filter);
                    }
                }

                if (found) {
                    list2_copy.remove(list1Filter);
                }
            }
        }


        // Either copy holding a filter means some filter on one side overlapped nothing on the
        // other.
        if (list1_copy.size() > 0 || list2_copy.size() > 0) {
            problems.add(StringDecoderB.decode(new byte[]{}, 151) + componentName);
        }

    }

    /**
     * Two filters overlap only when actions, categories, schemes, authorities and paths all match
     * under attributeMatches; the first mismatch returns false.
     */
    private boolean filtersOverlap(IntentFilter filter1, IntentFilter filter2) {
        if (!attributeMatches(filter1, filter2, 0)) {
            return false;
        }

        if (!attributeMatches(filter1, filter2, 1)) {
            return false;
        }

        if (!attributeMatches(filter1, filter2, 2)) {
            return false;
        }

        if (!attributeMatches(filter1, filter2, 3)) {
            return false;
        }

        if (!attributeMatches(filter1, filter2, 4)) {
            return false;
        }

        return true;
    }

    // attribute: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean attributeMatches(IntentFilter filter1, IntentFilter filter2, int attribute) {
        // Counts must be equal, and then each value of filter1 must appear somewhere in filter2.
        // Membership is tested in that direction only, so actions [a, a] against [a, b] give true.
        int size1 = 0;
        int size2 = 0;
        if (attribute == 0) {
            size1 = filter1.countActions();
            size2 = filter2.countActions();
        } else if (attribute == 1) {
            size1 = filter1.countCategories();
            size2 = filter2.countCategories();
        } else if (attribute == 2) {
            size1 = filter1.countDataSchemes();
            size2 = filter2.countDataSchemes();
        } else if (attribute == 3) {
            size1 = filter1.countDataAuthorities();
            size2 = filter2.countDataAuthorities();
        } else if (attribute == 4) {
            size1 = filter1.countDataPaths();
            size2 = filter2.countDataPaths();
        }

        // Equal counts also keep the nested loops safe: if filter2 has no values, filter1 has none
        // either and the loop below never runs.
        if (size1 != size2) {
            return false;
        }

        // Values of any other attribute number leave both sizes at zero, so such a call returns
        // true.
        for (int i = 0; i < size1; i++) {
            String data1 = null;

            boolean found = false;
            for (int j = 0; j < size2; j++) {
                String data2 = null;
                if (attribute == 0) {
                    data1 = filter1.getAction(i);
                    data2 = filter2.getAction(j);
                } else if (attribute == 1) {
                    data1 = filter1.getCategory(i);
                    data2 = filter2.getCategory(j);
                } else if (attribute == 2) {
                    data1 = filter1.getDataScheme(i);
                    data2 = filter2.getDataScheme(j);
                } else if (attribute == 3) {
                    // Authorities are compared by host alone, so two filters that differ only in
                    // port still match.
                    data1 = filter1.getDataAuthority(i).getHost();
                    data2 = filter2.getDataAuthority(j).getHost();
                } else if (attribute == 4) {
                    data1 = filter1.getDataPath(i).getPath();
                    data2 = filter2.getDataPath(j).getPath();
                }

                // For paths, getPath returns the pattern's string, so only the path text is
                // compared and not its matching type.
                if (data1.equals(data2)) {
                    found = true;
                }
            }

            if (!found) {
                return false;
            }
        }

        return true;
    }


    /**
     * Reads in 4096-byte chunks until read returns -1 and holds the whole stream in memory; an
     * IOException propagates to the caller.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }

        return out.toByteArray();
    }

    /**
     * Each listed drawable, layout and value name is looked up in the app's own package under its
     * resource type. A name that resolves is reported, so these lists act as names that must not
     * exist in the app.
     */
    private void checkResourceNames(ComponentConfig subject) {
        ArrayList<String> drawables = subject.getDrawables();
        ArrayList<String> layouts = subject.getLayouts();
        ArrayList<String> values = subject.getValues();
        for (String name : drawables) {
            Resources resources = context.getResources();
            int rid = resources.getIdentifier(name, StringDecoderB.decode(new byte[]{}, 207), context.getPackageName());
            // getIdentifier returns 0 when no such resource exists, so any positive id means the
            // name is present.
            if (rid > 0) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 68) + name);

            }
        }

        for (String name : layouts) {
            Resources resources = context.getResources();
            int rid = resources.getIdentifier(name, StringDecoderB.decode(new byte[]{}, 80), context.getPackageName());
            if (rid > 0) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 120) + name);

            }
        }

        for (String name : values) {
            Resources resources = context.getResources();
            int rid = resources.getIdentifier(name, StringDecryptor.decrypt2(new byte[]{}, 104), context.getPackageName());
            if (rid > 0) {
                problems.add(StringDecoderB.decode(new byte[]{}, 231) + name);

            }
        }
    }
}
