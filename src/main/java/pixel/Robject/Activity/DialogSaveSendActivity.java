/*
 * Lists the strings passed in the save_items extra and hands the tapped row's position back to the
 * caller through the static selectedIndex rather than through the result Intent.
 */
package pixel.Robject.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.removeobjectfrompic.removeunsuableobject.R;

public class DialogSaveSendActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * Starts at -1 and is never reset here, so a caller can still see the choice made on an
	 * earlier run.
	 */
	public static int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dialog_save_send);

		ListView cb = (ListView) findViewById(R.id.save_list);
		cb.setOnItemClickListener(this);

		Intent intent = getIntent();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				intent.getStringArrayListExtra("save_items"));

		cb.setAdapter(adapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		setResult(RESULT_OK);
		// Stored before finish() so the value is already in place when the caller handles
		// RESULT_OK.
		selectedIndex = position;
		finish();

	}

	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

}
