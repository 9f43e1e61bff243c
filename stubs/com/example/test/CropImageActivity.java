package com.example.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the outside image-crop screen: crops the image at the "path" extra to its centred
 * square with android.graphics and returns the new file's "path" with RESULT_OK (no data if the
 * image can't be read or written).
 */
public class CropImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("path");
		Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
		if (source != null) {
			int size = Math.min(source.getWidth(), source.getHeight());
			Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
					(source.getHeight() - size) / 2, size, size);
			File out = new File(getCacheDir(), "crop.jpg");
			try {
				FileOutputStream stream = new FileOutputStream(out);
				square.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.close();
				Intent data = new Intent();
				data.putExtra("path", out.getAbsolutePath());
				setResult(RESULT_OK, data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
