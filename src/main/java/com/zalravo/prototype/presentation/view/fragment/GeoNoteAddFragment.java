/*
 * Shows the note entry dialog with a location row that tries to attach the device's current place
 * to the new note. onCreate creates the subscription holder and injects the repository and
 * preferences. onCreateView wires the buttons and picks the row's first state from geoNote, the
 * isAmojoOff preference or a silent lookup. getCurrentLocation routes each lookup result to one of
 * the show methods, and each of those sets the row's text, color, icon and click action. The
 * geoNote field links these states to the confirm button, which turns it into a typed NoteModel
 * for callback2.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chat.icons.KeyboardUtils;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.network.rx.RxTransformers;
import rx.subscriptions.CompositeSubscription;
import common.geo.GeoNoteRepository;
import app.callback.BooleanCallback;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.geo.model.data.GeoLocationResponse;
import com.zalravo.prototype.presentation.modules.timeline.data.params.GeoNoteModel;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.obviren.mobile.R;

import javax.inject.Inject;

public class GeoNoteAddFragment extends GeoNoteFragment {

    public static final String TAG2 = GeoNoteAddFragment.class.getSimpleName();

    @Inject
    public GeoNoteRepository geoNoteRepository;

    @Inject
    public SharedPreferencesHelper preferencesHelper;

    @BindDrawable(R.drawable.ic_geo_light)
    public Drawable geoLocationMarkerDrawable;

    @BindDrawable(R.drawable.ic_geo_delete)
    public Drawable getGeoLocationDeleteDrawable;

    @BindDrawable(R.drawable.ic_geo_error)
    public Drawable geoLocationErrorDrawable;

    @BindColor(R.color.textNoteContactColor)
    public ColorStateList colorTextEnabled;

    @BindColor(R.color.textColorSecondaryDisabled)
    public ColorStateList colorTextDisabled;

    /**
     * Holds every location request that getCurrentLocation makes; it is created in onCreate and
     * unsubscribed in onDestroyView.
     */
    public CompositeSubscription subscription;

    public Runnable searchingAction = this::showSearching;

    /**
     * Receives the finished note; onCreate dismisses the dialog while this is still null.
     */
    public BooleanCallback<NoteModel> callback2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 111 is the request code of the location settings resolution
        if (requestCode == 111) {
            // A declined settings dialog drops back to the tap-to-add state. On OK the lookup runs
            // again with tip set, so a null result now shows the hint toast.
            if (resultCode != Activity.RESULT_OK) {
                showAddLocationAction();
            } else {
                getCurrentLocation(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscription = new CompositeSubscription();
        ZalravoApp.getAppComponent().injectGeoNoteAddFragment(this);

        // The base onCreate skips its own callback check for fragments tagged TAG2, so this check
        // on callback2 takes its place.
        if (callback2 == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Does not call the parent onCreateView, so GeoNoteFragment's maps click handler is never
        // set here; the location row's listener comes only from the show methods below.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.note_fragment, container, false);

        ButterKnife.bind(this, view);

        cancelBtn.setOnClickListener(v -> v.post(this::dismiss));
        confirmBtn.setOnClickListener(v -> confirmBtn.post(() -> {
            final String enteredText = value.getText().toString().trim();
            if (!TextUtils.isEmpty(enteredText)) {
                final NoteModel model = new NoteModel();
                // A stored location makes this a geo note, type 24 with the GeoNoteModel attached,
                // for example after a successful lookup; without one the note is type 4 and
                // carries text only.
                if (this.geoNote != null) {
                    model.setNoteType(24);
                    model.setCustomObject(this.geoNote);
                } else {
                    model.setNoteType(4);
                }
                model.setText(enteredText);
                callback2.onResult(model);
                // Hiding the keyboard and dismissing are posted after the callback has the model,
                // so they run on later passes of the view's queue.
                v.post(() -> KeyboardUtils.hideKeyboardSoon(getActivity()));
                v.post(this::dismiss);
            } else {
                ToastUtils.showToast(R.string.please_fill_the_text, getContext());
            }
        }));

        value.setText(text);
        value.post(() -> value.setSelection(value.length()));

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        locationCompoundTextView.setVisibility(View.VISIBLE);

        // Order matters here. An existing geoNote, such as one restored by the parent's onCreate,
        // is shown without a new lookup. The preference is checked only when there is no geoNote,
        // and the automatic lookup passes tip false so no toast appears unprompted.
        if (geoNote != null) {
            showAddress(geoNote.getAddress());
        } else if (preferencesHelper.isAmojoOff()) {
            locationCompoundTextView.setVisibility(View.GONE);
        } else {
            getCurrentLocation(false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any lookup still running so its result does not reach views that are being torn
        // down.
        subscription.unsubscribe();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showSearching() {
        setLocationState(ResourceUtils.getString(R.string.message_geo_search), colorTextDisabled, null, null, null, null);
    }

    public void showAddress(String address) {
        setLocationState(address, colorTextDisabled, null, null, getGeoLocationDeleteDrawable, null);
        locationCompoundTextView.setOnClickListener(getGeoRemoveOnClickListener());
    }

    public void showLocationUnavailable() {
        setLocationState(ResourceUtils.getString(R.string.message_geo_not_available), colorTextDisabled, geoLocationErrorDrawable, null, null, null);
        locationCompoundTextView.setOnClickListener(getGeoRemoveOnClickListener());
    }

    /**
     * Launches the system dialog that can turn on the needed location settings; its answer comes
     * back through onActivityResult under request code 111.
     */
    public void resolveLocationSettings(LocationSettingsResult result) {
        try {
            startIntentSenderForResult(result.getStatus().getResolution().getIntentSender(), 111, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException se) {
        }
    }

    /**
     * tip is true when the user asked for the lookup, either by tapping the add state or by
     * accepting the settings dialog, and false for the automatic lookup on open.
     */
    public final void getCurrentLocation(boolean tip) {
        subscription.add(geoNoteRepository
                .requestGeoLocation(tip)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.applyOpBefore(searchingAction))
                .subscribe(result -> {
                    if (result != null) {
                        // SUCCESS shows the address and keeps the model for confirm;
                        // RESOLUTION_REQUIRED hands the settings result to
                        // resolveLocationSettings; SETTINGS_CHANGE_UNAVAILABLE and any other code
                        // show the unavailable state.
                        final int statusCode = result.getLocationSettingsResult().getStatus().getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                showAddress(result.getGeoNoteModel().getAddress());
                                this.geoNote = result.getGeoNoteModel();
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                resolveLocationSettings(result.getLocationSettingsResult());
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            default:
                                showLocationUnavailable();
                                break;
                        }
                    } else {
                        // With a null result, only a user-started lookup shows the hint toast;
                        // both cases fall back to the add action.
                        if (tip) {
                            showMessage(ResourceUtils.getString(R.string.message_geo_allow_location_services));
                        }
                        showAddLocationAction();
                    }
                }, error -> showLocationUnavailable()));
    }

    /**
     * Sets all four compound drawable slots on every call, so each state replaces the previous
     * icons, and a null slot clears that side.
     */
    public final void setLocationState(final String text, final ColorStateList colorStateList,
                                  final Drawable drawableLeft, final Drawable drawableTop, final Drawable drawableRight, final Drawable drawableBottom) {
        setLocationTextAndIcons(text, drawableLeft, drawableTop, drawableRight, drawableBottom);
        locationCompoundTextView.setTextColor(colorStateList);
    }

    public final void setLocationTextAndIcons(final String text, final Drawable drawableLeft,
                                         final Drawable drawableTop, final Drawable drawableRight, final Drawable drawableBottom) {
        locationCompoundTextView.setText(text);
        locationCompoundTextView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    public void showAddLocationAction() {
        setLocationState(ResourceUtils.getString(R.string.message_geo_add), colorTextEnabled, geoLocationMarkerDrawable, null, null, null);
        locationCompoundTextView.setOnClickListener(getGeoAddOnClickListener());
        // Clearing geoNote makes a later confirm produce a plain type 4 note, so removing the
        // address also removes it from the note.
        this.geoNote = null;
    }

    public void showMessage(String message) {
        ToastUtils.showToast(message, getContext());
    }

    public final View.OnClickListener getGeoAddOnClickListener() {
        // Tapping the add state starts a lookup with tip true, while tapping an address or the
        // unavailable state returns to the add state through the remove listener.
        return (v) -> GeoNoteAddFragment.this.getCurrentLocation(true);
    }

    public final View.OnClickListener getGeoRemoveOnClickListener() {
        return (v) -> GeoNoteAddFragment.this.showAddLocationAction();
    }
}
