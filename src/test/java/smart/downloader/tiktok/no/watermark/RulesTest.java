/*
 * Checks the app's link helpers, its file ordering and its HTTP jobs under Robolectric. Links are
 * pulled out of shared text, tidied and validated, and the files in a folder are listed by
 * modification time and then by name. Each job runs through the same Wait For path that main uses,
 * against a local HTTP server. The job test calls AppRun.launch first, because the job and its
 * waiter both work through main.processBA.
 */
package smart.downloader.tiktok.no.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void addressesAreTakenOutOfTextsAndChecked() throws Exception {
        // The text also holds "http" as a bare word; only the full link after it is expected back.
        assertEquals("https://vm.example.com/ZS1/",
                mainsubclassshare._geturlfromstring(null, "Look! http is fun https://vm.example.com/ZS1/ #tag"));
        // Text with no link gives the empty string, not null.
        assertEquals("", mainsubclassshare._geturlfromstring(null, "no link in here"));
        // The spaces around the link and the line break inside it are both removed.
        assertEquals("https://vm.example.com/ZS1/", mainsubclassshare._beautyurlfromstring(null, " https://vm.exam\nple.com/ZS1/ "));
        // Plain http passes as well as https.
        assertTrue(mainsubclassshare._checkisvalidurl(null, "http://vm.example.com/ZS1/"));
        // Each of these must fail: empty text, a scheme with no host, another scheme, no scheme,
        // and a space in the host.
        for (String bad : new String[]{"", "https://", "ftp://vm.example.com/a", "vm.example.com/a", "https://a b/"}) {
            assertFalse(bad, mainsubclassshare._checkisvalidurl(null, bad));
        }
    }

    @Test
    public void filesAreOrderedByDateThenName() throws Exception {
        File dir = Files.createTempDirectory("media").toFile();
        String[][] files = {{"b.mp4", "2000"}, {"a.mp4", "2000"}, {"c.mp4", "1000"}, {"d.mp4", "3000"}};
        for (String[] f : files) {
            File file = new File(dir, f[0]);
            file.createNewFile();
            // The times in the table are seconds, so 2000 becomes 2,000,000 ms.
            file.setLastModified(Long.parseLong(f[1]) * 1000);
        }
        // false gives newest first: d at 3000 s, then a and b (both at 2000 s) in name order, then
        // c at 1000 s. true reverses the dates but still puts a before b, so ties fall back to
        // ascending names either way.
        assertEquals("d.mp4 a.mp4 b.mp4 c.mp4", names(mainsubclassshare._sortfilebydateandname(null, dir.getPath(), false)));
        assertEquals("c.mp4 a.mp4 b.mp4 d.mp4", names(mainsubclassshare._sortfilebydateandname(null, dir.getPath(), true)));
    }

    /**
     * Joins the filenamestr of each element with single spaces and no trailing space.
     */
    private static String names(anywheresoftware.b4a.objects.collections.List list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getSize(); i++) {
            sb.append(i == 0 ? "" : " ").append(((mainsubclassshare._filenameanddate) list.Get(i)).filenamestr);
        }
        return sb.toString();
    }

    /** Runs a job as main does (Wait For JobDone) and gives it back once it has ended. */
    private static httpjob run(String link) throws Exception {
        httpjob job = new httpjob();
        job._initialize(main.processBA, "test", main.getObject());
        job._download(link);
        httpjob[] done = new httpjob[1];
        // The waiter is keyed on the job itself as sender, so only this job's jobdone resumes it.
        Common.WaitFor("jobdone", main.processBA, new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                done[0] = (httpjob) result[0];
            }
        }, job);
        // await gives up after 500 rounds without failing; done[0] would then still be null, and
        // the assert below fails.
        AppRun.await(() -> done[0] != null);
        assertEquals(job, done[0]);
        return job;
    }

    @Test
    public void httpJobsEndUnsuccessfulForNoAddressAndForAnHttpError() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server at 181.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/settings", x -> {
            byte[] body = "{\"listmaychu\":[]}".getBytes();
            // Any query string turns the reply into a 404 with the same body, so "?missing"
            // exercises the HTTP-error path.
            x.sendResponseHeaders(x.getRequestURI().getQuery() == null ? 200 : 404, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try {
            AppRun.launch();
            // Text that is not an address must end unsuccessful before any server is reached.
            assertFalse(run("\u00ed\u00ee\u00f2\u00e9\u00ad not an address")._success);
            String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/settings";
            assertFalse(run(address + "?missing")._success);
            httpjob ok = run(address);
            assertTrue(ok._success);
            // The body comes back exactly as the server sent it.
            assertEquals("{\"listmaychu\":[]}", ok._getstring());
        } finally {
            // stop(0) frees the port at once, even when an assert has failed.
            server.stop(0);
        }
    }
}
