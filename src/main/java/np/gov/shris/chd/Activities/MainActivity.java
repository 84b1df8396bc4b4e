/*
 * The launcher: one button per programme, each opening ProgrammeActivity with that programme's
 * name, which also names its screen.
 */
package np.gov.shris.chd.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import np.gov.shris.chd.R;

/**
 * The four programme buttons share one listener, and the label of the tapped button is the
 * programme name passed on, so ProgrammeActivity uses that text as its title and to choose its
 * adapter.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ProgrammeActivity.class);
                // The cast assumes every listed id is a Button. Its text has to match a case in
                // ProgrammeActivity.adapterFor exactly, or that screen falls back to the NIP
                // adapter.
                intent.putExtra(ProgrammeActivity.PROGRAMME, ((Button) view).getText().toString());
                startActivity(intent);
            }
        };
        // To add a programme, put its button id here and give it a case in
        // ProgrammeActivity.adapterFor.
        for (int id : new int[]{R.id.btn_nip, R.id.btn_cb_imci, R.id.btn_nutrition, R.id.btn_planning_and_monitoring}) {
            findViewById(id).setOnClickListener(open);
        }
    }
}
