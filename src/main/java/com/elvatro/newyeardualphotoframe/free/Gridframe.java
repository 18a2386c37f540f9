/*
 * Shows FRAMES as a grid of image cells and hands MainScreen the tapped position rather than the
 * drawable id. MainScreen then does the lookup from position to frame itself. The activity
 * finishes on every pick, so the editor it opens is a fresh instance carrying only that position.
 */
package com.elvatro.newyeardualphotoframe.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.App786.makemesardar.Free.R;

/**
 * Grid of the 50 frames. Tapping position i opens MainScreen with "Valueint" i, which shows
 * frame f(i+1) over the stored photo.
 */
public class Gridframe extends AppCompatActivity {
    /**
     * Index i holds f(i+1), and the position sent to MainScreen is an index into this order, so
     * the grid's order must match the frame MainScreen shows for each i. The values are boxed
     * Integers because ArrayAdapter holds objects; the 50 entries give positions 0 to 49.
     */
    static final Integer[] FRAMES = {
            R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
            R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10,
            R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15,
            R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19, R.drawable.f20,
            R.drawable.f21, R.drawable.f22, R.drawable.f23, R.drawable.f24, R.drawable.f25,
            R.drawable.f26, R.drawable.f27, R.drawable.f28, R.drawable.f29, R.drawable.f30,
            R.drawable.f31, R.drawable.f32, R.drawable.f33, R.drawable.f34, R.drawable.f35,
            R.drawable.f36, R.drawable.f37, R.drawable.f38, R.drawable.f39, R.drawable.f40,
            R.drawable.f41, R.drawable.f42, R.drawable.f43, R.drawable.f44, R.drawable.f45,
            R.drawable.f46, R.drawable.f47, R.drawable.f48, R.drawable.f49, R.drawable.f50};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridframe);
        GridView grid = findViewById(R.id.gridframe);
        // As in the saved-photo grid, resource 0 is never used, because getView builds the
        // ImageView itself.
        grid.setAdapter(new ArrayAdapter<Integer>(Gridframe.this, 0, FRAMES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView == null ? new ImageView(Gridframe.this) : (ImageView) convertView;
                cell.setAdjustViewBounds(true);
                // getItem returns the boxed drawable id, which is unboxed here for
                // setImageResource.
                cell.setImageResource(getItem(position));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mainscreen = new Intent(Gridframe.this, MainScreen.class);
                // Positions run from 0 to 49. MainScreen reads them under the same "Valueint" key
                // that carries its 10101 and 10110 modes, which lie far above any frame position.
                mainscreen.putExtra("Valueint", position);
                startActivity(mainscreen);
                finish();
            }
        });
    }
}
