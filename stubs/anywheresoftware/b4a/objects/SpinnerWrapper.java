// Stand-in for the B4A runtime's SpinnerWrapper: a Spinner of texts.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> adapter() {
        if (getObject().getAdapter() == null) {
            getObject().setAdapter(new ArrayAdapter<>(getObject().getContext(),
                    android.R.layout.simple_spinner_dropdown_item, new ArrayList<>()));
        }
        return (ArrayAdapter<String>) getObject().getAdapter();
    }

    public void Clear() {
        adapter().clear();
    }

    public void Add(String item) {
        adapter().add(item);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }
}
