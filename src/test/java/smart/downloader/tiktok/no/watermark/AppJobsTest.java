/*
 * Drives the main activity through its own UI under Robolectric. Each test launches through
 * AppRun, with or without storage permission, then taps views, popup items and dialog buttons,
 * letting AppRun.pump run queued work after each step. It then checks toasts, dialog texts,
 * started intents, files in the external download folder and the file list. A local HttpServer
 * supplies video bytes, and the page script's answer is fed in through the WebView's "B4A"
 * JavaScript interface. Toasts are reset before each test and the server is stopped after.
 */
package smart.downloader.tiktok.no.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface;

/** One test a job, through main as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The external folder the app saves downloads into and lists on the DOWNLOAD tab.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "TikTok-Video-Downloader");
    private HttpServer server;

    @Before
    public void clean() {
        // Clears toasts so getTextOfLatestToast only sees toasts from the current test.
        ShadowToast.reset();
    }

    @After
    public void stop() {
        // Only the download test starts a server.
        if (server != null) {
            server.stop(0);
        }
    }

    private main launchWithStorage() throws Exception {
        // Granting before launch means the app finds write permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return AppRun.launch();
    }

    private static AlertDialog dialog() {
        java.util.List<android.app.Dialog> shown = AppRun.dialogs();
        // The most recently shown dialog is the last in AppRun's list.
        return (AlertDialog) shown.get(shown.size() - 1);
    }

    private static void press(int which) throws Exception {
        dialog().getButton(which).performClick();
        AppRun.pump(5);
    }

    private static void tap(View v) throws Exception {
        v.performClick();
        AppRun.pump(5);
    }

    private static void menu(int id) throws Exception {
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the latest popup's click listener directly with the item found by id; the ids are
        // the ones main gives its menu items.
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
        AppRun.pump(5);
    }

    private Intent started() {
        // Pops the next recorded started intent, or null once none are left, so each call consumes
        // one intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private void clipboard(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("", text));
    }

    private File mediaFile(String name, long modified) throws Exception {
        folder.mkdirs();
        File f = new File(folder, name);
        // The file holds its own name as bytes; only its name and modification time matter to the
        // list.
        Files.write(f.toPath(), name.getBytes());
        // The modification time set here drives the newest-first order the list is checked
        // against.
        f.setLastModified(modified);
        return f;
    }

    /** The DOWNLOAD tab, shown with a tap on its label. */
    private static void downloadTab(main m) throws Exception {
        // The tab host's first child is the strip of tab labels, and child 1 of the strip is the
        // second label.
        tap(((ViewGroup) m._tabhost_giaodienchinh.getObject().getChildAt(0)).getChildAt(1));
    }

    private static View row(main m, int index) {
        // List rows are the children of the list's item panel, in display order.
        return m._clv_danhsachfiles._items.getChildAt(index);
    }

    /** A server entry as the remote settings give it: its page answers through the B4A interface. */
    private static void server(main m) throws Exception {
        JSONParser p = new JSONParser();
        // A one-entry server list shaped like the parsed remote settings; its script hands the
        // page's answer to the app's xulyketqua sub.
        p.Initialize("{\"listmaychu\":[{\"urlsiteget\":\"https://page.example/get\","
                + "\"chuoijavascriptxuly\":\"B4A.CallSub('xulyketqua', true, answer(url));\"}]}");
        // The parsed list replaces main's server list, and the spinner gets a matching entry, so a
        // download has a server to use.
        m._fixdanhsachmaychu = (List) AbsObjectWrapper.ConvertToWrapper(new List(), p.NextObject().Get("listmaychu"));
        m._fixspnserver.Add("Server 1");
        AppRun.pump(2);
    }

    private static void download(main m, String link) throws Exception {
        // Sets the field, then taps the button's base panel, which is where swiftbutton hangs its
        // click listener.
        m._txt_diachiurl.setText(link);
        tap(m._btn_taivemedia._mbase.getObject());
    }

    @Test
    public void startBuildsTheScreenAsksForStorageAndClosesTheLoadingDialog() throws Exception {
        main m = AppRun.launch();
        String screen = AppRun.texts(m.getWindow().getDecorView());
        // Texts of the title, both tab labels and both buttons must all be on screen after launch.
        for (String text : new String[]{"Video Downloader", "HOME", "DOWNLOAD", "Paste", "Download"}) {
            assertTrue(text, screen.contains(text));
        }
        assertTrue(m._txt_diachiurl.getObject().isShown());
        // Waits until the loading ProgressDialog is gone before checking the permission dialog.
        AppRun.await(() -> AppRun.dialogs().stream().noneMatch(d -> d instanceof ProgressDialog));
        assertTrue(AppRun.dialogTexts().contains("Please allow permission to save file"));
        // No permission is requested until the user accepts the explanation dialog.
        assertNull(shadowOf(m).getLastRequestedPermission());
        press(AlertDialog.BUTTON_POSITIVE);
        // Accepting the dialog makes the app request WRITE_EXTERNAL_STORAGE.
        assertTrue(Arrays.asList(shadowOf(m).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void permissionAnswerMakesTheFolderOrAsksAgain() throws Exception {
        main m = AppRun.launch();
        press(AlertDialog.BUTTON_POSITIVE);
        // A denial, with the request code 1, brings the explanation back and leaves the folder
        // uncreated.
        m.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AppRun.pump(5);
        assertTrue(AppRun.dialogTexts().contains("Please allow permission to save file"));
        assertFalse(folder.exists());
        m.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppRun.pump(5);
        assertTrue(folder.isDirectory());
    }

    @Test
    public void pasteTakesTheLinkOutOfTheClipboardText() throws Exception {
        main m = launchWithStorage();
        tap(m._btn_danurl._mbase.getObject());
        // With an empty clipboard, Paste shows the wrong-link dialog instead of filling the field.
        assertTrue(AppRun.dialogTexts().contains("Please enter correct url"));
        // Words before the link and the "#fun" after it are dropped, because the extracted link
        // stops at whitespace.
        clipboard("Watch this!\nhttps://vm.example.com/ZSabc12/ #fun");
        tap(m._btn_danurl._mbase.getObject());
        assertEquals("https://vm.example.com/ZSabc12/", m._txt_diachiurl.getText());
    }

    @Test
    public void resumeFillsTheFieldWithALinkButNotWithOneToThisApp() throws Exception {
        // A link to this app's own store page is on the clipboard at launch and must not be pasted
        // in.
        clipboard("https://store.example/details?id=smart.downloader.tiktok.no.watermark");
        main m = launchWithStorage();
        assertEquals("", m._txt_diachiurl.getText());
        clipboard("see https://vm.example.com/ZSxyz/");
        // Pausing and resuming picks up a newer clipboard link.
        m.onPause();
        m.onResume();
        AppRun.pump(5);
        assertEquals("https://vm.example.com/ZSxyz/", m._txt_diachiurl.getText());
    }

    @Test
    public void downloadRunsThePageScriptAndSavesTheVideo() throws Exception {
        // 300000 seeded random bytes give reproducible content large enough to trigger several 64
        // KiB progress reports.
        byte[] video = new byte[300_000];
        new java.util.Random(7).nextBytes(video);
        // Port 0 lets the OS choose a free port; it is read back when the answer link is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", x -> {
            x.sendResponseHeaders(200, video.length);
            x.getResponseBody().write(video);
            x.close();
        });
        server.start();
        main m = launchWithStorage();
        // An empty link only shows a toast.
        download(m, "");
        assertEquals("Sorry url link must be not empty!", ShadowToast.getTextOfLatestToast());
        // With no server configured yet, even a well-formed link gets the wrong-link dialog; the
        // field is cleared and the download button stays visible.
        download(m, "https://vm.example.com/ZSvid/");
        assertTrue(AppRun.dialogTexts().contains("Please enter correct url"));
        assertEquals("", m._txt_diachiurl.getText());
        assertFalse(AppRun.dialogTexts().contains("Analyzing"));
        assertTrue(m._btn_taivemedia._mbase.getVisible());
        // Dismisses that dialog before configuring a server.
        press(AlertDialog.BUTTON_POSITIVE);
        server(m);
        download(m, "look https://vm.example.com/ZSvid/");
        // A configured server puts the app into the Analyzing state and hides the download button.
        assertTrue(AppRun.dialogTexts().contains("Analyzing"));
        assertFalse(m._btn_taivemedia._mbase.getVisible());
        WebView web = m._webview1.getObject();
        assertEquals("https://page.example/get", shadowOf(web).getLastLoadedUrl());
        // Signals the page load as finished by hand, since the app waits for that callback before
        // running its script.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://page.example/get");
        // Lets the delayed script injection run.
        AppRun.pump(160);
        // The injected script defines url from the extracted link ahead of the server's own
        // script.
        assertEquals("\tvar url='https://vm.example.com/ZSvid/';B4A.CallSub('xulyketqua', true, answer(url));",
                shadowOf(web).getLastEvaluatedJavascript());
        String link = "http://127.0.0.1:" + server.getAddress().getPort();
        DefaultJavascriptInterface page = (DefaultJavascriptInterface) shadowOf(web).getJavascriptInterface("B4A");
        // The answer points at /gone.mp4, which has no handler on the server, so the download
        // fails: an error toast, an empty folder and the button back.
        page.CallSub("xulyketqua", true, "{\"video_no_mark_url_2\":\"" + link + "/gone.mp4\"}");
        AppRun.await(() -> m._btn_taivemedia._mbase.getVisible());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error when download video."));
        assertEquals(0, folder.list().length);
        download(m, "look https://vm.example.com/ZSvid/");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://page.example/get");
        AppRun.pump(160);
        // The second answer points at the served file, and success switches to the DOWNLOAD page,
        // index 1.
        page.CallSub("xulyketqua", true, "{\"video_no_mark_url_2\":\"" + link + "/v.mp4\"}");
        AppRun.await(() -> m._tabhost_giaodienchinh.getCurrentPage() == 1);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // Saved names are 16 lowercase letters plus .mp4.
        assertTrue(saved[0].getName().matches("[a-z]{16}\\.mp4"));
        // The saved file must match the served bytes exactly.
        assertTrue(Arrays.equals(video, Files.readAllBytes(saved[0].toPath())));
        assertEquals("Successfull download !!", ShadowToast.getTextOfLatestToast());
        assertTrue(m._btn_taivemedia._mbase.getVisible());
        assertEquals(1, m._clv_danhsachfiles._getsize());
        // After success the file list holds the one download and a rate-app dialog is shown.
        assertTrue(AppRun.dialogTexts().contains("Rate app"));
    }

    @Test
    public void noAnswerWithin15SecondsGivesUpAndRestoresTheButtons() throws Exception {
        main m = launchWithStorage();
        server(m);
        download(m, "https://vm.example.com/ZSslow/");
        // After 1300 pumps the download is still waiting on the page, so the button stays hidden.
        AppRun.pump(1300);
        assertFalse(m._btn_taivemedia._mbase.getVisible());
        // 300 more pumps pass the 15-second limit: the WebView is reset to about:blank, an error
        // toast shows and the buttons return.
        AppRun.pump(300);
        assertEquals("about:blank", shadowOf(m._webview1.getObject()).getLastLoadedUrl());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error when download video."));
        assertTrue(m._btn_taivemedia._mbase.getVisible());
        assertFalse(AppRun.dialogTexts().contains("Analyzing"));
    }

    @Test
    public void downloadListShowsTheMediaFilesNewestFirst() throws Exception {
        // Four files with notes.txt the newest; it must be left out, presumably as a non-media
        // type.
        mediaFile("old.mp4", 1_000_000_000L);
        mediaFile("notes.txt", 3_000_000_000L);
        mediaFile("song.mp3", 2_000_000_000L);
        mediaFile("clip.ts", 2_000_000_000L);
        main m = launchWithStorage();
        downloadTab(m);
        // Newest first, with the tie at 2e9 broken by name, gives clip.ts, song.mp3, old.mp4.
        assertEquals(Arrays.asList("clip.ts", "song.mp3", "old.mp4"), m._clv_danhsachfiles._values);
        assertTrue(AppRun.texts(row(m, 0)).startsWith("clip.ts"));
        // The reading-files dialog must be closed once the list is filled.
        assertFalse(AppRun.dialogTexts().contains("Reading files"));
    }

    @Test
    public void downloadListIsEmptyWithoutTheFolder() throws Exception {
        // Without the permission grant there is no folder, so the list stays empty.
        main m = AppRun.launch();
        downloadTab(m);
        assertEquals(0, m._clv_danhsachfiles._getsize());
        assertFalse(AppRun.dialogTexts().contains("Reading files"));
    }

    @Test
    public void tappingAFileOpensItWithItsContentUriAndType() throws Exception {
        // a.mp4 is older, so it is row 1 and b.m4a is row 0.
        mediaFile("a.mp4", 1_000_000_000L);
        mediaFile("b.m4a", 2_000_000_000L);
        main m = launchWithStorage();
        downloadTab(m);
        tap(row(m, 1));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is opened by its content URI under the provider's shared path, not by a file
        // path.
        assertEquals(Uri.parse("content://smart.downloader.tiktok.no.watermark.provider/shared/a.mp4"), view.getData());
        assertEquals("video/*", view.getType());
        tap(row(m, 0).findViewById(R.id.mnu_chitietmuc));
        menu(3);
        assertEquals("audio/*", started().getType());
    }

    @Test
    public void shareSendsTheFileOrSaysThatNoAppTakesIt() throws Exception {
        mediaFile("a.mp4", 1_000_000_000L);
        main m = launchWithStorage();
        downloadTab(m);
        tap(row(m, 0).findViewById(R.id.mnu_chitietmuc));
        menu(4);
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share sends the same content URI as EXTRA_STREAM.
        assertEquals(Uri.parse("content://smart.downloader.tiktok.no.watermark.provider/shared/a.mp4"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // With activity checking on, an intent that nothing resolves throws
        // ActivityNotFoundException, so the app must show its no-app dialog.
        shadowOf(app).checkActivities(true);
        menu(4);
        assertTrue(AppRun.dialogTexts().contains("Sorry! No app to share file"));
    }

    @Test
    public void deleteRemovesTheFileOnYesOnly() throws Exception {
        File a = mediaFile("a.mp4", 1_000_000_000L);
        main m = launchWithStorage();
        downloadTab(m);
        tap(row(m, 0).findViewById(R.id.mnu_chitietmuc));
        menu(5);
        // Choosing No on the confirm dialog keeps the file.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.exists());
        menu(5);
        assertTrue(AppRun.dialogTexts().contains("Do you want to delete?"));
        // Choosing Yes deletes the file and empties the list.
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.exists());
        assertEquals(0, m._clv_danhsachfiles._getsize());
    }

    @Test
    public void mainMenuItemsReachTheirIntentsAndDialogs() throws Exception {
        main m = launchWithStorage();
        tap(m._btn_menuchinh.getObject());
        // Item 0 shares a chooser whose text carries the app's store link.
        menu(0);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("id=smart.downloader.tiktok.no.watermark"));
        menu(1);
        // Item 1's dialog: positive opens the store page, negative opens mail and neutral only
        // thanks, starting nothing.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=smart.downloader.tiktok.no.watermark", started().getDataString());
        menu(1);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("mailto:", started().getDataString());
        menu(1);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Thank you !!", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        menu(2);
        // Item 2 composes mail, item 3 opens the privacy page and item 4 searches the store.
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
        menu(3);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://policy.example/privacy/", started().getDataString());
        menu(4);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://search?q=pub:", started().getDataString());
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package so the app's installed check finds it.
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Start";
        // Adds a launcher activity so a launch intent for the package resolves to pkg + ".Start".
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    @Test
    public void openTikTokOffersTheStoreLaunchesTheOneOrAsksWhichOne() throws Exception {
        main m = launchWithStorage();
        tap((View) m._img_khoichayungdungchinh.getObject());
        // With neither package installed the app toasts and offers the store; choosing negative
        // opens the .go package's page.
        assertEquals("You need install official TikTok app to use app", ShadowToast.getTextOfLatestToast());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("market://details?id=com.zhiliaoapp.musically.go", started().getDataString());
        install("com.zhiliaoapp.musically");
        tap((View) m._img_khoichayungdungchinh.getObject());
        // With one package installed the app launches it directly.
        assertEquals("com.zhiliaoapp.musically", started().getComponent().getPackageName());
        install("com.zhiliaoapp.musically.go");
        // Drains intents left from earlier steps so the next started() only sees the launch below.
        while (started() != null) {
            continue;
        }
        tap((View) m._img_khoichayungdungchinh.getObject());
        // With both packages installed the app asks which one to launch, and negative picks the
        // .go package.
        assertTrue(AppRun.dialogTexts().contains("We found you installed 2 version of TikTok"));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("com.zhiliaoapp.musically.go", started().getComponent().getPackageName());
    }

    @Test
    public void giftImageShowsItsDialog() throws Exception {
        main m = launchWithStorage();
        tap(m._img_hinhanhquangcao.getObject());
        // The gift image's dialog closes when its positive button is pressed.
        assertTrue(AppRun.dialogTexts().contains("View interesting Apps"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(AppRun.dialogTexts().contains("View interesting Apps"));
    }

    @Test
    public void backTwiceClosesTheApp() throws Exception {
        main m = launchWithStorage();
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.pump(5);
        // The first Back only toasts and leaves the activity running.
        assertEquals("Press Back button again to exit app!", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.pump(5);
        // A second Back inside exitconfirmclass's 2000 ms window finishes the activity.
        assertTrue(m.isFinishing());
    }
}
