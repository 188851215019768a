/*
 * Lets the user pick one image from the gallery or take one with the camera, and hands it to the
 * host as a cached copy. selectImage records the host and shows a two-choice dialog. startPicker
 * either asks for the storage permission first or launches the system screen from the fragment, if
 * set, else the activity. onActivityResult then copies the returned content Uri, or saves the
 * returned Bitmap, into the cache and wraps the file in a ChosenImage for loadImage. mActivity and
 * mFragment are shared by every step, so selectImage must run before the forwarded callbacks can
 * act.
 */
package com.belrolin.mvp.util.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belrolin.mvp.R;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one image from the gallery (request code 3111) or the camera (4222) through the system's
 * own picker screens. The picked image is copied into the app's cache and handed to the host's
 * OnImageSelectListener as a ChosenImage whose original and thumbnail paths name that copy.
 * The host forwards its onActivityResult and onRequestPermissionsResult here.
 */
public class ImageChooser {

    /**
     * The request codes also serve as permission request codes, so both forwarded callbacks can
     * ignore any other code and the host may pass every result through.
     */
    private static final int PICK_IMAGE_GALLERY = 3111;
    private static final int PICK_IMAGE_CAMERA = 4222;
    /**
     * Subfolder of the app's cache directory; newCacheFile creates it when it is missing.
     */
    private static final String CACHE_FOLDER = "picked_images";

    /**
     * Only one of mActivity and mFragment names the host that launches screens; selectImage
     * overwrites both on each call.
     */
    private Activity mActivity;
    private Fragment mFragment;
    private OnImageSelectListener mOnImageSelectListener;

    /**
     * A Builder fills only one of its host fields, so the other stays null here until selectImage
     * sets both.
     */
    public ImageChooser(Builder builder) {
        this.mActivity = builder.mActivity;
        this.mFragment = builder.mFragment;
        this.mOnImageSelectListener = builder.mOnImageSelectListener;
    }

    public interface OnImageSelectListener {
        void croppedImage(File file);

        /**
         * Called with a one-element list after each successful pick.
         */
        void loadImage(List<ChosenImage> images);
    }

    /**
     * The host (an Activity or a Fragment) both starts the pickers and receives the image, so it
     * must implement OnImageSelectListener.
     */
    public static class Builder {
        private Activity mActivity;
        private Fragment mFragment;
        private OnImageSelectListener mOnImageSelectListener;

        public Builder(Activity activity) {
            this.mActivity = activity;
            // The cast throws ClassCastException at construction if the host does not implement
            // OnImageSelectListener.
            this.mOnImageSelectListener = (OnImageSelectListener) activity;
        }

        public Builder(Fragment fragment) {
            this.mFragment = fragment;
            this.mOnImageSelectListener = (OnImageSelectListener) fragment;
        }
    }

    public void selectImage(Activity activity) {
        mActivity = activity;
        // Clearing the fragment makes permission requests and picker results go to the activity.
        mFragment = null;
        showSourceDialog(activity);
    }

    public void selectImage(Fragment fragment) {
        mFragment = fragment;
        mActivity = fragment.getActivity();
        // requireContext throws IllegalStateException if the fragment is not attached, so call
        // this only while it is attached.
        showSourceDialog(fragment.requireContext());
    }

