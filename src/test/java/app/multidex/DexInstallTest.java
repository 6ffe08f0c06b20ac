/*
 * Exercises the split-install support code in four steps: adding dex directories to a class
 * loader's path through reflection, finding and patching a ZIP end-of-central-directory record,
 * reading device locales, and binding to a service that runs queued work once connected. Each test
 * builds its own inputs, such as temp directories, a freshly written archive or a binder
 * registered with Robolectric. It then checks the results through the same helper classes that do
 * the work.
 */
package app.multidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dalvik.system.PathClassLoader;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.util.Pair;

import app.tasks.CompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DexInstallTest {
    /**
     * Kept in a field rather than a local so the listener lives as long as the test instance while
     * the death path runs.
     */
    private BinderDeathListener deathListener;

    @Test
    public void secondaryDexesJoinTheClassLoaderPath() throws Exception {
        File dexDir = Files.createTempDirectory("secondary-dex").toFile();
        File split = Files.createTempDirectory("split").toFile();
        // Starts with an empty dex path, so the element count checked later comes only from the
        // installed directories.
        ClassLoader loader = new PathClassLoader("", getClass().getClassLoader());
        // Picks the strategy for the SDK level Robolectric runs at; the checks below expect
        // elements in the order their directories were installed.
        ClassLoaderStrategy strategy = ClassLoaderStrategyFactory.forSdkVersion();

        strategy.installSecondaryDexes(loader, Collections.singleton(dexDir));
        assertTrue(strategy.installAndVerify(loader, dexDir, null, true));
        assertTrue(strategy.installAndVerify(loader, split, null, false));
        Object[] elements = (Object[]) SecondaryDexLoader.dexElements(
                SecondaryDexLoader.getDexPathList(loader)).get();
        // Three install calls over two distinct directories leave two elements, so installing
        // dexDir a second time adds none.
        assertEquals(2, elements.length);
        // The split directory was installed last, so it is at index 1, and each element keeps its
        // source directory in its path field.
        assertEquals(split, ReflectionUtils.readField(elements[1], "path"));
    }

    @Test
    public void zipEndOfCentralDirectoryIsFoundAndRewritten() throws Exception {
        // Builds a two-entry archive with an archive comment, so the end record does not sit at
        // the very end of the file.
        File apk = File.createTempFile("split", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : new String[] {"classes.dex", "classes2.dex"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(new byte[] {1, 2, 3});
                zip.closeEntry();
            }
            // The ZIP comment follows the 22-byte fixed end record, which pushes the record back
            // by the comment's length.
            zip.setComment("signed");
        }
        Pair found;
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            found = EocdReader.findEndOfCentralDirectory(file);
        }
        ByteBuffer record = (ByteBuffer) found.first;
        // found.second is the record's file offset: the file length minus 22 fixed bytes minus the
        // 6 comment bytes. found.first holds the record bytes.
        assertEquals(apk.length() - 22 - "signed".length(), (long) (Long) found.second);
        long offset = EocdReader.getCentralDirectoryOffset(record);
        // The central directory ends where the end record begins, so its offset is the record's
        // offset minus the directory size.
        assertEquals(apk.length() - 22 - 6 - EocdReader.getCentralDirectorySize(record), offset);

        // A record that starts inside a larger buffer is rewritten at its own offset field.
        ByteBuffer shifted = ByteBuffer.allocate(4 + record.remaining()).order(ByteOrder.LITTLE_ENDIAN);
        // Little-endian matches ZIP field encoding. The 4 spare bytes in front mean the setter and
        // getter must work from the buffer's position, not from index 0.
        shifted.position(4);
        // duplicate() copies through an independent view, so record's own position stays where the
        // reads above left it.
        shifted.put(record.duplicate());
        shifted.position(4);
        // Example: an offset N written into the shifted buffer as N + 100 must read back as
        // exactly N + 100.
        EocdReader.setCentralDirectoryOffset(shifted, offset + 100);
        assertEquals(offset + 100, EocdReader.getCentralDirectoryOffset(shifted));

        // An empty archive is its end record alone, the last candidate the search reaches.
        new ZipOutputStream(new FileOutputStream(apk)).close();
        // An empty archive without a comment is exactly 22 bytes long, so its record is found at
        // offset 0.
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            assertEquals(0L, (long) (Long) EocdReader.findEndOfCentralDirectory(file).second);
        }
    }

    @Test
    public void deviceLocalesAreRead() {
        // Robolectric's default configuration reports a single en_US locale, and that is the whole
        // expected list.
        assertEquals(Collections.singletonList("en_US"),
                new LocaleListReader(RuntimeEnvironment.getApplication()).getLocales());
    }

    @Test
    public void bindingRunsQueuedWorkOnceConnectedAndTellsItsListenerOfDeath() throws Exception {
        // The identity of this binder is compared below with what the binding returns once it is
        // connected.
        Binder service = new Binder();
        // Registers the binder that Robolectric hands to the connection when a bind to this
        // component succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("split.install", "SplitInstallService"), service);
        AtomicInteger deaths = new AtomicInteger();
        // ServiceBinding holds its death listener weakly: the caller keeps it.
        deathListener = deaths::incrementAndGet;
        ServiceBinding binding = new ServiceBinding(RuntimeEnvironment.getApplication(),
                new SplitLogger("SplitInstall"), "SplitInstallService",
                new Intent("split.install.BIND").setPackage("split.install"), null, deathListener);
        CompletionSource<Object> source = new CompletionSource<>();
        // The task reads the service back through the binding, so completing source proves the
        // queued work ran after the connection existed.
        binding.scheduleBind(new ServiceTask(source) {
            @Override
            public void performTask() {
                source.trySetResult(ServiceBinding.getService(binding).asBinder());
            }
        }, source);
        // Polls up to 2000 times, 10 ms apart, draining the main looper on each round so that
        // posted connection callbacks get to run.
        for (int i = 0; i < 2000 && !source.getTask().isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertSame(service, source.getTask().getResult());

        // Calls the death recipient directly, as the system would on service death; the listener
        // must hear of it exactly once.
        binding.deathRecipient.binderDied();
        assertEquals(1, deaths.get());

        // Robolectric makes a bind for this action fail, so the binding cannot connect.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("split.install.MISSING");
        ServiceBinding missing = new ServiceBinding(RuntimeEnvironment.getApplication(),
                new SplitLogger("SplitInstall"), "SplitInstallService",
                new Intent("split.install.MISSING").setPackage("split.install"), null, null);
        CompletionSource<Object> refused = new CompletionSource<>();
        // The bind is refused, so this body should never complete the source; the refusal must
        // fail it with ServiceUnavailableException instead.
        missing.scheduleBind(new ServiceTask(refused) {
            @Override
            public void performTask() {
                refused.trySetResult(null);
            }
        }, refused);
        // Waits up to about 20 seconds for the refused bind to fail the source.
        for (int i = 0; i < 2000 && !refused.getTask().isComplete(); i++) {
            Thread.sleep(10);
        }
        assertTrue(refused.getTask().getException() instanceof ServiceUnavailableException);
    }
}
