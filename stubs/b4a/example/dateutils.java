// Stand-in for the B4A library DateUtils (code module): only its process globals, which hold nothing used here.
package b4a.example;

public class dateutils {
    public static String _process_globals() {
        return "";
    }
}
