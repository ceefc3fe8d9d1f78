/*
 * Preview and share screen for the file at AppConstants.savedImagePath, which the caller must set
 * before starting it. The share button sends that file through a FileProvider content Uri and
 * grants the receiver read permission. Any other click, which here means the back view, closes the
 * screen.
 */
package pixel.Robject.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.removeobjectfrompic.removeunsuableobject.R;

import java.io.File;

import pixel.Robject.Subfile.AppConstants;

/**
 * Shows the picture at AppConstants.savedImagePath and shares it through a content Uri.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(AppConstants.savedImagePath));
        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_btn) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // The authority must match the provider declared with the package name plus
            // .fileprovider. getUriForFile throws IllegalArgumentException for a path outside that
            // provider's configured folders.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", new File(AppConstants.savedImagePath)));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share Image using"));
        } else {
            finish();
        }
    }
}
