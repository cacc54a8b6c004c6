/*
 * Hosts the appointment list. onCreate sets up the toolbar and puts a new AppointmentFragment in
 * the frame container. The activity is also the fragment's DataPassCart callback. When it receives
 * the message "cancel", it replaces the fragment with a fresh instance, which loads the bookings
 * from the server again.
 */
package in.co.qualezo.android.user.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.DataPassCart;

public class AppointmentActivity extends AppCompatActivity implements DataPassCart {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        toolBarSet();
        AppointmentFragment frag=new AppointmentFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_appointment,frag,"").commit();
    }

    /**
     * Same toolbar setup as the other screens. It must run after setContentView because the views
     * are looked up in the activity's layout.
     */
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
        tvToolbarCommonTitle.setText("Appointment");

        imgToolbarCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void communicate(String name) {

        // The match ignores case, so "Cancel" also triggers a reload. Any other text is ignored,
        // and a null name throws NullPointerException. Using replace rather than add keeps only
        // one list fragment in the frame.
        if(name.equalsIgnoreCase("cancel")){
            AppointmentFragment frag1=new AppointmentFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_appointment,frag1,"").commit();

        }
    }
}
