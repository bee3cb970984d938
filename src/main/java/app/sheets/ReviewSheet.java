/*
 * Bottom sheet for writing or editing a release review, backed by a review_draft table that keeps
 * unsent text per release. Arguments supply the release id, any existing text, the rating, the
 * comments flag and the review type; saved state overrides the numeric values. onCreateDialog runs
 * before onCreateView and fetches the database helper that the draft query needs. The text field
 * uses SpoilerActionCallback for both of its action menus, and onDestroyView writes or removes the
 * draft.
 */
package app.sheets;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.ClickDispatcher;

import app.listeners.ReviewTypeSelectionListener;
import app.storage.EpisodeDatabase;

public class ReviewSheet extends BottomSheetDialogFragment {
    /**
     * A single instance serves both the selection and the insertion menus, so both offer the
     * spoiler item.
     */
    public final SpoilerActionCallback actionModeCallback = new SpoilerActionCallback(this);
    public EditText editText;
    public int releaseId, ratingVote, comments, reviewType;
    public String text, savedDraft;
    public EpisodeDatabase dbHelper;
    /**
     * Set by the close button. While it stays false, onDestroyView saves or clears the draft.
     */
    public boolean saved = false;

    public ReviewSheet() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        releaseId = requireArguments().getInt("release_id");
        // A negative vote from the arguments is raised to 0; for example, -1 becomes 0.
        ratingVote = Math.max(requireArguments().getInt("rating_vote"), 0);
        text = requireArguments().getString("text");
        comments = requireArguments().getInt("comments");
        reviewType = requireArguments().getInt("review_type");

        // Saved state replaces rating, comments and type, but text always comes from the
        // arguments.
        if(savedInstanceState != null){
            ratingVote = savedInstanceState.getInt("rating_vote");
            comments = savedInstanceState.getInt("comments");
            reviewType = savedInstanceState.getInt("review_type");
        }
    }

    @Override
    public final @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new SheetShowListener(this, 1));
        dbHelper = App.database.getEpisodeDatabase();
        return dialog;
    }

    @Override
    public final View onCreateView(final @NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_new_review, container, false);

        editText =  view.findViewById(R.id.editText);
        editText.setCustomSelectionActionModeCallback(actionModeCallback);
        // The insertion callback exists only from API 23, so on older devices the spoiler item
        // appears only while text is selected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setCustomInsertionActionModeCallback(actionModeCallback);
        }
        editText.setOnTouchListener(new ParentTouchListener());

        View tvToolBar = view.findViewById(R.id.tv);
        tvToolBar.setOnClickListener(new ReviewClickListener(this, 0));

        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        SwitchMaterial commentsBox = view.findViewById(R.id.comments);
        final View addReview = view.findViewById(R.id.add);

        // Non-empty argument text marks an existing review being edited. text must not be null,
        // since isEmpty is called on it.
        if(!text.isEmpty()){
            editText.setText(text);
            commentsBox.setChecked(comments == 1);
            ((MaterialButton) addReview).setText("Сохранить");
        }
        ratingBar.setRating(ratingVote);

        // Only the first matching row is read. A stored draft replaces the review text set above.
        Cursor draftCursor = dbHelper.database.query("review_draft", new String[]{"review_text"}, "release_id = ?",
                new String[]{String.valueOf(releaseId)}, null, null, null);
        savedDraft = null;
        if (draftCursor.getCount() > 0) {
            draftCursor.moveToNext();
            savedDraft = draftCursor.getString(draftCursor.getColumnIndex("review_text"));
        }
        draftCursor.close();

        if(savedDraft != null) {
            editText.setText(savedDraft);
        }

        Spinner spinner = view.findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(), R.array.review_type, R.layout.spinner_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new ReviewTypeSelectionListener(2, this));
        // The listener is installed before the selection, so restoring reviewType can reach it.
        spinner.setSelection(reviewType);

        view.findViewById(R.id.close).setOnClickListener(new ReviewClickListener(this, 1));
        addReview.setOnClickListener(new ClickDispatcher(this, (Object) ratingBar, commentsBox, 7));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Skipped when the sheet was closed with the close button. An unchanged existing review
        // only deletes a stored draft. Non-empty text inserts or updates the release's draft, and empty text
        // deletes an earlier non-empty draft.
        if(!saved) {
            final String noteText = editText.getText().toString();
            // Example: review "good" left as "good" removes any stored draft and returns, so an
            // unchanged edit never creates a draft.
            if(!text.isEmpty() && noteText.equals(text)) {
                if (savedDraft != null) {
                    dbHelper.database.delete("review_draft", "release_id = ?", new String[]{String.valueOf(releaseId)});
                }
                return;
            }
            if (!noteText.isEmpty()) {
                // This query only tests whether a row exists; it chooses insert for a first draft
                // and update otherwise.
                final Cursor cursor = dbHelper.database.query("review_draft", new String[]{"release_id"}, "release_id = ?",
                        new String[]{String.valueOf(releaseId)}, null, null, null);
                final int cursorCount = cursor.getCount();
                final ContentValues contentValues = new ContentValues();
                contentValues.put("review_text", noteText);
                if (cursorCount == 0) {
                    contentValues.put("release_id", releaseId);
                    dbHelper.database.insert("review_draft", null, contentValues);
                } else {
                    dbHelper.database.update("review_draft", contentValues, "release_id = ?",
                            new String[]{String.valueOf(releaseId)});
                }
                cursor.close();
            } else if(savedDraft != null && !savedDraft.isEmpty()){
                dbHelper.database.delete("review_draft", "release_id = ?", new String[]{String.valueOf(releaseId)});
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // text is not saved because onCreate always rereads it from the arguments.
        outState.putInt("rating_vote", ratingVote);
        outState.putInt("comments", comments);
        outState.putInt("review_type", reviewType);
    }
}
