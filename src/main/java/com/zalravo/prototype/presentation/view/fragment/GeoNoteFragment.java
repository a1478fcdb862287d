/*
 * Extends the note dialog with a read-only location row for a GeoNoteModel. newInstance puts the
 * model in the arguments, and onCreate takes it from the saved state or the arguments.
 * onCreateView shows the model's address with a tap that opens maps through MainNavigator, and
 * onSaveInstanceState writes the model back under the same key.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.callback.BooleanCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.timeline.data.params.GeoNoteModel;
import com.zalravo.prototype.presentation.navigator.MainNavigator;
import com.obviren.mobile.R;

import javax.inject.Inject;

public class GeoNoteFragment extends NoteFragment {

    @Inject
    public MainNavigator navigator;

    @BindView(R.id.geo_textview)
    public TextView locationCompoundTextView;

    public GeoNoteModel geoNote;

    /**
     * putTextArgument replaces the whole arguments bundle, so it has to run before the model is
     * added. A null model is left out, which leaves geoNote null in onCreate.
     */
    public static GeoNoteFragment newInstance(String title, GeoNoteModel geoNote, BooleanCallback<String> callback) {
        final GeoNoteFragment fragment = new GeoNoteFragment();
        fragment.callback = callback;
        putTextArgument(fragment, title);
        if (geoNote != null) {
            fragment.getArguments().putSerializable("GEO_NOTE_KEY", geoNote);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read without a null check, so an instance must be created with arguments
        // set, as newInstance does.
        Bundle arguments = getArguments();

        ZalravoApp.getAppComponent().injectGeoNoteFragment(this);

        // A saved model wins over the one passed in the arguments
        if (savedInstanceState != null
                && savedInstanceState.containsKey("GEO_NOTE_KEY")
                && savedInstanceState.getSerializable("GEO_NOTE_KEY") != null
        ) {
            geoNote = (GeoNoteModel) savedInstanceState.getSerializable("GEO_NOTE_KEY");
        } else if (arguments.containsKey("GEO_NOTE_KEY")) {
            geoNote = (GeoNoteModel) arguments.getSerializable("GEO_NOTE_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        // Without a model the row keeps whatever visibility the layout gives it and gets no click
        // handler.
        if (geoNote != null) {
            locationCompoundTextView.setVisibility(View.VISIBLE);
            locationCompoundTextView.setText(geoNote.getAddress());
            locationCompoundTextView.setOnClickListener((v) -> {
                try {
                    navigator.navigateToMaps(
                            getContext(),
                            geoNote.getAddress(),
                            geoNote.getLatitude(),
                            geoNote.getLongitude());
                } catch (ActivityNotFoundException anfe) {
                    // Reached when no activity can handle the maps request, so the user gets a
                    // toast instead of a crash.
                    ToastUtils.showToast(
                            ResourceUtils.getString(R.string.message_geo_no_maps),
                            getContext());
                }
            });
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null geoNote is still written; onCreate then skips the null saved value and falls back
        // to the arguments.
        outState.putSerializable("GEO_NOTE_KEY", this.geoNote);
    }
}
