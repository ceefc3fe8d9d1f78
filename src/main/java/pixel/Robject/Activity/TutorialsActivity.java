/*
 * Tutorial menu: three tiles each open a tutorial screen for one editing mode, and a back icon
 * closes the menu. AdManager sets up ads in onCreate before the views are bound.
 */
package pixel.Robject.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.removeobjectfrompic.removeunsuableobject.R;

public class TutorialsActivity extends AppCompatActivity implements View.OnClickListener{
    LinearLayout removeObjectLayout,quickLayout,cloneLayout;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        AdManager.initAds(this);
        bindViews();
    }

    /**
     * Looks up the four tappable views and routes them all to this activity's onClick.
     */
    private void bindViews(){
        removeObjectLayout = (LinearLayout)findViewById(R.id.for1);
        removeObjectLayout.setOnClickListener(this);

        quickLayout = (LinearLayout)findViewById(R.id.for2);
        quickLayout.setOnClickListener(this);

        cloneLayout = (LinearLayout)findViewById(R.id.for3);
        cloneLayout.setOnClickListener(this);

        backButton = (ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.for1 :
                startActivity(new Intent(this, RemoveObjectTutorialsActivity.class));
                break;
            case R.id.for2 :
                startActivity(new Intent(this, RemoveQuickTutorialsActivity.class));
                break;
            case R.id.for3 :
                startActivity(new Intent(this, ClonetTutorialsActivity.class));
                break;
            case R.id.back :
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds again on each resume, looking up the same views and setting the same listener.
        bindViews();
    }
}
