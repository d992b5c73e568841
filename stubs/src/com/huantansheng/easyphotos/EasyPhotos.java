// Stand-in for EasyPhotos (com.huantansheng.easyphotos.EasyPhotos): hands on to the device's own
// picker (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE) through a headless fragment.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class EasyPhotos {

    /** Intent extra holding the ArrayList<Photo> of the requestCode variant. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    /** The engine is not needed: the system picker draws its own thumbnails. */
    public static Builder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        // isShowCamera, useWidth and imageEngine are ignored here and the device's own picker
        // opens; EasyPhotos instead shows its in-app album, which offers a camera cell when
        // isShowCamera is true.
        return new Builder(activity, false);
    }

    public static Builder createCamera(Activity activity, boolean useWidth) {
        // useWidth is ignored here; in EasyPhotos it makes the returned photos carry their width
        // and height, which this Photo has no fields for.
        return new Builder(activity, true);
    }

    public static class Builder {
        private final Activity activity;
        private final boolean camera;
        private int count = 1;
        private String authority;

        Builder(Activity activity, boolean camera) {
            this.activity = activity;
            this.camera = camera;
        }

        /** No puzzle screen here; kept for the call chain. */
        public Builder setPuzzleMenu(boolean show) {
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setFileProviderAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public void start(SelectCallback callback) {
            launch(callback, -1);
        }

        /** The result reaches the activity's onActivityResult with the photos under RESULT_PHOTOS. */
        public void start(int requestCode) {
            launch(null, requestCode);
        }

        private void launch(SelectCallback callback, int requestCode) {
            HostFragment fragment = new HostFragment();
            fragment.callback = callback;
            fragment.requestCode = requestCode;
            fragment.camera = camera;
            fragment.count = count;
            fragment.authority = authority;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "EasyPhotosHost").commitAllowingStateLoss();
        }
    }

    /**
     * Starts the system picker or camera once it is attached and turns the answer into Photo
     * objects whose path is a real file (content Uris are copied into the cache dir).
     */
    public static class HostFragment extends Fragment {
        private static final int REQUEST = 0x1E0;
        SelectCallback callback;
        int requestCode = -1;
        boolean camera;
        int count = 1;
        String authority;
        private File captureFile;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                // Recreated while the picker was open: keep waiting for its answer (the callback
                // object itself does not survive).
                requestCode = savedInstanceState.getInt("requestCode", -1);
                camera = savedInstanceState.getBoolean("camera");
                count = savedInstanceState.getInt("count", 1);
                String capture = savedInstanceState.getString("captureFile");
                captureFile = capture == null ? null : new File(capture);
                return;
            }
            Intent intent;
            if (camera) {
                File dir = new File(requireContext().getCacheDir(), "easyphotos");
                dir.mkdirs();
                captureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                Uri uri = FileProvider.getUriForFile(requireContext(), authority, captureFile);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (count > 1) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
            }
            startActivityForResult(intent, REQUEST);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("requestCode", requestCode);
            outState.putBoolean("camera", camera);
            outState.putInt("count", count);
            outState.putString("captureFile", captureFile == null ? null : captureFile.getAbsolutePath());
        }

        @Override
        public void onActivityResult(int request, int resultCode, @Nullable Intent data) {
            super.onActivityResult(request, resultCode, data);
            Activity activity = requireActivity();
            ArrayList<Photo> photos = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK) {
                if (camera) {
                    if (captureFile != null && captureFile.length() > 0) {
                        photos.add(new Photo(captureFile.getAbsolutePath()));
                    }
                } else if (data != null) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // The system picker does not stop at count, so Uris past the first count
                        // are silently dropped here; EasyPhotos's album blocks further selection
                        // once the limit is reached.
                        for (int i = 0; i < clipData.getItemCount() && uris.size() < count; i++) {
                            uris.add(clipData.getItemAt(i).getUri());
                        }
                    } else if (data.getData() != null) {
                        uris.add(data.getData());
                    }
                    for (Uri uri : uris) {
                        String path = toFilePath(activity, uri);
                        if (path != null) {
                            photos.add(new Photo(path));
                        }
                    }
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();

            if (requestCode != -1) {
                Intent result = null;
                if (!photos.isEmpty()) {
                    result = new Intent();
                    result.putParcelableArrayListExtra(RESULT_PHOTOS, photos);
                }
                // The activity gets the result through a direct reflective call, not through the
                // framework's result dispatch that EasyPhotos uses after startActivityForResult;
                // an empty pick arrives as RESULT_CANCELED with null data.
                deliverToActivity(activity, requestCode, photos.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
            } else if (callback != null) {
                if (photos.isEmpty()) {
                    callback.onCancel();
                } else {
                    // isOriginal is always false here; EasyPhotos reports whether the user chose
                    // to keep original images.
                    callback.onResult(photos, false);
                }
            }
        }

        /** Activity.onActivityResult is protected, so it is reached by reflection. */
        private static void deliverToActivity(Activity activity, int requestCode, int resultCode, Intent data) {
            try {
                Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, requestCode, resultCode, data);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        private static String toFilePath(Context context, Uri uri) {
            if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            String type = context.getContentResolver().getType(uri);
            String ext = type != null && type.endsWith("gif") ? ".gif" : type != null && type.endsWith("png") ? ".png" : ".jpg";
            File dir = new File(context.getCacheDir(), "easyphotos");
            dir.mkdirs();
            File file = new File(dir, "PICK_" + System.nanoTime() + ext);
            try {
                InputStream is = context.getContentResolver().openInputStream(uri);
                if (is == null) {
                    return null;
                }
                OutputStream os = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = is.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    is.close();
                    os.close();
                }
                return file.getAbsolutePath();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
