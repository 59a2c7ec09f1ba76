/*
 * Picker activity that queries MediaStore for image ids, shows them in a grid through an inner
 * adapter, and writes the outcome into the LocalImageHelper singleton instead of the result
 * Intent. onCreate first wires the views and click handling. It then either loads at once or asks
 * for the read permission and loads in onRequestPermissionsResult. The images and selected lists
 * are shared by the click listener and the adapter, and every change to them is followed by
 * notifyDataSetChanged.
 */
package com.selveren.pcr.ui.widget.albumutiple.ui;

import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selveren.pcr.R;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.albumutiple.LocalFile;
import com.selveren.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.selveren.pcr.utils.RunUIToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Album picker over the device's images (MediaStore), newest first.
 * Extras: "isSingle" (boolean) and, for multiple picks, "showNumber" (the most images to pick).
 * Single mode: a tap sets LocalImageHelper.pickedImage and closes. Multiple mode: taps toggle images
 * and "完成" puts them into LocalImageHelper.getCheckedItems(). Both then set resultOk; leaving
 * by back keeps resultOk false.
 */
public class LocalAlbum extends BaseActivity {

    /**
     * Request code matched in onRequestPermissionsResult; other codes are only passed on to the
     * superclass.
     */
    private static final int REQUEST_READ_IMAGES = 1;

    private boolean isSingle;
    /**
     * Read from the intent with a default of 1, so a multiple-pick start without this extra allows
     * only one image.
     */
    private int showNumber;
    private final List<LocalFile> images = new ArrayList<>();
    /**
     * Picks in tap order; it holds the same LocalFile objects as images, so contains and remove
     * match by identity.
     */
    private final List<LocalFile> selected = new ArrayList<>();

    private GridView grid;
    private TextView tvEmpty;
    private TextView tvDone;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_local_album);
        // A missing extra means single mode.
        isSingle = getIntent().getBooleanExtra("isSingle", true);
        showNumber = getIntent().getIntExtra("showNumber", 1);

        grid = (GridView) findViewById(R.id.widget_album_grid);
        tvEmpty = (TextView) findViewById(R.id.widget_album_empty);
        tvDone = (TextView) findViewById(R.id.widget_album_done);
        findViewById(R.id.widget_album_back).setOnClickListener(v -> finish());
        if (isSingle) {
            // INVISIBLE rather than GONE keeps the space the view takes in the header.
            tvDone.setVisibility(View.INVISIBLE);
        } else {
            tvDone.setOnClickListener(v -> confirm());
            // Shows the starting count, for example "(0/9)" after the done label when showNumber
            // is 9.
            refreshDoneText();
        }

        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalFile file = images.get(position);
                if (isSingle) {
                    LocalImageHelper.pickedImage = file;
                    LocalImageHelper.getInstance().setResultOk(true);
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                // A tap on a picked image always unpicks it, even at the limit; only a new pick is
                // refused, with a toast that carries the limit.
                if (selected.contains(file)) {
                    selected.remove(file);
                } else if (selected.size() >= showNumber) {
                    RunUIToastUtils.setToast(getString(R.string.widget_album_max, showNumber));
                    return;
                } else {
                    selected.add(file);
                }
                refreshDoneText();
                adapter.notifyDataSetChanged();
            }
        });

        // From API 33, image access is granted through READ_MEDIA_IMAGES; older releases need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.READ_EXTERNAL_STORAGE";
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // Loading then waits for onRequestPermissionsResult, and until then the grid stays
            // empty.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_IMAGES) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            tvEmpty.setText(R.string.widget_album_denied);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the ids of all images, newest first, and keeps their content URIs.
     */
    private void loadImages() {
        // Cleared first, so a repeated call does not append duplicates.
        images.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // query can return null; the list then stays empty and the empty text shows.
        if (cursor != null) {
            try {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                while (cursor.moveToNext()) {
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(idColumn));
                    images.add(new LocalFile(uri.toString()));
                }
            } finally {
                // Closed in finally, so a throw from getColumnIndexOrThrow still releases the
                // cursor.
                cursor.close();
            }
        }
        // The text is set here because the denied path reuses the same view with another message.
        tvEmpty.setText(R.string.widget_album_empty);
        tvEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void refreshDoneText() {
        tvDone.setText(getString(R.string.widget_album_done) + "(" + selected.size() + "/" + showNumber + ")");
    }

    /**
     * Hands the picks over in the order they were made. With nothing picked it closes like back.
     */
    private void confirm() {
        // The helper list is replaced, not appended to; with no picks, the list and resultOk are
        // left as they were.
        if (!selected.isEmpty()) {
            LocalImageHelper helper = LocalImageHelper.getInstance();
            helper.getCheckedItems().clear();
            helper.getCheckedItems().addAll(selected);
            helper.setResultOk(true);
            setResult(RESULT_OK);
        }
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call, not only on inflate.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.widget_local_album_item, parent, false);
            }
            // The column width can be 0 before the grid's first layout; a third of the parent
            // width is used then, for example 360 for a 1080-pixel parent.
            int size = grid.getColumnWidth();
            if (size <= 0) {
                size = parent.getWidth() / 3;
            }
            // Setting the height to the column width makes each cell square.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            LocalFile file = images.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.widget_album_image);
            // The stored URI string is parsed back each time; Glide drops the old load of a
            // recycled row when a new one targets the same ImageView.
            Glide.with(LocalAlbum.this).load(Uri.parse(file.getThumbnailUri())).into(image);
            boolean checked = selected.contains(file);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.widget_album_check);
            // The check box and mask follow selected, so the notifyDataSetChanged after a tap is
            // what redraws them.
            check.setVisibility(isSingle ? View.GONE : View.VISIBLE);
            check.setChecked(checked);
            convertView.findViewById(R.id.widget_album_mask).setVisibility(checked ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
