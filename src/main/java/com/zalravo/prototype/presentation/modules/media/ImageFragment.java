/*
 * Shows one full-screen, zoomable image and lets the user save it to the Downloads folder. Once
 * the view exists, loadImage asks filesRepository whether the message's file was uploaded, then
 * loads either that local copy or imageUrl into photoView through Glide. ImageRetryLoadListener
 * falls back to imageUrl when a local load fails, and shows btnRetry when a remote load fails. A
 * download tap checks the storage permission and asks about overwriting an existing file. The
 * answer goes through resultSubject to startImageDownload, whose completion snackbar opens the
 * saved file.
 */
package com.zalravo.prototype.presentation.modules.media;

import android.Manifest;
import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import app.chat.icons.DimensionUtils;
import app.chat.icons.PermissionHelper;
import app.chat.icons.ResourceUtils;
import app.chat.icons.SnackbarUtils;
import app.chat.icons.ToastUtils;
import app.network.rx.RxTransformers;
import app.fileupload.DownloadFileRestRepository;
import app.fileupload.FileHelper;
import app.fileupload.NoAppException;
import rx.subscriptions.CompositeSubscription;
import app.config.StorageVersion;
import rx.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravo.prototype.data.repository.room.RoomFilesRepository;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.bumptech.glide.Glide;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.obviren.mobile.R;

