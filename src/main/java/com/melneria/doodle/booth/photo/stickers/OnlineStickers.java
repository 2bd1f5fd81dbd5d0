/*
 * Shows a grid of stickers fetched over the network and hands the tapped position back to the
 * caller. onCreate empties the static items list and starts LoadFeedTask. In the background, that
 * task reads the feed line by line and downloads and decodes each image. onPostExecute then swaps
 * items for the loaded list and installs an adapter that reads it. The returned position only has
 * meaning against items as onPostExecute last set it.
 */
package com.melneria.doodle.booth.photo.stickers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.melneria.doodle.booth.photo.stickersiblc.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Online sticker picker grid. The feed named by the online_stickers_url setting is a plain text
 * list, one image URL a line; it is read off the main thread. The clicked position is returned as
 * "result" with RESULT_OK and indexes items.
 */
public class OnlineStickers extends Activity {

	/** One sticker of the feed: its image URL and the image shown in the grid. */
	public static class Item {
		private final String imageUrl;
		private final Bitmap image;

		Item(String imageUrl, Bitmap image) {
			this.imageUrl = imageUrl;
			this.image = image;
		}

		public String getImageUrl() {
			return imageUrl;
		}
	}

	/** Static, so MainActivity can read the picked item after this activity has closed. */
	public static ArrayList<Item> items = new ArrayList<Item>();

	private GridView gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.off_line_grid_layout);
		gridview = (GridView) findViewById(R.id.gridview);
		// Until onPostExecute runs, the grid has no adapter, so it shows nothing and takes no
		// taps. Emptying here keeps an earlier session's items from standing in meanwhile.
		items = new ArrayList<Item>();
		new LoadFeedTask().execute(getString(R.string.online_stickers_url));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent();
				// The position equals the index in items, because the adapter's getItem and
				// getItemId use that same index.
				intent.putExtra("result", position);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/** Reads the feed and each image; a feed that can't be read leaves the list as far as it got. */
	private final class LoadFeedTask extends AsyncTask<String, Void, ArrayList<Item>> {
		@Override
		protected ArrayList<Item> doInBackground(String... urls) {
			ArrayList<Item> loaded = new ArrayList<Item>();
			try {
				// The feed is read as UTF-8. Lines are trimmed and blank ones skipped, so a
				// trailing newline or an empty line adds no item.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(new URL(urls[0]).openStream(), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0) {
						InputStream in = new URL(line).openStream();
						// decodeStream yields null for data it can't decode, and such an item
						// still takes a grid cell.
						loaded.add(new Item(line, BitmapFactory.decodeStream(in)));
						in.close();
					}
				}
				reader.close();
			} catch (IOException e) {
				// A line that isn't a valid URL, or an image that fails to download, also lands
				// here and ends the loop. Items loaded before it are kept, and the lines after it
				// are never read.
				Log.e("OnlineStickers", "feed not read: " + e);
			}
			return loaded;
		}

		@Override
		protected void onPostExecute(ArrayList<Item> loaded) {
			// This runs on the main thread, the same thread that calls the adapter, so replacing
			// items here can't race the adapter's reads.
			items = loaded;
			gridview.setAdapter(new BaseAdapter() {
				public int getCount() {
					return items.size();
				}

				public Object getItem(int position) {
					return items.get(position);
				}

				public long getItemId(int position) {
					return position;
				}

				public View getView(int position, View convertView, ViewGroup parent) {
					// convertView is ignored, so every cell gets a new ImageView. The 80 by 80
					// size is in pixels, not dp.
					ImageView imageView = new ImageView(OnlineStickers.this);
					imageView.setImageBitmap(items.get(position).image);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
					return imageView;
				}
			});
		}
	}
}
