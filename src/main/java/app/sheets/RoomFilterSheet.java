/*
 * Bottom sheet that edits room filters held in a string map. It offers spinners for privacy,
 * category and country, plus a multi-choice genres picker. The map is filled from a "filters"
 * argument string when one is present, otherwise from saved state. onCreateView then preselects
 * each control from the map. Click listeners reset the map or pass it to the parent RoomFragment,
 * and onStart resets the controls whenever the map is empty.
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

import app.media.MultiChoiceDialog;
import app.storage.async.MultiCallback;

import com.evletia.adrama.App;
import com.evletia.adrama.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoomFilterSheet extends ActionSheetFragment {
    public final ArrayMap<String, String> filters = new ArrayMap<>();
    /**
     * Both lists are read when the object is constructed, so App.prefs must be ready by then. A
     * missing preference yields the single entry "0".
     */
    public final ArrayList<String> countries = new ArrayList<>(Arrays.asList(App.prefs.getString("countries", "0").split(",")));
    public final ArrayList<String> genres = new ArrayList<>(Arrays.asList(App.prefs.getString("genres", "0").split(",")));
    public TextView clearButton, genresView;
    public Spinner categorySpinner, privateSpinner, countriesSpinner;
    public MultiChoiceDialog genresPicker;

    public RoomFilterSheet() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null && getArguments().getString("filters", null) != null){
            // filters arrive as "key=value" pairs separated by commas
            Matcher matcher = Pattern.compile("([a-z]+)=([^,}]+)").matcher(getArguments().getString("filters"));
            // Keys are runs of lowercase letters, and values stop at a comma or a closing brace.
            // For example, "{country=2, category=1}" yields country "2" and category "1"; find
            // skips the brace and the space.
            while (matcher.find()) {
                if(matcher.group(1) != null && matcher.group(2) != null) {
                    filters.put(matcher.group(1), matcher.group(2));
                }
            }
        } else if (savedInstanceState != null){
            for (String val : savedInstanceState.keySet()) {
                // Only string entries are filters; the dialog's own entries hold no string.
                if (savedInstanceState.get(val) instanceof String) {
                    filters.put(val, savedInstanceState.getString(val));
                }
            }
        }
    }

    @Override
    public final View onCreateView(final @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bottom_sheet_filter_room, container, false);
        clearButton = view.findViewById(R.id.clear);
        clearButton.setOnClickListener(new RoomFilterClickListener(this, 0));

        privateSpinner = view.findViewById(R.id.spinner_private);
        categorySpinner = view.findViewById(R.id.spinner_category);
        countriesSpinner = view.findViewById(R.id.spinner_countries);
        genresView = view.findViewById(R.id.genres);
        final RelativeLayout genresContainer = view.findViewById(R.id.genres_container);
        final Button showResult = view.findViewById(R.id.showResult);
        showResult.setOnClickListener(new RoomFilterClickListener(this, 1));

        // The placeholder goes into the shared field list, so index 0 means any country and
        // indexOf in setupSpinner matches the adapter positions.
        countries.add(0, getString(R.string.filter_spinner_any_1));

        ArrayAdapter<CharSequence> privateAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.private_room, R.layout.spinner_item);
        ArrayAdapter<CharSequence> categoryAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.categories, R.layout.spinner_item);
        ArrayAdapter<String> countriesAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, R.id.title, countries);

        setupSpinner(privateSpinner, privateAdapter, "private", null);
        setupSpinner(categorySpinner, categoryAdapter, "category", null);
        setupSpinner(countriesSpinner, countriesAdapter, "country", countries);

        // A stored genres value is applied to the picker and shown verbatim; otherwise the view
        // keeps its layout text.
        genresPicker = new MultiChoiceDialog(requireContext(), genres, getString(R.string.filter_spinner_any), new MultiCallback(this, genresView, getString(R.string.filter_spinner_any), "genres", 6));
        if(filters.containsKey("genres")){
            String genresVal = filters.get("genres");
            genresPicker.setSelection(genresVal);
            genresView.setText(genresVal);
        }
        genresContainer.setOnClickListener(new RoomFilterClickListener(this, 2));
        return view;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each filter is saved as one string entry under its key, and onCreate keeps only the
        // string entries when reading them back.
        if(!filters.isEmpty()) {
            for (Map.Entry<String, String> item : filters.entrySet()) {
                outState.putString(item.getKey(), item.getValue());
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // An empty map puts country and category back on position 0 and clears the genres
        // selection.
        if(filters.size() == 0){
            resetFilters();
        }
    }

    public final void updateClearVisibility(){
        clearButton.setVisibility(filters.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The map is cleared first, and the clear button is updated last, after the controls have
     * changed.
     */
    public final void resetFilters() {
        filters.clear();
        countriesSpinner.setSelection(0);
        categorySpinner.setSelection(0);
        Arrays.fill(genresPicker.checked, false);
        genresView.setText(getString(R.string.filter_spinner_any));
        updateClearVisibility();
    }

    /**
     * A list-backed spinner looks up the stored text with indexOf, while a resource-backed one
     * parses the value as a position; for example, private "1" selects position 1.
     */
    public final void setupSpinner(Spinner spinnerTarget, ArrayAdapter adapter, String type, ArrayList list){
        spinnerTarget.setAdapter(adapter);
        spinnerTarget.setOnItemSelectedListener(new SheetItemSelectedListener(this, list, type, 1));
        if(filters.containsKey(type)) {
            Object filterValue = filters.get(type);
            spinnerTarget.setSelection(list != null ? list.indexOf(filterValue) : Integer.parseInt((String) filterValue));
        }
    }

}
