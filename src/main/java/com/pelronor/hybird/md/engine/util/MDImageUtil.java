/*
 * Shrinks, rotates and re-encodes photos on disk, converts images to and from base64 text, and
 * pushes bitmaps into the device media store. savePhotoImage is the main chain:
 * createCompressImage decodes at a reduced size, readPictureDegree reads the EXIF rotation,
 * rotaingImageView applies it, and saveCompressBitmap writes the result. createCompressImage first
 * reads only the image bounds, then picks a sample size through computeSampleSize and
 * computeInitialSampleSize before decoding the pixels. The only shared state is a public static
 * string field.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class MDImageUtil {

	/**
	 * Returns true when at least one activity resolves the image-capture intent with
	 * MATCH_DEFAULT_ONLY, so it reports a capture app rather than camera hardware.
	 */
	public static boolean hasCamera(Context context){
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        }
        return false;
	}

	/**
	 * Returns false when the source is missing or cannot be decoded. A width or height of zero or
	 * less falls back to a pixel budget of 720×1080, which is 777,600 pixels.
	 */
	public static boolean savePhotoImage(File source, File dest, int quality, int width, int height) {
		if (source == null || !source.exists()) {
			return false;
		}
		Bitmap bitmap;
		if(width > 0 && height > 0){
			bitmap = createCompressImage(source.getPath(), width, height);
		}else{
			//如果没有说高宽,默认缩小到720p
			bitmap = createCompressImage(source.getPath(), 720, 1080);
		}
		if (bitmap == null) {
			return false;
		}

		// BitmapFactory ignores EXIF orientation, so the angle is read from the source file and
		// the rotated copy replaces the sampled bitmap before it is written.
		int digree = readPictureDegree(source.getAbsolutePath());
		if (digree != 0) {
			bitmap = rotaingImageView(digree, bitmap);
			return saveCompressBitmap(bitmap, dest, quality);
		} else {
			return saveCompressBitmap(bitmap, dest, quality);
		}
	}

	/**
	 * Maps EXIF orientation to clockwise degrees. The default value 1, the flip values and an
	 * IOException all yield 0.
	 */
	public static int readPictureDegree(String path) {
		int degree  = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Builds a new filtered bitmap rotated by angle; for 90 or 270 the width and height swap. The
	 * input bitmap is not recycled.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		//旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * Treats every public ExifInterface field whose name starts with "TAG" as holding a tag name,
	 * and copies that tag's value when the source has it. The values are written only by the final
	 * saveAttributes call.
	 */
	private static void saveExif(String pathSrc, String pathDest) throws Exception {
		ExifInterface exifSrc = new ExifInterface(pathSrc);
		ExifInterface exifDest = new ExifInterface(pathDest);
		Field[] fields = ExifInterface.class.getFields();
		for(int i = 0; i < fields.length; ++i) {

			String name = fields[i].getName();
			if (!TextUtils.isEmpty(name) && name.startsWith("TAG")) {
				String fieldValue = fields[i].get(ExifInterface.class).toString();
				String attribute = exifSrc.getAttribute(fieldValue);
				if (attribute != null) {
					exifDest.setAttribute(fieldValue, attribute);
				}
			}
		}
		exifDest.saveAttributes();
	}

	/**
	 * Quality outside 1..100 becomes 50. JPEG is used only when the path ends with lowercase
	 * ".jpg"; any other name is written as PNG, which ignores the quality value.
	 */
	public static boolean saveCompressBitmap(Bitmap bitmap, File destFile, int value) {
		FileOutputStream fos = null;
		try {
			if (value > 100 || value <= 0) {
				value = 50;
			}
			fos = new FileOutputStream(destFile);
			destFile.getParent();
			if (destFile.getPath().endsWith(".jpg")) {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, value, fos);
			} else {
				return bitmap.compress(Bitmap.CompressFormat.PNG, value, fos);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally{
			// The finally block flushes and closes the stream even after compress has returned its
			// result.
			if(fos != null){
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 根据高宽压缩图片
	 * @param filePath
	 * @return
	 */
	public static Bitmap createCompressImage(String filePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions into options and allocates no pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// When the bounds are unknown (-1), EXIF ImageLength and ImageWidth are used instead,
		// defaulting to 1.
		if (options.outHeight == -1 || options.outWidth == -1) {
			try {
				ExifInterface exif = new ExifInterface(filePath);
				int imagelength = exif.getAttributeInt("ImageLength", 1);
				int imageWidth = exif.getAttributeInt("ImageWidth", 1);
				options.outHeight = imagelength;
				options.outWidth = imageWidth;
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// Example: a 4000×3000 source with a 720×1080 budget gives ceil(sqrt(12,000,000/777,600))
		// = ceil(3.93) = 4, already a power of two, so the image decodes at 1000×750.
		options.inSampleSize =  computeSampleSize(options, -1, width * height);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		try {
			// Decode exceptions are swallowed, so the caller gets null.
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * Uses the screen's pixel count as the decode budget.
	 */
	public static Bitmap createCompressImage(String filePath, Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return createCompressImage(filePath, dm.widthPixels, dm.heightPixels);
	}

	//保存图片到指定位置
	public static void saveImageToAlbum(File file, Context context){
		String path = file.getPath();
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		String outAlbum = getAlbumPath();
		File outAlbumFile = new File(outAlbum);
		MDImageUtil.showInCamera(context, bitmap, outAlbumFile);
	}

	/**
	 * 获取相册路径
	 * @return
	 */
	private static String getAlbumPath() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/" + System.currentTimeMillis() + ".png";
	}

	/**
	 * 通知本地相册更新
	 * @param context
	 */
	private static void showInCamera(Context context, Bitmap bitmap, File outFile) {

		//保存图片到媒体库
		MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, outFile.getName() , "");
		// 最后通知图库更新
		if (Build.VERSION.SDK_INT >= 19) {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(outFile);
			mediaScanIntent.setData(contentUri);
			context.sendBroadcast(mediaScanIntent);
		} else {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}

	/**
	 * 对图片进行base64编码
	 * @param file
	 * @return
	 */
	public static String encodeImageTo64(File file) {
		// Re-encodes at quality 100: PNG is lossless and JPEG uses maximum quality. The extension
		// check matches only the listed spellings, so ".Jpg" goes to PNG. If the file cannot be
		// decoded, the bitmap is null and compress throws NullPointerException.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if(file.getPath().endsWith("jpeg") || file.getPath().endsWith("jpg") || file.getPath().endsWith("JPEG") || file.getPath().endsWith("JPG")){
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//参数100表示不压缩
		}else {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);//参数100表示不压缩
		}
		// NO_WRAP keeps the output free of line breaks.
		byte[] bytes = Base64.encode(baos.toByteArray(), Base64.NO_WRAP);
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(bytes);
	}

	/**
	 * 将base64字符串转换为bitMap对象
	 */
	public static Bitmap decodeBase64ToBitmap(String imgStr) {
		Bitmap bitmap = null;
		//对本地保存的经过Base64编码的字符串进行解码
		byte[] decodedBytes = Base64.decode(imgStr, Base64.DEFAULT);
		//将解码后的数据转换为bitmap
		bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
		return bitmap;
	}

	/**
	 * Rounds the initial size up to a power of two when it is 8 or less, otherwise up to a
	 * multiple of 8. For example, 3 becomes 4, 9 becomes 16 and 13 becomes 16.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			// 取不小于初始值的2的幂
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			// 向上取8的倍数
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * lowerBound is the smallest factor that keeps width×height/factor² within maxNumOfPixels;
	 * upperBound comes from the shorter side, and -1 disables either limit. With minSideLength -1
	 * and a pixel budget, as in every call here, the result is always lowerBound.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double width = options.outWidth;
		double height = options.outHeight;
		int lowerBound;
		if (maxNumOfPixels == -1) {
			lowerBound = 1;
		} else {
			lowerBound = (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
		}
		int upperBound;
		if (minSideLength == -1) {
			upperBound = 128;
		} else {
			double side = minSideLength;
			upperBound = (int) Math.min(Math.floor(width / side), Math.floor(height / side));
		}
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if (maxNumOfPixels == -1 && minSideLength == -1) {
			return 1;
		}
		if (minSideLength == -1) {
			return lowerBound;
		}
		return upperBound;
	}

	/**
	 * Holds a fixed base64 string in a public, non-final static field that any caller can
	 * reassign.
	 */
	public static String closePngBase64 = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAB20lEQVR4Xu3aWW7DMAwEUPmQ7SHTQzoQUAOBYVtcZkghYj4TLZxnyRuytcU/2+L5WwHUClhcoLbA4gugToK1BWoLGAT2ff/Ztu3P0JXWxVqTegv0iVprr9ba7ywInppUAB8THUcyHcFbkxjgYqJ0BERNYoCeFjEh6iSAqkUFMAsCKnzPowbIRkCGNwNkIaDDuwCiERjh3QBRCKzwEAA2AjM8DICFwA4PBUAjRISHA6AQosJTALwIkeFpAFaE6PBUAC1CRng6gBQhK3wIwAjh/+mwv2A5f0LeNZgehi6KHX71cJSv+oaED1sBR0IhQlj4cIDBdug/h4YvAOsLkeGGv2mw9BYQhj/owrZCyFXg6Tr/9ZdByU2OpI112436UVeAJpim7SiU5ncagCWQpY8m7FVbCoAniKevBQMOgAiAGEOKAQVAFo4c6wkDBsAomDHmGQMCwCyUOTbkWYBd4Oh9gvdPGq4VEBFe8Cjtum02A0SGZyKYADLCsxDUAJnhGQgqgBnCoxHEADOFRyKIAW4uR64zsPR29andxYFR1aQCOCGoJkKEvRvjA0FdkxrgQPDegKBBOoKlJhMAuvjM8QogU3+GuWsFzHAUMmuoFZCpP8PctQJmOAqZNSy/At66q45QgcpcwwAAAABJRU5ErkJggg==";
}
