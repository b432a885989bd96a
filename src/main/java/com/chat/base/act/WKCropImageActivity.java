/*
 * Crops a picture to its centred square and hands the result back to the caller. initData decodes
 * the file named by the "path" extra and closes the screen with a toast if it can't be read. The
 * base bar's right button, shown because getRightBtnText returns text, runs rightButtonClick,
 * which saves the square and returns its path.
 */
package com.chat.base.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.TextView;

import com.chat.base.R;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.databinding.ActCropImageLayoutBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WKCropImageActivity extends WKBaseActivity<ActCropImageLayoutBinding> {
    private Bitmap bitmap;

    @Override
    protected ActCropImageLayoutBinding getViewBinding() {
        return ActCropImageLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.crop_image);
    }

    @Override
    protected String getRightBtnText(Button rightBtn) {
        return getString(R.string.title_complete);
    }

    @Override
    protected void initData() {
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            showToast(R.string.crop_read_failed);
            finish();
            return;
        }
        wkVBinding.imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void rightButtonClick() {
        // The side is the shorter edge, centred on the longer one: a 1200×800 picture gives side
        // 800 and offsets (200, 0).
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        // A timestamp in the name gives successive crops separate files in the app's cache folder.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure leaves the screen open with the error text; String.valueOf turns a
            // missing message into "null" instead of throwing.
            showToast(String.valueOf(e.getMessage()));
            return;
        }
        // Callers read the cropped file from the same "path" key the screen was opened with.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }
}
