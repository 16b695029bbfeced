/*
 * Holds a static slot for a current instance and an empty process-globals hook.
 */
package smart.downloader.tiktok.no.watermark;

public class frm_loader {
    public static frm_loader mostCurrent;

    public static String _process_globals() throws Exception {
        return "";
    }
}
