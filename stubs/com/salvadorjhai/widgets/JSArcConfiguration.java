// Stand-in for the B4A library SimpleArcDialog (configuration): the text and colours the loading dialog shows.
package com.salvadorjhai.widgets;

import anywheresoftware.b4a.BA;

public class JSArcConfiguration {
    String text = "";
    int[] colors;

    public void Initialize(BA ba) {
    }

    // The arc's drawing style has no counterpart in the plain ProgressBar the dialog uses.
    public void setLoaderStyle(int style) {
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setText(String text) {
        this.text = text;
    }
}