    private void showSourceDialog(Context context) {
        // The layout must contain tvChooseFromGallery and tvTakePhoto, or findViewById returns
        // null and the next call throws.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_image_source, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
        layout.findViewById(R.id.tvChooseFromGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the picker starts, so it is not still showing when
                // the user returns.
                dialog.dismiss();
                startPicker(PICK_IMAGE_GALLERY);
            }
        });
        layout.findViewById(R.id.tvTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startPicker(PICK_IMAGE_CAMERA);
            }
        });
        dialog.show();
    }

    /**
     * Starts the gallery or camera screen for the given code; only the gallery path can stop early
     * for the storage permission.
     */
    private void startPicker(int requestCode) {
        // Before Android 13 some galleries hand back images that need the storage permission to
        // be read; the pick then resumes from onRequestPermissionsResult.
        if (requestCode == PICK_IMAGE_GALLERY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The picker's own request code is reused, so onRequestPermissionsResult knows which
            // picker to resume.
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            if (mFragment != null) {
                // A fragment makes the request itself so the answer reaches the fragment's
                // onRequestPermissionsResult and not its activity's.
                mFragment.requestPermissions(permissions, requestCode);
            } else {
                mActivity.requestPermissions(permissions, requestCode);
            }
            // Nothing starts until the permission is granted; a denial ends the pick with no
            // message.
            return;
        }

        Intent intent;
        if (requestCode == PICK_IMAGE_GALLERY) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            // Without EXTRA_OUTPUT the camera returns the photo itself in the "data" extra.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // Launching from the fragment routes the result to the fragment's onActivityResult.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, such as from an interrupted request, or a denial does nothing.
        if ((requestCode == PICK_IMAGE_GALLERY || requestCode == PICK_IMAGE_CAMERA)
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // With the permission now granted, the check in startPicker passes and the picker
            // opens.
            startPicker(requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, foreign request codes and missing data end silently.
        if ((requestCode != PICK_IMAGE_GALLERY && requestCode != PICK_IMAGE_CAMERA)
                || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A detached fragment returns a null context, and the result is then dropped.
        Context context = mFragment != null ? mFragment.getContext() : mActivity;
        if (context == null) {
            return;
        }
        try {
            ChosenImage image;
            // A returned Uri wins; otherwise the camera's small "data" Bitmap is saved.
            if (data.getData() != null) {
                image = copyToCache(context, data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                image = saveToCache(context, (Bitmap) data.getExtras().get("data"));
            } else {
                throw new IOException("The picker returned no image");
            }
            // The request code lets the listener tell a gallery pick (3111) from a camera shot
            // (4222).
            image.setRequestId(requestCode);
            List<ChosenImage> images = new ArrayList<>();
            images.add(image);
            mOnImageSelectListener.loadImage(images);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the MIME type and display name, picks an extension from them, then streams the content
     * into a new cache file.
     */
    private ChosenImage copyToCache(Context context, Uri uri) throws IOException {
        String mimeType = context.getContentResolver().getType(uri);
        String displayName = getDisplayName(context, uri);
        String extension = getExtension(displayName, mimeType);
        File file = newCacheFile(context, extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, for instance when the provider has crashed; this is
            // treated as a read failure.
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // With no MIME type from the resolver, a name of "photo.PNG" gives extension "png" and so
        // "image/png".
        ChosenImage image = newChosenImage(file, mimeType != null ? mimeType : "image/" + extension);
        image.setQueryUri(uri.toString());
        // This replaces the cache file name that newChosenImage set, so the listener sees the
        // picked file's own name while the paths name the copy.
        if (displayName != null) {
            image.setDisplayName(displayName);
        }
        return image;
    }

    private ChosenImage saveToCache(Context context, Bitmap bitmap) throws IOException {
        File file = newCacheFile(context, "jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90, so this path always yields a ".jpg" file and "image/jpeg".
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChosenImage image = newChosenImage(file, "image/jpeg");
        image.setWidth(bitmap.getWidth());
        image.setHeight(bitmap.getHeight());
        return image;
    }

    /**
     * Must run after the file is fully written, since the size is read from the file here.
     */
    private ChosenImage newChosenImage(File file, String mimeType) {
        ChosenImage image = new ChosenImage();
        image.setOriginalPath(file.getAbsolutePath());
        image.setThumbnailPath(file.getAbsolutePath());
        image.setThumbnailSmallPath(file.getAbsolutePath());
        image.setDisplayName(file.getName());
        image.setMimeType(mimeType);
        // The extension is the text after the last dot: "IMG_123.png" gives "png".
        image.setExtension(file.getName().substring(file.getName().lastIndexOf('.') + 1));
        image.setSize(file.length());
        image.setType("image");
        image.setSuccess(true);
        return image;
    }

    private File newCacheFile(Context context, String extension) throws IOException {
        File folder = new File(context.getCacheDir(), CACHE_FOLDER);
        // A missing folder is created; if that fails, the IOException becomes the toast in
        // onActivityResult.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return new File(folder, "IMG_" + System.currentTimeMillis() + "." + extension);
    }

    /**
     * Returns null when a content Uri has no DISPLAY_NAME or the query throws, so getExtension
     * falls back to the MIME type.
     */
    private String getDisplayName(Context context, Uri uri) {
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            // Non-content schemes, such as file Uris, use the last path segment as the name.
            return uri.getLastPathSegment();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The copy keeps the picked file's extension, since the upload derives its content type from
     * it; failing that, one from the MIME type ("image/png" gives "png"), else "jpg".
     */
    private String getExtension(String displayName, String mimeType) {
        // The dot must be neither first nor last: "cat.JPG" gives "jpg", while ".png" or "scan."
        // fall through to the MIME type.
        if (displayName != null && displayName.lastIndexOf('.') > 0 && displayName.lastIndexOf('.') < displayName.length() - 1) {
            return displayName.substring(displayName.lastIndexOf('.') + 1).toLowerCase();
        }
        if (mimeType != null) {
            // The platform table maps known types, for example "image/jpeg" to "jpg"; for an
            // unmapped "image/abc" the subtype "abc" is used.
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                return extension;
            }
            if (mimeType.startsWith("image/") && mimeType.length() > "image/".length()) {
                return mimeType.substring("image/".length());
            }
        }
        // Reached when there is no usable name and no MIME type.
        return "jpg";
    }
}
