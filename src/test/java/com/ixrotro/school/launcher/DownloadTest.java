/*
 * Tests the downloads the page starts through the efunboxJS interface, against a local HttpServer.
 * The server answers each path from files, or with 404 when the path is missing, and counts every
 * request. setUp starts the server and a MainActivity through MainScreenTest.startMain, then takes
 * the JsInterfaces object from the WebView. Tests call the bridge through MainScreenTest.fromPage
 * and poll with await until a background result shows. Zips built with zip() and png() check
 * unpacking into ZipUtil's cache, per-pack keys, failed downloads and the skin on the next start.
 * Other tests cover APK download and install, clearing the download folder and copying assets
 * through FileHelper.
 */
package com.ixrotro.school.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.R;
import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.base.util.OkHttpClient;
import com.ixrotro.base.util.ZipUtil;
import com.ixrotro.school.launcher.activity.MainActivity;
import com.ixrotro.school.launcher.jsinterface.JsInterfaces;
import com.ixrotro.school.launcher.util.FileHelper;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Skin packs and the APK, served from 127.0.0.1 and fetched by the page's calls on efunboxJS. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    HttpServer server;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final AtomicInteger requests = new AtomicInteger();
    MainActivity main;
    JsInterfaces js;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and url() reads the chosen port back, so
        // parallel runs do not clash.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends no body for a 404, while a 200 declares the exact byte count of
            // the stored file.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // Closing the response stream ends the exchange, including the bodiless 404.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        main = MainScreenTest.startMain(new Intent()).get();
        js = (JsInterfaces) shadowOf(main.getWebView()).getJavascriptInterface("efunboxJS");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Polls up to 400 times at 25 ms, about 10 seconds in all, idling the main looper each round
     * so that results posted there are delivered; the final assert fails the test if the condition
     * never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank RGB image of the given size gives each file distinct, valid PNG bytes.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Arguments alternate entry name and content. A null content writes an empty entry, as for the
     * "img/" folder entry, and an odd count runs past the array's end.
     */
    static byte[] zip(Object... namesAndBytes) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndBytes.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) namesAndBytes[i]));
                if (namesAndBytes[i + 1] != null) zip.write((byte[]) namesAndBytes[i + 1]);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void resourcePacksUnpackAreListedAndTheChosenOneSkinsTheNextStart() throws Exception {
        byte[] cat = png(10, 10);
        // spring nests its images under img/ after a folder entry, while winter keeps files at the
        // root named as the network-error images.
        files.put("/spring.zip", zip("img/", null, "img/cat.png", cat, "img/dog.png", png(12, 12)));
        files.put("/winter.zip", zip("network_error_bg.png", png(30, 20), "network_error_icon.png", png(8, 8)));
        String cache = ZipUtil.getZipCachePath();

        MainScreenTest.fromPage(() -> js.downLoadAndroidResources(url("/spring.zip"), "spring"));
        // getResourcesType answers a JSON array of the packs unpacked so far.
        await(() -> js.getResourcesType().equals("[\"spring\"]"));
        ZipUtil.setZipMKVByType("spring");
        // Keys are entry paths without their extension, so "img/cat.png" in pack spring is found
        // as "img/cat" at cache/spring/img/cat.png.
        assertEquals(cache + "/spring/img/cat.png", ZipUtil.getZipItemByKey("img/cat"));
        assertArrayEquals(cat, Files.readAllBytes(new File(cache, "spring/img/cat.png").toPath()));
        assertTrue(new File(ZipUtil.getZipItemByKey("img/dog")).isFile());
        // The downloaded zip is not left inside the unpacked folder.
        assertFalse(new File(cache, "spring/spring.zip").exists());

        // A failed download leaves the packs and the current type as they were.
        js.setAndroidResourcesType("spring");
        // autumn.zip is not in files, so the server answers 404.
        MainScreenTest.fromPage(() -> js.downLoadAndroidResources(url("/autumn.zip"), "autumn"));
        // Two requests means both the spring and the autumn fetch reached the server; the sleep
        // and idle then let the failure be handled before the checks.
        await(() -> requests.get() == 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[\"spring\"]", js.getResourcesType());
        assertFalse(new File(cache, "autumn").exists());
        // Choosing a pack that was never unpacked only shows a toast, and the stored resourcesType
        // stays spring.
        js.setAndroidResourcesType("autumn");
        assertEquals("资源<autumn>不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("spring", MMKVUtil.getInstance().decodeString("resourcesType"));

        MainScreenTest.fromPage(() -> js.downLoadAndroidResources(url("/winter.zip"), "winter"));
        await(() -> js.getResourcesType().contains("\"winter\""));
        js.setAndroidResourcesType("winter");

        // The next start's network-error window shows the pack's images.
        main = MainScreenTest.startMain(new Intent()).get();
        // Reporting a Wi-Fi network and then type -1 brings up the network-error dialog that is
        // checked below.
        MainScreenTest.network(ConnectivityManager.TYPE_WIFI);
        MainScreenTest.network(-1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ImageView bg = ShadowDialog.getLatestDialog().findViewById(com.ixrotro.base.R.id.window_network_error_bg);
        // Glide keeps its request on the view under its custom-target tag, and the request's text
        // names the model, here the winter pack's file path.
        String request = String.valueOf(bg.getTag(R.id.glide_custom_view_target_tag));
        assertTrue(request, request.contains("[model=" + cache + "/winter/network_error_bg.png,"));
    }

    @Test
    public void packsDownloadedTogetherKeepTheirOwnKeysAndAnImageClearsByItsKey() throws Exception {
        // LICENSE has no extension, so its key is the whole name.
        files.put("/spring.zip", zip("img/cat.png", png(10, 10), "LICENSE", new byte[] {1}));
        files.put("/winter.zip", zip("network_error_bg.png", png(30, 20)));
        String cache = ZipUtil.getZipCachePath();

        // Both downloads start in one page call, so their unpacking can overlap.
        MainScreenTest.fromPage(() -> {
            js.downLoadAndroidResources(url("/spring.zip"), "spring");
            js.downLoadAndroidResources(url("/winter.zip"), "winter");
        });
        await(() -> js.getResourcesType().contains("\"spring\"") && js.getResourcesType().contains("\"winter\""));
        ZipUtil.setZipMKVByType("winter");
        // Each type has its own key store, selected by setZipMKVByType, so a key from one pack is
        // absent in the other.
        assertFalse(ZipUtil.zipMKVHasKey("img/cat"));
        ZipUtil.setZipMKVByType("spring");
        assertFalse(ZipUtil.zipMKVHasKey("network_error_bg"));
        assertEquals(cache + "/spring/LICENSE", ZipUtil.getZipItemByKey("LICENSE"));

        // The clear acts on the selected type, spring, removing both the file and its key.
        ZipUtil.clearImageByKey("img/cat");
        assertFalse(new File(cache, "spring/img/cat.png").exists());
        assertFalse(ZipUtil.zipMKVHasKey("img/cat"));
    }

    @Test
    public void apkDownloadsWithProgressInstallsThroughTheFileProviderOnceUntilCleared() throws Exception {
        // 200000 zero bytes make a download large enough to report progress.
        byte[] apk = new byte[200_000];
        files.put("/app.apk", apk);
        // The install goes through the file provider's content URI rather than the file path.
        String contentUri = "content://com.ixrotro.android.xyyf.fileprovider/efunbox_download/apk/app.apk";

        shadowOf(main).clearNextStartedActivities();
        MainScreenTest.fromPage(() -> js.installApk(url("/app.apk")));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(contentUri, install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The page's last URL is the progress callback with 100 and the byte counts 200000 of
        // 200000.
        assertEquals("javascript:downLoadCallBack('100','200000','200000','true')", MainScreenTest.lastUrl(main));
        File saved = new File(OkHttpClient.getDownLoadFIleDir(), "apk/app.apk");
        assertEquals(apk.length, saved.length());

        // With the APK already saved, a second install starts the same URI at once, and the
        // request count stays at 1.
        MainScreenTest.fromPage(() -> js.installApk(url("/app.apk")));
        assertEquals(contentUri, shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(1, requests.get());

        MainScreenTest.fromPage(() -> js.clearDownLoadResources("apk"));
        assertFalse(saved.exists());
    }

    @Test
    public void clearingDownloadResourcesStaysInTheDownloadFolder() throws Exception {
        // The photo lies beside the download folder, where "../efunbox_photo" would reach if the
        // path were followed as given.
        File photo = new File(main.getExternalCacheDir(), "efunbox_photo/p.jpg");
        File apk = new File(OkHttpClient.getDownLoadFIleDir(), "apk/app.apk");
        for (File file : new File[] {photo, apk}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {1});
        }
        MainScreenTest.fromPage(() -> js.clearDownLoadResources("../efunbox_photo"));
        assertTrue(photo.exists());
        MainScreenTest.fromPage(() -> js.clearDownLoadResources("apk"));
        assertFalse(apk.exists());
    }

    @Test
    public void assetsCopyToTheLocalFolderAndAFailedCopyLeavesNoFile() throws Exception {
        List<String> results = new ArrayList<>();
        // Results are recorded in call order, either the copied path or "failure".
        FileHelper.IFileCopyListener listener = new FileHelper.IFileCopyListener() {
            public void onSuccess(String path) { results.add(path); }
            public void onFailure() { results.add("failure"); }
        };
        String asset = "webkit/android-weberror.png";
        // The results list is read with no waiting, so both copies are expected to report before
        // they return.
        FileHelper.getInstance().copyAssetsFile2Local(RuntimeEnvironment.getApplication(), asset, listener);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(FileHelper.LOCAL_ASSETS_FOLDER + asset).toPath()));
        }

        File dir = new File(main.getCacheDir(), "db");
        // absent.db is not among the assets, so the copy must fail and leave no partial file
        // behind.
        FileHelper.getInstance().copyToPath("absent.db", dir.getPath(), listener);
        assertFalse(new File(dir, "absent.db").exists());
        assertEquals(Arrays.asList(FileHelper.LOCAL_ASSETS_FOLDER + asset, "failure"), results);
    }
}
