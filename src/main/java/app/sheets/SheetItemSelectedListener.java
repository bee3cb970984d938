/*
 * Spinner selection handler that writes the chosen value into a filter sheet's filter map under a
 * fixed key. Mode 0 targets a CatalogFilterSheet through putFilter; any other mode writes straight
 * into a RoomFilterSheet's filters. Both paths then refresh the visibility of the clear control.
 */
package app.sheets;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class SheetItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final ActionSheetFragment owner;
    /**
     * Only checked for null. When it is present, the spinner's own item text becomes the filter
     * value; when it is null, the position number does.
     */
    public final ArrayList items;
    public final String key;

    public SheetItemSelectedListener(ActionSheetFragment owner, ArrayList items, String key, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
        this.key = key;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        String value;
        switch (this.mode) {
            case 0:
                // Position 0 means no filter, so the key is removed. Example: with items null,
                // position 2 stores "2". With items set, position 2 stores the adapter's item at
                // index 2, which must be a String or the cast throws.
                if (position != 0) {
                    if (items != null) {
                        value = (String) parent.getItemAtPosition(position);
                        ((CatalogFilterSheet) this.owner).putFilter(key, value);
                    } else {
                        value = String.valueOf(position);
                        ((CatalogFilterSheet) this.owner).putFilter(key, value);
                    }
                } else {
                    ((CatalogFilterSheet) this.owner).filters.remove(key);
                }

                ((CatalogFilterSheet) this.owner).updateClearVisibility();
                return;
            default:
                if (position != 0) {
                    if (items != null) {
                        value = (String) parent.getItemAtPosition(position);
                        ((RoomFilterSheet) this.owner).filters.put(key, value);
                    } else {
                        value = String.valueOf(position);
                        ((RoomFilterSheet) this.owner).filters.put(key, value);
                    }
                } else {
                    ((RoomFilterSheet) this.owner).filters.remove(key);
                }

                ((RoomFilterSheet) this.owner).updateClearVisibility();
        }

    }

    /**
     * When nothing is selected, the filters stay as they are.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
