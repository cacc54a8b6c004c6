/*
 * Copies the stored place, latitude and longitude from PrefManager into three fields, and writes
 * all three back only through saveLocation. The current-location button overwrites just the two
 * coordinate fields and saves nothing, so the user still has to press Save. Edits made before
 * leaving by back are discarded, because nothing is stored until validation passes.
 */
package in.co.qualezo.android.user.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.utils.GPSTracker;
import in.co.qualezo.android.user.utils.db.PrefManager;

/**
 * Lets the user set the location by hand: a place name shown on home, and the latitude and
 * longitude sent with the salon and package requests. The coordinates can also be taken from the
 * device with GPSTracker.
 */
public class MyLocationActivity extends AppCompatActivity {
    private PrefManager prefManager;
    private EditText etMyLocationPlace, etMyLocationLatitude, etMyLocationLongitude;
    private Button btMyLocationCurrent, btMyLocationSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        prefManager = new PrefManager(this);
        // Runs after setContentView because it looks up the toolbar views in that layout.
        toolBarSet();
        etMyLocationPlace = findViewById(R.id.etMyLocationPlace);
        etMyLocationLatitude = findViewById(R.id.etMyLocationLatitude);
        etMyLocationLongitude = findViewById(R.id.etMyLocationLongitude);
        btMyLocationCurrent = findViewById(R.id.btMyLocationCurrent);
        btMyLocationSave = findViewById(R.id.btMyLocationSave);

        // Prefills from the stored values, so the screen opens on what is currently saved rather
        // than on blank fields.
        etMyLocationPlace.setText(prefManager.getLocation1());
        etMyLocationLatitude.setText(prefManager.getLatitude());
        etMyLocationLongitude.setText(prefManager.getLongitude());

        btMyLocationCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new tracker is made on each tap, so every press asks the device again. The
                // place name field is left untouched.
                GPSTracker gps = new GPSTracker(MyLocationActivity.this);
                if (gps.canGetLocation()) {
                    // String.valueOf writes the double's full text, for example 12.9716 becomes
                    // "12.9716", which isNumber later accepts.
                    etMyLocationLatitude.setText(String.valueOf(gps.getLatitude()));
                    etMyLocationLongitude.setText(String.valueOf(gps.getLongitude()));
                } else {
                    // When no location is available the coordinate fields keep whatever text they
                    // already had.
                    Toast.makeText(MyLocationActivity.this, "Location not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btMyLocationSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocation();
            }
        });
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
        tvToolbarCommonTitle.setText("My Location");

        imgToolbarCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Stores nothing unless the place is non-empty and both coordinates parse as numbers. The
     * coordinates are stored as typed (trimmed).
     */
    private void saveLocation() {
        // Trimmed so that surrounding spaces neither count as a place name nor break number
        // parsing. The trimmed text is also what gets stored.
        String place = etMyLocationPlace.getText().toString().trim();
        String latitude = etMyLocationLatitude.getText().toString().trim();
        String longitude = etMyLocationLongitude.getText().toString().trim();

        // Checks run in field order and return at the first failure, so only one error shows at a
        // time and focus lands on that field.
        if (TextUtils.isEmpty(place)) {
            etMyLocationPlace.setError("Please enter a place name");
            etMyLocationPlace.requestFocus();
            return;
        }
        if (!isNumber(latitude)) {
            etMyLocationLatitude.setError("Please enter a valid latitude");
            etMyLocationLatitude.requestFocus();
            return;
        }
        if (!isNumber(longitude)) {
            etMyLocationLongitude.setError("Please enter a valid longitude");
            etMyLocationLongitude.requestFocus();
            return;
        }
        // Reached only after all three checks pass, so place and coordinates are always stored
        // together, never one without the others.
        prefManager.saveLocation1(place);
        prefManager.saveLatitude(latitude);
        prefManager.saveLongitude(longitude);
        Toast.makeText(this, "Location saved", Toast.LENGTH_SHORT).show();
        // Closes the screen right after storing, so the previous screen resumes with the new
        // values already saved.
        finish();
    }

    /**
     * True for anything Double.parseDouble accepts, such as "12.97", "-77" or "1e3". An empty
     * field throws NumberFormatException and returns false. No latitude or longitude range is
     * applied, so "200" passes.
     */
    private boolean isNumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