import java.io.File;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends androidx.fragment.app.Fragment {

    public static String TAG = ImageFragment.class.getSimpleName();

    @BindView(R.id.photo_container)
    public PhotoView photoView;

    @BindView(R.id.progress)
    public ProgressBar progressBar;

    @BindView(R.id.btnRetry)
    public Button btnRetry;

    @BindView(R.id.rl_download_container)
    public RelativeLayout container;

    @BindView(R.id.ib_download)
    public ImageView downLoadButton;

    @Inject
    public DownloadFileRestRepository fileDownloader;

    @Inject
    public RoomFilesRepository filesRepository;

    /**
     * Adds zoom and pan gestures to photoView; ImageRetryLoadListener calls update on it once the
     * full image is set, so the gestures follow the new drawable.
     */
    public PhotoViewAttacher photoViewAttacher;

    /**
     * Set by downloadClickListener to the saved file's URI just before it is handed to the
     * chooser.
     */
    public Uri fileUri;
    public String previewUrl;
    /**
     * Local copy of the image; loadImage replaces it with the stored upload info's local URI when
     * that file is marked uploaded.
     */
    public String localUri;
    public String feedEntityId;
    /**
     * Set to true by ImageRetryLoadListener when the full image is shown; startLoadImage does
     * nothing once it is true, so a repeated loadImage never reloads a displayed image.
     */
    public boolean imageLoaded = false;
    public String imageUrl;
    /**
     * Last path segment of imageUrl, set in subscribeOnDialog; the overwrite check, the download
     * and the open step all find the saved file by this name.
     */
    public String fileName;
    /**
     * Built from the URL's extension when a download completes, and read when the file is opened.
     */
    public String mimeType;
    /**
     * Holds the single resultSubject subscription; cleared in onDestroy.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Carries the overwrite decision from checkIfFileAlreadyDownloaded to the subscriber added in
     * subscribeOnDialog: true starts a download, false does nothing.
     */
    public caltarex.rj0.b<Boolean> resultSubject = caltarex.rj0.b.create();

    /**
     * The bundle keys must match those read in onCreate and written in onSaveInstanceState.
     */
    public static ImageFragment newInstance(String imageUrl, String previewUrl, String localUri, String feedEntityId) {
        Bundle args = new Bundle();
        args.putString("IMAGE_URL", imageUrl);
        args.putString("PREVIEW", previewUrl);
        args.putString("LOCAL_URI", localUri);
        args.putString("feed_entity_id", feedEntityId);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the image sized to the screen, with the placeholder drawable as a thumbnail while the
     * full image loads. With isLocal true and a non-empty localUri it uses the local copy,
     * otherwise imageUrl. It does nothing when imageUrl is empty or the image is already loaded.
     */
    public final void startLoadImage(boolean isLocal) {
        if (!TextUtils.isEmpty(imageUrl) && !imageLoaded) {
            String url = isLocal && !localUri.isEmpty() ? localUri : imageUrl;
            progressBar.setVisibility(View.VISIBLE);
            // Deferred through photoView's message queue, so the Glide requests are built on the
            // UI thread after the current work finishes.
            photoView.post(() -> {
                DisplayMetrics displayMetrics = DimensionUtils.getDisplayMetrics(getContext());
                // The thumbnail has its own listener, which only toggles the progress bar; the
                // fallback and retry handling sits on the main request's listener.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(ZalravoApp.getAppContext()).load(R.drawable.photo_placeholder)
                        .apply(RequestOptions.overrideOf(displayMetrics.widthPixels, displayMetrics.heightPixels))
                        .listener(new ImageLoadListener(this));
                // The override asks Glide to decode at the screen's pixel width and height rather
                // than at the view's measured size.
                Glide.with(requireActivity()).load(url)
                        .thumbnail(thumbnailRequest)
                        .apply(RequestOptions.overrideOf(displayMetrics.widthPixels, displayMetrics.heightPixels))
                        .addListener(new ImageRetryLoadListener(this, isLocal))
                        .into(photoView);
            });
        }
    }

    /**
     * Where StorageVersion reports that writes need no permission, this goes straight to
     * subscribeOnDialog. Otherwise it requests WRITE_EXTERNAL_STORAGE, continues only when the
     * permission is granted, and shows a toast when it is denied.
     */
    @OnClick(R.id.ib_download)
    public void downloadImage() {
        if (StorageVersion.canWriteWithoutPermission()) {
            subscribeOnDialog();
        } else {
            PermissionHelper.requestPermission(ZalravoApp.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, null,
                    new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            subscribeOnDialog();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            ToastUtils.showToast(ResourceUtils.getString(R.string.grant_permissions), getContext());
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continues the request without showing a rationale of its own.
                            token.continuePermissionRequest();
                        }
                    });
        }
    }

    public final void subscribeOnDialog() {
        int i = imageUrl.lastIndexOf("/");
        this.fileName = imageUrl.substring(i + 1);
        // Subscribes only once per fragment, so repeated taps reuse this subscriber and one
        // onNext(true) starts one download, not one per tap.
        if (!subscriptions.hasSubscriptions())
            subscriptions.add(resultSubject.subscribe(flag -> {
                if (flag) {
                    progressBar.setVisibility(View.VISIBLE);
                    startImageDownload(imageUrl, fileName);
                }
            }, throwable -> {
            }));
        // Must run after the subscription exists, because when no earlier file is found this emits
        // true synchronously.
        checkIfFileAlreadyDownloaded(fileName);
    }

    /**
     * Looks for an earlier copy, both as a plain file under Downloads in external storage and,
     * where MediaStore is used, through FileHelper's lookup. If either is found the user is asked
     * about overwriting; otherwise true is emitted at once.
     */
    public final void checkIfFileAlreadyDownloaded(String fileName) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName);
        Uri uri = null;
        ContentResolver resolver = null;
        if (StorageVersion.usesMediaStore()) {
            resolver = ZalravoApp.getAppContext().getContentResolver();
            uri = FileHelper.instance.findDownloadUri(resolver, fileName);
        }
        // A null or Uri.EMPTY lookup result counts as not found.
        if (file.exists() || (uri != null && !uri.equals(Uri.EMPTY))) {
            ContentResolver finalResolver = resolver;
            Uri finalUri = uri;
            new MaterialDialog.Builder(getContext())
                    .title(R.string.overwrite_title)
                    .content(R.string.overwrite_body)
                    .positiveText(ResourceUtils.getString(R.string.yes))
                    .negativeText(ResourceUtils.getString(R.string.no))
                    .onPositive((dialog, which) -> {
                        // Deletes through the content resolver when a MediaStore entry was found,
                        // and deletes the plain file otherwise; either way true follows so the
                        // download starts.
                        if (StorageVersion.usesMediaStore() && finalUri != null && !finalUri.equals(Uri.EMPTY)) {
                            finalResolver.delete(finalUri, null, null);
                        } else {
                            file.delete();
                        }
                        resultSubject.onNext(true);
                    })
                    .onNegative((dialog, which) -> resultSubject.onNext(false))
                    .show();
        } else
            resultSubject.onNext(true);
    }

    /**
     * The error callback hides the progress bar and shows a general error toast for any error
     * except NoAppException. The progress callback treats total equal to read as completion.
     */
    public final void startImageDownload(String url, String fileName) {
        fileDownloader.download(feedEntityId, url, fileName, error -> {
            progressBar.setVisibility(View.GONE);
            if (!(error instanceof NoAppException)) {
                error.printStackTrace();
                ToastUtils.showToast(R.string.error_general_description, ZalravoApp.getAppContext());
            }
        }, (total, read) -> {
            if (total == read) {
                // Skipped when the fragment is detached, since the completion UI needs the
                // activity to reach the UI thread.
                if (getActivity() != null) {
                    // For .../cat.jpg the extension is jpg, so mimeType becomes image/jpg.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    mimeType = buildMimeType(extension);
                    getActivity().runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        String message = ResourceUtils.getString(R.string.download_complete);
                        String openCaption = ResourceUtils.getString(R.string.open_file);
                        SnackbarUtils.showSnackbar(photoView, message, openCaption, 5000, downloadClickListener);
                    });
                }
            }
        }, false);
    }

    public View.OnClickListener downloadClickListener = view -> {
        if (StorageVersion.usesMediaStore()) {
            fileUri = FileHelper.instance.findDownloadUri(ZalravoApp.getAppContext().getContentResolver(), this.fileName);
        } else {
            String pathToMyAttachedFile   = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File file = new File(pathToMyAttachedFile, this.fileName);
            fileUri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                fileUri = FileProvider.getUriForFile(ZalravoApp.getAppContext(), "com.obviren.mobile.provider", file);
        }
        FileHelper.instance.openFileWithChooser(fileUri, mimeType, exception -> ToastUtils.showToast(R.string.no_application_for_type, ZalravoApp.getAppContext()));
    };

    /**
     * Restores the four strings from the arguments on first creation and from the saved bundle
     * afterwards. setRetainInstance keeps this instance, with its fields and subscription, across
     * configuration changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalravoApp.getAppComponent().injectImageFragment(this);
        setRetainInstance(true);
        if (null == savedInstanceState) {
            imageUrl = getArguments().getString("IMAGE_URL");
            previewUrl = getArguments().getString("PREVIEW");
            localUri = getArguments().getString("LOCAL_URI");
            feedEntityId = getArguments().getString("feed_entity_id");
        } else {
            imageUrl = savedInstanceState.getString("IMAGE_URL");
            previewUrl = savedInstanceState.getString("PREVIEW");
            localUri = savedInstanceState.getString("LOCAL_URI");
            feedEntityId = savedInstanceState.getString("feed_entity_id");
        }
    }

    /**
     * Binds the views and makes btnRetry hide itself and call loadImage again. It also attaches
     * zoom support, moves the download bar below the status bar, and hides the download button
     * when URLUtil does not accept imageUrl as a URL.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, v);
        btnRetry.setOnClickListener(view -> {
            btnRetry.setVisibility(View.GONE);
            loadImage();
        });
        photoViewAttacher = new PhotoViewAttacher(photoView);
        ((RelativeLayout.LayoutParams) this.container.getLayoutParams()).setMargins(0, getStatusBarHeight(), 0, 0);
        if (!URLUtil.isValidUrl(imageUrl))
            downLoadButton.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here because startLoadImage needs the bound progressBar and photoView.
        loadImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing means onNext values no longer start downloads for this fragment.
        subscriptions.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("IMAGE_URL", imageUrl);
        outState.putString("PREVIEW", previewUrl);
        outState.putString("LOCAL_URI", localUri);
        outState.putString("feed_entity_id", feedEntityId);
    }

    /**
     * Prefixes the extension with image/: png gives image/png, and an empty extension gives
     * image/.
     */
    public final String buildMimeType(String extension) {
        return "image/" + extension;
    }

    public int getLayoutId() {
        return R.layout.fragment_image;
    }

    /**
     * Reads the platform status_bar_height dimension, or returns 0 when that resource is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads the upload state for feedEntityId on the schedulers RxTransformers supplies. An
     * uploaded file is loaded from its stored local URI; otherwise imageUrl is used, including
     * when no state exists. Errors are ignored.
     */
    public final void loadImage() {
        Observable.fromCallable(() -> filesRepository.getFileUploadStateInfoByMessageId(feedEntityId))
                .compose(RxTransformers.applySchedulers())
                .subscribe(fileUploadStateInfo -> {
                    if (fileUploadStateInfo != null && fileUploadStateInfo.isUploaded()) {
                        localUri = fileUploadStateInfo.getLocalUri();
                        startLoadImage(true);
                    } else {
                        startLoadImage(false);
                    }
                }, throwable -> {
                });
    }
}
