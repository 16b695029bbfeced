// Stand-in for the B4A library StringFunctions: _vv3 returns its argument unchanged (no decoder, by project rule).
package adr.stringfunctions;

public class stringfunctions {
    public String _vv3(String s) {
        return s;
    }
}
