/*
 * Saves and loads bitmaps as JPEG files named by id in a ChildBraceletImages folder. The folder
 * sits under external storage when it is mounted and under the app cache directory otherwise.
 * cacheDir is static and set only by the constructor, so an ImageStore must be built before
 * getImageDir can return a cache path; until then the unmounted case yields
 * "null/ChildBraceletImages".
 */
package com.galvezo.childbracelet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageStore {
	
	
	
	/**
	 * 外部存储路径
	 */
	private static String externalDir = Environment.getExternalStorageDirectory().getPath();
	/**
	 * 缓存路径
	 */
	private static String cacheDir = null;
	
	public ImageStore(Context context){
		cacheDir = context.getCacheDir().getPath();
	}
	
	/**
	 * 获得图片的存储位置
	 */
	public static String getImageDir(){
		String res = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			res += externalDir;
		}else{
			res += cacheDir;
		}
		res += "/" + "ChildBraceletImages";
		return res;
	}

	/**
	 * 加载图片 
	 * @param id   图片的id
	 */
	public Bitmap loadImage(String id){
		String path = getImageDir() + File.separator + id;
		// decodeFile returns null if the file is missing or cannot be decoded, so callers get null
		// rather than an exception.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap;
	}
	

	/**
	 * 保存图片到本地
	 * @param id 图片的Id
	 */
	public void saveImage(String id, Bitmap bitmap) throws IOException{
		if (bitmap != null){
			String dir = getImageDir();
			File fileDir = new File(dir);
			if (!fileDir.exists()){
				// mkdir creates only the final folder level, so the parent path must already
				// exist.
				fileDir.mkdir();
			}
			File file = new File(dir + File.separator + id);
			file.createNewFile();
			FileOutputStream stream = new FileOutputStream(file);
			// Quality 100 is the JPEG setting, and the file name is the id as given, with no
			// extension added.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();
			stream.close();
		}
	}
	
	/**
	 * 是否存在图片
	 */
	public boolean hasImage(String id){
		String path = getImageDir() + File.separator + id;
		File file = new File(path);
		return file.exists();
	}
	
	
}
