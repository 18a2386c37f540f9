/*
 * Lists the files in the external-storage folder named by R.string.foldername, sorts them and
 * shows each one as an image cell. The same sorted array feeds both the adapter and the click
 * handler, so a tapped position always indexes the file shown in that cell.
 */
package com.elvatro.newyeardualphotoframe.free;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.App786.makemesardar.Free.R;

import java.io.File;
import java.util.Arrays;

/**
 * Grid of the photos MainScreen.SaveImage wrote, oldest first. Tapping one opens SavedImageView
 * with its absolute path under "Value".
 */
public class GridForSaved extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_for_saved);
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.foldername));
        // listFiles gives null while nothing has been saved and the folder does not exist.
        File[] listed = dir.listFiles();
        // An empty array gives a grid with no cells, so the adapter never receives null.
        final File[] saved = listed == null ? new File[0] : listed;
        // File.compareTo orders by pathname, so the grid's order is the order of the file names.
        Arrays.sort(saved);
        GridView grid = findViewById(R.id.gridsaved);
        // Resource id 0 is never inflated, because getView is overridden and builds its own
        // ImageView.
        grid.setAdapter(new ArrayAdapter<File>(GridForSaved.this, 0, saved) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reused cells are always ImageViews, since this adapter is the only thing that
                // creates them.
                ImageView cell = convertView == null ? new ImageView(GridForSaved.this) : (ImageView) convertView;
                cell.setAdjustViewBounds(true);
                cell.setImageURI(Uri.fromFile(getItem(position)));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(GridForSaved.this, SavedImageView.class);
                in.putExtra("Value", saved[position].getAbsolutePath());
                startActivity(in);
                // Because this grid finishes here, SavedImageView must start a new grid to return
                // to it, as its back does.
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back goes explicitly to FirstScreen, which finished when it opened this screen.
        startActivity(new Intent(GridForSaved.this, FirstScreen.class));
        finish();
    }
}
