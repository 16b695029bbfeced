// Stand-in for the B4A runtime's TabStripViewPager: a strip of tab labels over pages, one shown at a time.
package anywheresoftware.b4a.objects;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

/**
 * Pages switch only by ScrollTo or a tap on a label, not by swiping as in the library's pager.
 */
public class TabStripViewPager extends ViewWrapper<LinearLayout> {
    private BA ba;
    private String eventName;
    private LinearLayout strip;
    private FrameLayout pages;
    private int current;

    /** The layout's placeholder, a vertical LinearLayout, gets the strip and the pages. */
    @Override
    public void innerInitialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        LinearLayout all = getObject();
        all.setOrientation(LinearLayout.VERTICAL);
        strip = new LinearLayout(all.getContext());
        pages = new FrameLayout(all.getContext());
        all.addView(strip, new LinearLayout.LayoutParams(MATCH_PARENT, Common.DipToCurrent(48)));
        all.addView(pages, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
    }

    public void LoadLayout(String layout, CharSequence title) throws Exception {
        int index = pages.getChildCount();
        BALayout page = new BALayout(pages.getContext());
        page.setVisibility(index == current ? View.VISIBLE : View.INVISIBLE);
        pages.addView(page, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        LayoutBuilder.load(layout, ba, page);
        TextView label = new TextView(strip.getContext());
        label.setText(title);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> ScrollTo(index, true));
        strip.addView(label, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1));
        showLabels();
    }

    private void showLabels() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setBackgroundColor(i == current ? Color.rgb(204, 245, 243) : Color.WHITE);
        }
    }

    /**
     * smooth is ignored: pages swap at once by visibility, where the library slides to the page.
     */
    public void ScrollTo(int index, boolean smooth) {
        if (index == current) {
            return;
        }
        current = index;
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
        showLabels();
        ba.raiseEvent(getObject(), eventName + "_pageselected", index);
    }

    public int getCurrentPage() {
        return current;
    }
}
