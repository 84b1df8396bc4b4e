/*
 * Shows a notice that has no file to download: the publication lists start it with its "title"
 * and "details" (and its empty "filename"). The toolbar's up arrow goes back, as in
 * NIPVaccineDetail.
 */
package np.gov.shris.chd.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import np.gov.shris.chd.R;

public class NoticeDetails extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Notice Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView title = findViewById(R.id.notice_title);
        TextView details = findViewById(R.id.notice_details);
        title.setText(getIntent().getStringExtra("title"));
        details.setText(getIntent().getStringExtra("details"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
