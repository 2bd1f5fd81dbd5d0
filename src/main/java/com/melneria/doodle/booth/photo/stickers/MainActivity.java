/*
 * Loads the photo whose file path arrives in the "ImageUri" extra, shrinks it and sets it as the
 * background of a centred layout, with a PhotoSortrView on top that shows the stickers. The
 * category buttons open a grid picker under request 1 and record the category in the static
 * mixMode, and the online button opens a picker under request 2. The index each picker returns
 * becomes a bitmap that is handed to DoodleEdit through its static sourceBitmap field. Save
 * renders the layout to a temporary JPEG and then copies it to a numbered file, and share sends
 * the last saved file. The static instance, photoSorter and stickers fields let addSticker work
 * without an instance, so onCreate must have run before it is called.
 */
package com.melneria.doodle.booth.photo.stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melneria.doodle.booth.photo.stickers.base.BitmapStickerItem;
import com.melneria.doodle.booth.photo.stickers.base.Sticker;
import com.melneria.doodle.booth.photo.stickers.photosortr.PhotoSortrView;
import com.melneria.doodle.booth.photo.stickersiblc.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener{

	/**
	 * The layout that carries the photo as its background; its drawing cache is what Save writes
	 * out.
	 */
	private RelativeLayout mainLayout;
	private Bitmap photoBitmap;
	/**
	 * Size of the photo after it has been fitted to the screen in onCreate; public and static, so
	 * it can be read without an instance.
	 */
	public  static int bitmapWidth = 0, bitmapHeight;
	/**
	 * Shared, growing list: each addSticker call appends one item and hands the whole list to
	 * photoSorter again.
	 */
	public static ArrayList<Sticker> stickers = new ArrayList<Sticker>();
	/**
	 * Set in onCreate; used as the Context in addSticker and for the download progress dialog.
	 */
	private static MainActivity instance;
	/**
	 * Stays null until a save reaches its copy step, and the share button refuses to share until
	 * then.
	 */
	public File savedFile = null;
	/**
	 * Category (1 to 4) of the grid picker opened last; onActivityResult reads it to choose which
	 * resource array the returned index is applied to.
	 */
	public static int mixMode=1;
	float scaledWidth,scaledHeight;
	private Display display; 
	private Point screenSize;  
	private int screenWidth;  
	private int screenHeight;
	
	static PhotoSortrView photoSorter;
	/**
	 * Save writes the captured JPEG here first and then copies it to the numbered output file.
	 */
	public File tempFile;
	/**
	 * Told about each save that gets past the copy step.
	 */
	ActivitySession activitySession;
	
	
	
	/**
	 * Requires an "ImageUri" extra holding a file path; getExtras() returns null when the intent
	 * has no extras, and this method then throws.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		
		mAdView.loadAd(adRequest);

		activitySession = new ActivitySession(MainActivity.this);
		findViewById(R.id.btn_mix).setOnClickListener(this);
		findViewById(R.id.btn_smiley).setOnClickListener(this);
		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_other).setOnClickListener(this);
		findViewById(R.id.btn_online).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		
		
		String selectedImagePath = getIntent().getExtras().getString("ImageUri");
		
		BitmapFactory.Options options = new BitmapFactory.Options();  
		// With inJustDecodeBounds set, this first decode fills in only outWidth and outHeight and
		// allocates no pixels.
		options.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile(selectedImagePath, options);  

		// Calculate inSampleSize  
		int requiredWidth = 1000; 
		int requiredHeight = 1000; 
		// Find the correct scale value. It should be the power of 2. 
		
		int width_tmp = options.outWidth, height_tmp = options.outHeight; 
		// Halves both sides until neither exceeds 1000: a 4000x3000 image goes to 2000x1500 (scale
		// 2) and then to 1000x750 (scale 4).
		int scale = 1; 
		
		while (width_tmp > requiredWidth || height_tmp > requiredHeight) { 
		width_tmp /= 2; 
		height_tmp /= 2; 
		scale *= 2; 
		} 
		// Decode bitmap with inSampleSize set 
		BitmapFactory.Options o2 = new BitmapFactory.Options(); 
		o2.inSampleSize = scale; 
		
		
		// Second decode, with inSampleSize as the power of two found above, so a 4000x3000 file
		// arrives at about 1000x750.
		photoBitmap = BitmapFactory.decodeFile(selectedImagePath,o2);
		
		display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
		screenSize = new Point();  
		// Display.getSize exists from API 13 on; older devices use the deprecated getWidth and
		// getHeight.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
		display.getSize(screenSize);
		screenWidth = screenSize.x;  
		screenHeight = screenSize.y; 
		}
		else{
			screenWidth =display.getWidth();
			screenHeight = display.getHeight();
		}
		// Landscape or square photo: it fills the screen width and its height keeps the aspect
		// ratio, so 1000x750 on a 1080-pixel-wide screen gives 0.75 * 1080 = 810.
		if (photoBitmap.getWidth() >= photoBitmap
				.getHeight()) {
			scaledHeight =((float) photoBitmap.getHeight() / photoBitmap.getWidth())
					* screenWidth;
			 
			// extractThumbnail scales and centre-crops to exactly the requested size, and the
			// layout is given that same size so the background is not stretched.
			photoBitmap = ThumbnailUtils.extractThumbnail(photoBitmap,
					screenWidth, (int) scaledHeight);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					screenWidth, (int) scaledHeight);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mainLayout.setLayoutParams(lp);
			mainLayout.setBackgroundDrawable(new BitmapDrawable(photoBitmap));
			 
		} else {
			// Portrait photo: the height is fixed at the screen height minus 160 and the width
			// follows the aspect ratio, so 750x1000 on a 1920-pixel screen gives 1760 high and
			// 0.75 * 1760 = 1320 wide.
			float aspectRatio = photoBitmap.getWidth() / (float) photoBitmap.getHeight();
			scaledWidth = aspectRatio*(screenHeight-160);
			                   
			photoBitmap = ThumbnailUtils.extractThumbnail(photoBitmap,
					(int) scaledWidth, screenHeight-160);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					(int) scaledWidth, screenHeight-160);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mainLayout.setLayoutParams(lp);
			mainLayout.setBackgroundDrawable(new BitmapDrawable(photoBitmap));
		}
		// Taken after the thumbnail step, so these are the on-screen size, not the file's size.
		bitmapWidth = photoBitmap.getWidth();
		bitmapHeight = photoBitmap.getHeight();
		instance = this;
		
		
		
		// The temp folder is created under external storage, in a folder named after the app;
		// mkdirs creates missing parents, and its result is ignored.
		String state = Environment.getExternalStorageState();
		String folderName= Environment.getExternalStorageDirectory().toString();
		String tempFilePath=folderName + "/"+getString ( R.string.app_name )+"/temp";
		
		File tempDir = new File(tempFilePath);
		tempDir.mkdirs(); 
		
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// Opening and closing a stream creates the empty file "TEMP_PHOTO_FILE_NAME1", or
			// empties it if it already exists.
			tempFile= new File(tempFilePath + "/", "TEMP_PHOTO_FILE_NAME"+1);
			try {
				new FileOutputStream(tempFile).close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// External storage not mounted: fall back to app-private storage, under a name of its
			// own so that the save's copy does not read and write one file.
			tempFile = new File(getFilesDir(), "TEMP_PHOTO_FILE_NAME"+1);
		}
		// addSticker needs this field set before it is called.
		photoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
		photoSorter.setVisibility(View.VISIBLE);
		instance = this;
	}

	/**
	 * Handles every button registered in onCreate, picked by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Enabling the cache makes getDrawingCache render the layout, photo and stickers
			// together, into one bitmap.
			mainLayout.setDrawingCacheEnabled(true);
			
			int measuredWidth = mainLayout.getMeasuredWidth();
			int measuredHeight = mainLayout.getMeasuredHeight();

			// Lays the view out at its measured size from the origin, so the captured bitmap
			// matches the measured size.
			mainLayout.layout(0, 0, measuredWidth, measuredHeight);
			// The bitmap belongs to the view's cache, so it must be compressed before the cache is
			// disabled further down.
			Bitmap mainBitmap = mainLayout.getDrawingCache(true);
			
			
			
			try{
				FileOutputStream out = new FileOutputStream(tempFile);
				// JPEG at quality 90, written to the temp file before the numbered copy is made.
				mainBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			}
			catch (IOException e) {
				e.printStackTrace();
				// Without a fresh capture there is nothing to save.
				mainLayout.setDrawingCacheEnabled(false);
				Toast.makeText(MainActivity.this, "Save failed", Toast.LENGTH_SHORT).show();
				break;
			}
			
			
			
			
			// Persistent save counter, so each save gets a new number. It starts at 0 and is
			// pre-incremented, so the first file is DoodleExample_1.jpg.
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);		    
		    int saveCount = settings.getInt("count", 0);		
		    SharedPreferences.Editor editor = settings.edit();	    
		    editor.putInt("count", ++saveCount);
		    // commit writes the new count synchronously, so the next save reads the larger number.
		    editor.commit();
		    
		    String state = Environment.getExternalStorageState();
			String folderName= Environment.getExternalStorageDirectory().toString();
			String filePath=folderName + "/"+getString ( R.string.app_name );
		    File dir = new File(filePath);
		    // mkdir creates only the last folder level; its parent is the external storage root.
		    dir.mkdir();
		    
		    
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// With saveCount 3 the target is DoodleExample_3.jpg in the app-named folder; the
				// empty stream creates the file ahead of the copy.
				savedFile= new File(filePath + "/", "DoodleExample_" + saveCount + ".jpg"); 
				try {
					new FileOutputStream(savedFile).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				savedFile = new File(getFilesDir(), "DoodleExample_");
			}
			
			try {
				// Fills savedFile with the bytes of the temp JPEG, replacing anything it held
				// before.
				copyFile(tempFile, savedFile);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy is not reported as saved, nor scanned or counted.
				mainLayout.setDrawingCacheEnabled(false);
				Toast.makeText(MainActivity.this, "Save failed", Toast.LENGTH_SHORT).show();
				break;
			}

			// Resizes the layout to the captured bitmap's size and keeps it centred.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mainBitmap.getWidth(), mainBitmap.getHeight());
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			
			mainLayout.setLayoutParams(lp);
			mainLayout.setDrawingCacheEnabled(false);
			
			// The toast names the storage root folder, not the saved file.
			Toast.makeText(MainActivity.this, "Save to : "+ folderName, Toast.LENGTH_SHORT).show();
			
			try {
				// Asks the media scanner to index the new file so gallery apps can list it; the
				// listener does nothing and any exception is dropped.
				MediaScannerConnection.scanFile(getApplicationContext(),
						new String[] { savedFile.getAbsolutePath() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
							}
						});
			} catch (Exception e) {
			}
			
			// Reached only when both the capture and the copy succeeded.
			activitySession.onImageSaved();
			
			break;
		case R.id.btn_share:

			if (savedFile != null) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(savedFile));
				startActivity(Intent.createChooser(intent,"Share Image!"));
			} else {
				Toast.makeText(MainActivity.this, "Save image first",Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_mix:
			// Each of the four grid buttons stores its category in mixMode and also passes it as
			// "mix"; all four use request code 1, so the result is told apart only through
			// mixMode.
			mixMode=1;
			Intent intent = new Intent(MainActivity.this, OfflineGridLayoutActivity.class);
			intent.putExtra("mix", 1);
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_smiley:
			mixMode=2;
			Intent intent1 = new Intent(MainActivity.this, OfflineGridLayoutActivity.class);
			intent1.putExtra("mix", 2);
			startActivityForResult(intent1, 1);
			break;
		case R.id.btn_text:
			mixMode=3;
			Intent intent2 = new Intent(MainActivity.this, OfflineGridLayoutActivity.class);
			intent2.putExtra("mix", 3);
			startActivityForResult(intent2, 1);
			break;
		case R.id.btn_other:
			mixMode=4;
			Intent intent3 = new Intent(MainActivity.this, OfflineGridLayoutActivity.class);
			intent3.putExtra("mix", 4);
			startActivityForResult(intent3, 1);
			break;
		case R.id.btn_online:
			// The online picker uses request code 2 and needs no mode.
			startActivityForResult(new Intent(MainActivity.this, OnlineStickers.class), 2);
			break;

		default:
			break;

		}
	}

	/**
	 * Only RESULT_OK results are handled; a cancelled picker changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 1:
				// "result" is the grid position the picker returned.
				Bundle b1 = data.getExtras();
				int pos1 = b1.getInt("result");
				// The position is looked up in the array that matches mixMode; a position beyond
				// that array's length would throw.
				if (mixMode==1)
				{
				DoodleEdit.sourceBitmap = BitmapFactory.decodeResource(getResources(),mixDoodles[pos1]);
				}
				else if (mixMode==2){
					DoodleEdit.sourceBitmap = BitmapFactory.decodeResource(getResources(),smileyDoodles[pos1]);
				}
				else if(mixMode==3){
					DoodleEdit.sourceBitmap = BitmapFactory.decodeResource(getResources(),textDoodles[pos1]);
				}
				else if(mixMode==4){
					DoodleEdit.sourceBitmap = BitmapFactory.decodeResource(getResources(),otherDoodles[pos1]);
				}
				// The picked bitmap travels through the static DoodleEdit.sourceBitmap field, not
				// in the intent.
				Intent intentList = new Intent(getBaseContext(),
						DoodleEdit.class);
				startActivity(intentList);
				break;
			case 2:
				Bundle b = data.getExtras();
				int pos = b.getInt("result");
				// The position is an index into OnlineStickers.items, and that entry's image URL
				// is downloaded off the main thread.
				new LoadImageTask().execute(new String[] { OnlineStickers.items.get(pos).getImageUrl() });
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Category 1 resources, 30 of them; the picker's position indexes this array, so its order
	 * must match what the mode-1 grid shows.
	 */
	private Integer[] mixDoodles = { R.drawable.doodle_1, R.drawable.doodle_5,
			R.drawable.doodle_9, R.drawable.doodle_14, R.drawable.doodle_19,
			R.drawable.doodle_20, R.drawable.doodle_25, R.drawable.doodle_28,
			R.drawable.doodle_29, R.drawable.doodle_35, R.drawable.doodle_38,
			R.drawable.doodle_41, R.drawable.doodle_44, R.drawable.doodle_49,
			R.drawable.doodle_50, R.drawable.doodle_56, R.drawable.doodle_60,
			R.drawable.doodle_64, R.drawable.doodle_66, R.drawable.doodle_70,
			R.drawable.doodle_75, R.drawable.doodle_80, R.drawable.doodle_83,
			R.drawable.doodle_86, R.drawable.doodle_88, R.drawable.doodle_90,
			R.drawable.doodle_92, R.drawable.doodle_95, R.drawable.doodle_99,
			R.drawable.doodle_112};

	/**
	 * Category 2: doodle_1 through doodle_62 in order.
	 */
	private Integer[] smileyDoodles = { R.drawable.doodle_1,
			R.drawable.doodle_2, R.drawable.doodle_3, R.drawable.doodle_4,
			R.drawable.doodle_5, R.drawable.doodle_6, R.drawable.doodle_7,
			R.drawable.doodle_8, R.drawable.doodle_9, R.drawable.doodle_10,
			R.drawable.doodle_11, R.drawable.doodle_12, R.drawable.doodle_13,
			R.drawable.doodle_14, R.drawable.doodle_15, R.drawable.doodle_16,
			R.drawable.doodle_17, R.drawable.doodle_18, R.drawable.doodle_19,
			R.drawable.doodle_20, R.drawable.doodle_21, R.drawable.doodle_22,
			R.drawable.doodle_23, R.drawable.doodle_24, R.drawable.doodle_25,
			R.drawable.doodle_26, R.drawable.doodle_27, R.drawable.doodle_28,
			R.drawable.doodle_29, R.drawable.doodle_30, R.drawable.doodle_31,
			R.drawable.doodle_32, R.drawable.doodle_33, R.drawable.doodle_34,
			R.drawable.doodle_35, R.drawable.doodle_36, R.drawable.doodle_37,
			R.drawable.doodle_38, R.drawable.doodle_39, R.drawable.doodle_40,
			R.drawable.doodle_41, R.drawable.doodle_42, R.drawable.doodle_43,
			R.drawable.doodle_44, R.drawable.doodle_45, R.drawable.doodle_46,
			R.drawable.doodle_47, R.drawable.doodle_48, R.drawable.doodle_49,
			R.drawable.doodle_50, R.drawable.doodle_51, R.drawable.doodle_52,
			R.drawable.doodle_53, R.drawable.doodle_54, R.drawable.doodle_55,
			R.drawable.doodle_56, R.drawable.doodle_57, R.drawable.doodle_58,
			R.drawable.doodle_59, R.drawable.doodle_60, R.drawable.doodle_61,
			R.drawable.doodle_62

	};
	/**
	 * Category 3: doodle_63 through doodle_98 in order.
	 */
	private Integer[] textDoodles = { R.drawable.doodle_63,
			R.drawable.doodle_64, R.drawable.doodle_65, R.drawable.doodle_66,
			R.drawable.doodle_67, R.drawable.doodle_68, R.drawable.doodle_69,
			R.drawable.doodle_70, R.drawable.doodle_71, R.drawable.doodle_72,
			R.drawable.doodle_73, R.drawable.doodle_74, R.drawable.doodle_75,
			R.drawable.doodle_76, R.drawable.doodle_77, R.drawable.doodle_78,
			R.drawable.doodle_79, R.drawable.doodle_80, R.drawable.doodle_81,
			R.drawable.doodle_82, R.drawable.doodle_83, R.drawable.doodle_84,
			R.drawable.doodle_85, R.drawable.doodle_86, R.drawable.doodle_87,
			R.drawable.doodle_88, R.drawable.doodle_89, R.drawable.doodle_90,
			R.drawable.doodle_91, R.drawable.doodle_92, R.drawable.doodle_93,
			R.drawable.doodle_94, R.drawable.doodle_95, R.drawable.doodle_96,
			R.drawable.doodle_97, R.drawable.doodle_98

	};
	/**
	 * Category 4 resources, starting at doodle_99.
	 */
	private Integer[] otherDoodles = { R.drawable.doodle_99,
			R.drawable.doodle_100, R.drawable.doodle_101, R.drawable.doodle_102,
			R.drawable.doodle_103, R.drawable.doodle_104, R.drawable.doodle_105,
			R.drawable.doodle_106, R.drawable.doodle_107, R.drawable.doodle_108,
			R.drawable.doodle_109, R.drawable.doodle_110, R.drawable.doodle_111,
			R.drawable.doodle_112, R.drawable.doodle_113, R.drawable.doodle_114,
			R.drawable.doodle_115, R.drawable.doodle_116, R.drawable.doodle_117,
			R.drawable.doodle_118, R.drawable.doodle_119, R.drawable.doodle_120,
			R.drawable.doodle_121, R.drawable.doodle_122, R.drawable.doodle_123,
			R.drawable.doodle_124, R.drawable.doodle_125, R.drawable.doodle_126,
			R.drawable.doodle_127, R.drawable.doodle_128, R.drawable.doodle_129,
			R.drawable.doodle_130, R.drawable.doodle_131, R.drawable.doodle_132,
			R.drawable.doodle_133, R.drawable.doodle_134, R.drawable.doodle_135,
			R.drawable.doodle_136, R.drawable.doodle_137, R.drawable.doodle_138,
			R.drawable.doodle_139, R.drawable.doodle_140, R.drawable.doodle_141,
			R.drawable.doodle_142, R.drawable.doodle_143, R.drawable.doodle_144,
			R.drawable.doodle_145, R.drawable.doodle_146, R.drawable.doodle_147,
			R.drawable.doodle_148, R.drawable.doodle_149, R.drawable.doodle_150,
			R.drawable.doodle_151, R.drawable.doodle_152, R.drawable.doodle_153,
			R.drawable.doodle_154, R.drawable.doodle_155, R.drawable.doodle_156,
			R.drawable.doodle_157, R.drawable.doodle_158, R.drawable.doodle_160,
			R.drawable.doodle_161, R.drawable.doodle_162, R.drawable.doodle_163,
			R.drawable.doodle_164, R.drawable.doodle_165, R.drawable.doodle_166,
			R.drawable.doodle_167, R.drawable.doodle_168, R.drawable.doodle_169,
			R.drawable.doodle_170, R.drawable.doodle_171, R.drawable.doodle_172,
			R.drawable.doodle_173, R.drawable.doodle_174, R.drawable.doodle_175,
			R.drawable.doodle_176, R.drawable.doodle_177, R.drawable.doodle_178,
			R.drawable.doodle_179, R.drawable.doodle_180, R.drawable.doodle_181,
			R.drawable.doodle_182, R.drawable.doodle_183

	};

	/**
	 * Copies in 1 KB chunks until read returns -1 at end of file, and overwrites dst.
	 */
	private static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Downloads the one image URL it is given, off the main thread.
	 */
	private final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

		/**
		 * Shown in onPreExecute and cancelled in onPostExecute, so it covers the whole download.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the static instance as its Context, so onCreate must have run.
			progressDialog = new ProgressDialog(
					MainActivity.instance);
			progressDialog.setMessage("Loading, please wait");
			progressDialog.show();
			// Not cancelable: the user waits until the download ends.
			progressDialog.setCancelable(false);
		}

		/**
		 * Only the first URL is used; any failure, network or decode, is logged and gives null.
		 */
		private Bitmap loadBitmap(String... urls) {
			String url = urls[0];
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeStream(new URL(url)
						.openStream());
				
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			progressDialog.cancel();
			// A failed download gives no bitmap, and there is nothing to edit.
			if (bitmap == null) {
				Toast.makeText(MainActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
				return;
			}
			// A mutable copy, in the same pixel config, is handed on for editing.
			DoodleEdit.sourceBitmap = bitmap.copy(bitmap.getConfig(), true);
			Intent intent = new Intent(
					MainActivity.this.getBaseContext(), DoodleEdit.class);
			MainActivity.this.startActivity(intent);
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			// Runs on a worker thread, and its result is passed to onPostExecute on the main
			// thread.
			return loadBitmap(urls);
		}
	}

	/**
	 * Needs photoSorter and instance, which are set in onCreate.
	 */
	static void addSticker(Bitmap bmp) {
		// Each call passes the whole list to photoSorter again and forces a redraw.
		stickers.add(new BitmapStickerItem(bmp));
		photoSorter.loadStickers(MainActivity.instance, stickers);
		photoSorter.invalidate();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev){
        // The D-pad centre key goes to photoSorter and counts as handled; any other key gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
        	photoSorter.onCenterKeyPressed();
        }
        else {

        return super.onKeyDown(keyCode, ev);
        }
        // if you handled the key, return true
		return true;
    }
	/**
	 * The lifecycle overrides from here on only call super.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

}
