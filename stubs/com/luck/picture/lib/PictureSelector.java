// Stand-in for the picture picker library (PictureSelector): the device's own image picker does the picking.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** What the last forResult asked for: the result keeps the preselection first and stays within the maximum. */
    static Context context;
    static List<LocalMedia> selection = new ArrayList<>();
    static int maxSelectNum = Integer.MAX_VALUE;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored; the intent always asks for images.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    /** Copies each picked picture into the picker's cache folder; the copy is its compressPath. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data.getData() != null) uris.add(data.getData());
        // Unlike the library, whose result is the list the user confirmed, the preselection always
        // stays and new picks are only appended up to maxSelectNum; for example, max 9 with 7
        // preselected keeps at most 2 new picks.
        List<LocalMedia> result = new ArrayList<>(selection);
        File dir = PictureFileUtils.getCacheDir(context);
        for (Uri uri : uris) {
            if (result.size() >= maxSelectNum) break;
            File copy = new File(dir, System.nanoTime() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Files.copy(in, copy.toPath());
            } catch (IOException e) {
                continue;
            }
            result.add(new LocalMedia(uri.toString(), copy.getPath()));
        }
        return result;
    }

    static void forResult(Activity activity, int requestCode, int max, List<LocalMedia> preselected) {
        context = activity.getApplicationContext();
        maxSelectNum = max;
        selection = preselected == null ? new ArrayList<LocalMedia>() : new ArrayList<>(preselected);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true).addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
