/*
 * Gallery of saved pictures. onResume rebuilds the pictures list from the app folder each time the
 * screen returns, sorts it newest first by modification time and tells the grid's PictureAdapter
 * to redraw. PictureAdapter reads that same list, so the grid matches the list only because the
 * list is refreshed before notifyDataSetChanged. A tap stores the chosen file's path in
 * AppConstants.savedImagePath, which ShareActivity reads when it starts.
 */
package pixel.Robject.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.removeobjectfrompic.removeunsuableobject.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pixel.Robject.Subfile.AppConstants;

/**
 * A grid of the pictures saved in <external storage>/<AppConstants.appTitle>/, newest first. A tap
 * opens the picture in ShareActivity.
 */
public class MyCreation extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Shared by onResume, onItemClick and PictureAdapter. It is empty until the first onResume, so
     * the first layout shows the empty view.
     */
    final List<File> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.creation_grid);
        grid.setEmptyView(findViewById(R.id.empty_text));
        grid.setOnItemClickListener(this);
        grid.setAdapter(new PictureAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lists the folder again, so a picture saved meanwhile shows up.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConstants.appTitle).listFiles();
        // Cleared even when listing fails. listFiles returns null when the folder does not exist
        // yet, and the grid then shows the empty text.
        pictures.clear();
        if (files != null) {
            // Saved pictures only: the work folder's .temp sits beside them.
            for (File file : files) {
                if (file.isFile()) {
                    pictures.add(file);
                }
            }
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a gives descending order: a file modified at 2000 ms sorts
                // ahead of one modified at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ((BaseAdapter) ((GridView) findViewById(R.id.creation_grid)).getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same sorted list the adapter drew, so it names the tapped picture.
        AppConstants.savedImagePath = pictures.get(position).getAbsolutePath();
        startActivity(new Intent(this, ShareActivity.class));
    }

    final class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView == null ? new ImageView(MyCreation.this) : (ImageView) convertView;
            // Three square cells per row: a grid 720 pixels wide gives 240-pixel cells.
            int size = parent.getWidth() / 3;
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, a sixteenth of the pixels. A 4000x3000 photo
            // becomes 1000x750, which is enough for a thumbnail and uses far less memory.
            options.inSampleSize = 4;
            view.setImageBitmap(BitmapFactory.decodeFile(pictures.get(position).getAbsolutePath(), options));
            return view;
        }
    }
}
