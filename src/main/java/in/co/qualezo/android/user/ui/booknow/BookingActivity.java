package in.co.qualezo.android.user.ui.booknow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.co.qualezo.android.user.R;

/**
 * Hosts the three booking steps (SelectDateFragment, YourDetailsFragment, ConformationFragment) in
 * frame_booking. The step indicators viewBooing1..3 live in this layout and each step marks itself.
 */
public class BookingActivity extends AppCompatActivity {

    /** Set by YourDetailsFragment when date, hour, minute and vendor are all present. */
    public static boolean isDateSlotAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the first fragment, which looks up the step indicators at once.
        setContentView(R.layout.activity_booking);
        toolBarSet();
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("vendor_id", getIntent().getStringExtra("vendor_id"));
            SelectDateFragment selectDateFragment = new SelectDateFragment();
            selectDateFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_booking, selectDateFragment, "").commit();
        }
    }

    private void toolBarSet() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.include_tool112);
        LinearLayout toolbarCustom = (LinearLayout) toolbar.findViewById(R.id.toolbarCustom);
        TextView tvToolbarCommonTitle = (TextView) findViewById(R.id.tvToolbarCommonTitle);
        ImageView imgToolbarCommonBack = (ImageView) findViewById(R.id.imgToolbarCommonBack);
        ImageView ImgToolbarFilter = (ImageView) findViewById(R.id.ImgToolbarFilter);
        ImageView ImgToolbarView = (ImageView) findViewById(R.id.ImgToolbarNotification);
        ImgToolbarView.setVisibility(View.INVISIBLE);
        ImgToolbarFilter.setVisibility(View.INVISIBLE);
        tvToolbarCommonTitle.setVisibility(View.VISIBLE);
        tvToolbarCommonTitle.setText("Book Appointment");

        imgToolbarCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
