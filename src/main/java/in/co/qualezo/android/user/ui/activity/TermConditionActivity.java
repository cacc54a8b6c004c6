/*
 * Shows a fixed layout and loads no data. onCreate sets the layout before configuring the toolbar,
 * because toolBarSet looks its views up in that layout.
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

/**
 * Screen with the shared toolbar titled Terms and Conditions. The text comes from the
 * activity_term_condition layout.
 */
public class TermConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition);
        toolBarSet();
    }

    private void toolBarSet() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.include_tool112);
        LinearLayout toolbarCustom = (LinearLayout) toolbar.findViewById(R.id.toolbarCustom);
        TextView tvToolbarCommonTitle = (TextView) findViewById(R.id.tvToolbarCommonTitle);
        ImageView imgToolbarCommonBack = (ImageView) findViewById(R.id.imgToolbarCommonBack);
        ImageView ImgToolbarFilter = (ImageView) findViewById(R.id.ImgToolbarFilter);
        ImageView ImgToolbarView = (ImageView) findViewById(R.id.ImgToolbarNotification);
        // INVISIBLE rather than GONE keeps the hidden icons' space in the toolbar row.
        ImgToolbarView.setVisibility(View.INVISIBLE);
        ImgToolbarFilter.setVisibility(View.INVISIBLE);
        tvToolbarCommonTitle.setVisibility(View.VISIBLE);
        tvToolbarCommonTitle.setText("Terms & Conditions");

        // The back arrow behaves like the system back key and closes this screen.
        imgToolbarCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
