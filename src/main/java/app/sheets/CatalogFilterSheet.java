/*
 * Bottom sheet that edits the catalog filters, a map from filter name to string value. onCreate
 * loads the option lists from comma-separated preferences. It then fills the map from the parent
 * CatalogFragment, or from saved state when the parent has none. onCreateView builds the spinners,
 * the watch-list switch and the multi-choice pickers, and selects each one from the map. Listener
 * objects get this sheet and a numeric action code. onStart resets every control whenever the map
 * is still empty.
 */
package app.sheets;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import app.media.MultiChoiceDialog;
import app.storage.async.MultiCallback;
import app.widgets.CheckedChangeListener;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.ui.fragments.tabs.CatalogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class CatalogFilterSheet extends ActionSheetFragment {
    /**
     * setupSpinner expects list-backed filters to hold the list text itself, and resource-backed
     * filters to hold a position written as a decimal string.
     */
    public ArrayMap<String, String> filters = new ArrayMap<>();
    public ArrayList<String> genres = new ArrayList<>();
    public ArrayList<String> tags = new ArrayList<>();
    /**
     * Filled only in onCreate. countries itself later gains a placeholder at index 0, while years
     * is only copied before its placeholders are added.
     */
    public ArrayList<String> years, countries;
    public TextView clearButton, tagsView, genresView;
    public Spinner yearFromSpinner, yearToSpinner, countriesSpinner, categorySpinner, sortingSpinner, statusSpinner, translateStatusSpinner;
    public SwitchCompat excludeWatchListSwitch;
    public MultiChoiceDialog genresPicker, tagsPicker;

    public CatalogFilterSheet(){}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing preference falls back to "0", which splits into a one-element list. So
        // tags.size() > 1 later means at least two stored tags, as with "a,b".
        genres = new ArrayList<>(Arrays.asList(App.prefs.getString("genres", "0").split(",")));
        tags = new ArrayList<>(Arrays.asList(App.prefs.getString("tags", "0").split(",")));
        years = new ArrayList<>(Arrays.asList(App.prefs.getString("years", "0").split(",")));
        countries = new ArrayList<>(Arrays.asList(App.prefs.getString("countries", "0").split(",")));

        // The parent's map takes precedence over saved state. It is copied, so putFilter calls
        // here leave the parent's own map unchanged.
        ArrayMap<String, String> localFilters = ((CatalogFragment) requireParentFragment()).getFilters();
        if(localFilters != null) {
            filters = new ArrayMap<>(localFilters);
        } else if(savedInstanceState != null) {
            // Every string entry of the bundle is a filter, matching onSaveInstanceState, which
            // writes one string per filter; the dialog's own entries hold no string.
            String [] keys = savedInstanceState.keySet().toArray(new String[0]);
            for (String key : keys) {
                if (savedInstanceState.get(key) instanceof String) {
                    putFilter(key, savedInstanceState.getString(key));
                }
            }
        }
    }

    @Override
    public final View onCreateView(final @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bottom_sheet_filter, container, false);

        clearButton = view.findViewById(R.id.clear);
        clearButton.setOnClickListener(new SheetClickListener(this, 0));

        // The same empty-categories check also hides the watch-list switch below.
        if (!AppSettings.getCategories().isEmpty()) {
            view.findViewById(R.id.title_category).setVisibility(View.VISIBLE);
            view.findViewById(R.id.container_category).setVisibility(View.VISIBLE);
        }

        yearFromSpinner = view.findViewById(R.id.spinner_year_from);
        yearToSpinner = view.findViewById(R.id.spinner_year_to);
        countriesSpinner = view.findViewById(R.id.spinner_countries);
        categorySpinner = view.findViewById(R.id.spinner_category);
        sortingSpinner = view.findViewById(R.id.spinner_sorting);
        statusSpinner = view.findViewById(R.id.spinner_status);
        translateStatusSpinner = view.findViewById(R.id.spinner_translate_status);
        excludeWatchListSwitch = view.findViewById(R.id.exclude_watch_list);
        // The listener is attached before setChecked below, so restoring a stored "exclude_wl"
        // filter also notifies it.
        excludeWatchListSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1, this));

        if (AppSettings.getCategories().isEmpty()) {
            excludeWatchListSwitch.setVisibility(View.GONE);
        } else if (filters.containsKey("exclude_wl")) {
            excludeWatchListSwitch.setChecked(true);
        }

        genresView = view.findViewById(R.id.genres);
        final RelativeLayout genresContainer = view.findViewById(R.id.genres_container);

        // tagsView and tagsPicker are only assigned when two or more tags are stored, which is why
        // resetFilters repeats this check.
        if(tags.size() > 1){
            view.findViewById(R.id.tags_ll).setVisibility(View.VISIBLE);
            tagsView = view.findViewById(R.id.tags);
            tagsPicker = createMultiSelect(tagsView, tags, getString(R.string.filter_spinner_any), "tags");
            view.findViewById(R.id.tags_container).setOnClickListener(new SheetClickListener(this, 1));
        }

        Button showResult = view.findViewById(R.id.showResult);
        showResult.setOnClickListener(new SheetClickListener(this, 2));

        // Each year spinner gets its own copy with a leading placeholder, so position 0 means no
        // bound. Example: years [2019, 2020] gives [from-placeholder, 2019, 2020].
        final ArrayList<String> yearsFrom = new ArrayList<>(years);
        yearsFrom.add(0, getString(R.string.filter_spinner_from));
        final ArrayList<String> yearsTo = new ArrayList<>(years);
        yearsTo.add(0, getString(R.string.filter_spinner_to));
        // The placeholder goes into the field list itself, so the list passed to setupSpinner
        // matches the adapter positions for indexOf.
        countries.add(0, getString(R.string.filter_spinner_any_1));

        ArrayAdapter<String> yearFromAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, R.id.title, yearsFrom);
        ArrayAdapter<String> yearToAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, R.id.title, yearsTo);
        ArrayAdapter<String> countriesAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, R.id.title, countries);
        ArrayAdapter<CharSequence> categoryAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.categories, R.layout.spinner_item);
        ArrayAdapter<CharSequence> sortingAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.sorting, R.layout.spinner_item);
        ArrayAdapter<CharSequence> statusAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.status, R.layout.spinner_item);
        ArrayAdapter<CharSequence> translateStatusAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.translate_status, R.layout.spinner_item);

        // Passing a list makes restoring look up the stored text. Passing null makes it parse the
        // stored value as a position in the resource array.
        setupSpinner(yearFromSpinner, yearFromAdapter, "from_year", yearsFrom);
        setupSpinner(yearToSpinner, yearToAdapter, "to_year", yearsTo);
        setupSpinner(countriesSpinner, countriesAdapter, "country", countries);
        setupSpinner(categorySpinner, categoryAdapter, "category", null);
        setupSpinner(sortingSpinner, sortingAdapter, "sorting", null);
        setupSpinner(statusSpinner, statusAdapter, "status", null);
        setupSpinner(translateStatusSpinner, translateStatusAdapter, "tstatus", null);

        genresPicker = createMultiSelect(genresView, genres, getString(R.string.filter_spinner_any), "genres");
        genresContainer.setOnClickListener(new SheetClickListener(this, 3));

        return view;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each filter becomes one string entry under its own key, and onCreate reads these back by
        // keeping only the string-valued entries.
        if(!filters.isEmpty()) {
            for (Map.Entry<String, String> item : filters.entrySet()) {
                outState.putString(item.getKey(), item.getValue());
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // An empty map means no filter is active, so every control is forced back to its first
        // entry and the clear button is hidden.
        if(filters.size() == 0){
            resetFilters();
        }
    }

    public final void putFilter(String key, String value){
        filters.put(key, value);
    }

    public final void updateClearVisibility(){
        clearButton.setVisibility(filters.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The map is cleared before the controls are moved back, and the clear button is updated only
     * after every control has changed.
     */
    public final void resetFilters() {
        filters.clear();

        yearFromSpinner.setSelection(0);
        yearToSpinner.setSelection(0);
        countriesSpinner.setSelection(0);
        categorySpinner.setSelection(0);
        sortingSpinner.setSelection(0);
        statusSpinner.setSelection(0);
        translateStatusSpinner.setSelection(0);
        excludeWatchListSwitch.setChecked(false);

        // Only the picker's checked flags and the label are reset; the picker object is kept.
        Arrays.fill(genresPicker.checked, false);
        genresView.setText(getString(R.string.filter_spinner_any));

        if(tags.size() > 1){
            tagsView.setText(getString(R.string.filter_spinner_any));
            Arrays.fill(tagsPicker.checked, false);
        }

        updateClearVisibility();
    }

    /**
     * The genres parameter also receives the tag list. A stored filter under type is applied to
     * the picker and shown verbatim in the target view; otherwise the view keeps its layout text.
     */
    public final MultiChoiceDialog createMultiSelect(TextView targetView, ArrayList<String> genres, String placeholder, String type) {
        MultiChoiceDialog picker = new MultiChoiceDialog(requireContext(), genres, placeholder, new MultiCallback(this, targetView, placeholder, type, 5));
        if(filters.containsKey(type)) {
            String value = filters.get(type);
            picker.setSelection(value);
            targetView.setText(value);
        }
        return picker;
    }

    /**
     * The adapter is set before restoring so that setSelection has items to pick from. Example: a
     * stored from_year of "2020" in [placeholder, 2019, 2020] selects position 2, and a stored
     * sorting of "3" selects position 3.
     */
    public final void setupSpinner(Spinner spinnerTarget, ArrayAdapter adapter, String type, ArrayList list){
        spinnerTarget.setAdapter(adapter);
        spinnerTarget.setOnItemSelectedListener(new SheetItemSelectedListener(this, list, type, 0));
        if(filters.containsKey(type)) {
            Object filterValue = filters.get(type);
            spinnerTarget.setSelection(list != null ? list.indexOf(filterValue) : Integer.parseInt((String) filterValue));
        }
    }
}
