/*
 * Empty process-globals hook; this module keeps no state.
 */
package smart.downloader.tiktok.no.watermark;

public class taive2server {
    public static String _process_globals() throws Exception {
        return "";
    }
}
