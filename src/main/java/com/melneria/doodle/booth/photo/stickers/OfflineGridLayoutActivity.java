/*
 * Shows a grid of doodles for the category passed in the "mix" extra, one adapter per category 1
 * to 4. A tap returns the tapped position as "result" with RESULT_OK and closes the screen.
 */
package com.melneria.doodle.booth.photo.stickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melneria.doodle.booth.photo.stickers.adapter.SelectedDoodleAdapter;
import com.melneria.doodle.booth.photo.stickers.adapter.EarlyDoodleAdapter;
import com.melneria.doodle.booth.photo.stickers.adapter.LateDoodleAdapter;
import com.melneria.doodle.booth.photo.stickers.adapter.MidDoodleAdapter;
import com.melneria.doodle.booth.photo.stickersiblc.R;

public class OfflineGridLayoutActivity extends Activity {
	/**
	 * Replaced in onCreate; a value outside 1 to 4 leaves the grid with no adapter.
	 */
	public int mixType=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.off_line_grid_layout);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		// Requires the extras; MainActivity always sends "mix".
		mixType=getIntent().getExtras().getInt("mix");
		if (mixType==1)
		{
		gridview.setAdapter(new SelectedDoodleAdapter(OfflineGridLayoutActivity.this));
		}
		else if(mixType==2)
		{
			gridview.setAdapter(new EarlyDoodleAdapter(OfflineGridLayoutActivity.this));
		}
		else if(mixType==3)
		{
		gridview.setAdapter(new MidDoodleAdapter(OfflineGridLayoutActivity.this));
		}
		else if(mixType==4)
		{
		gridview.setAdapter(new LateDoodleAdapter(OfflineGridLayoutActivity.this));
		}

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
					Intent intent = new Intent();
				    // The caller uses this position as an index into its own array for the same
				    // category, so each adapter's order must match that array.
				    intent.putExtra("result", position);
				    setResult(RESULT_OK, intent);
				    finish();
				
			}
		});
	}
}
