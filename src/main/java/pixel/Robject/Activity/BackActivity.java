/*
 * Exit screen with a three-column grid of other apps, built from Splash_Activity's static lists,
 * and Yes and No buttons. Both buttons finish this activity; No first starts Splash_Activity
 * again, so the user goes back into the app.
 */
package pixel.Robject.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.removeobjectfrompic.removeunsuableobject.R;

import pixel.Robject.adapter.MoreAppsAdapter;

/**
 * Exit screen: the more-apps grid and an exit question.
 */
public class BackActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        RecyclerView grid = (RecyclerView) findViewById(R.id.back_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // Splash_Activity filled these lists before opening this screen.
        grid.setAdapter(new MoreAppsAdapter(this, Splash_Activity.links, Splash_Activity.imageUrls, Splash_Activity.titles));
        findViewById(R.id.back_yes).setOnClickListener(this);
        findViewById(R.id.back_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every other click, which here means Yes, only reaches finish() below.
        if (view.getId() == R.id.back_no) {
            startActivity(new Intent(this, Splash_Activity.class));
        }
        // Splash_Activity cleared the task when it opened this screen, so Yes closes the app.
        finish();
    }
}
