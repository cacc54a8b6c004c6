/*
 * Reads the name, email, mobile, gender and image name from PrefManager once in onCreate and shows
 * them. No request is made, so the screen shows whatever was last stored and does not refresh
 * while open. The photo URL is built by appending the stored image name to
 * Constants.COMMON_URL_IMAGE_PROFILE, and Picasso loads it into the circular view.
 */
package in.co.qualezo.android.user.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.utils.db.PrefManager;

/**
 * Shows the logged-in person as stored in PrefManager: photo, name, email, mobile and gender.
 */
public class ProfileActivity extends AppCompatActivity {
    private PrefManager prefManager;
    private CircleImageView imgProfile;
    private TextView tvProfileName, tvProfileEmail, tvProfileMobile, tvProfileGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        prefManager = new PrefManager(this);
        toolBarSet();
        imgProfile = findViewById(R.id.imgProfile);
        tvProfileName = findViewById(R.id.tvProfileName);
        tvProfileEmail = findViewById(R.id.tvProfileEmail);
        tvProfileMobile = findViewById(R.id.tvProfileMobile);
        tvProfileGender = findViewById(R.id.tvProfileGender);

        // Values are shown as stored. A null passed to setText shows an empty field rather than
        // throwing.
        tvProfileName.setText(prefManager.getUserName());
        tvProfileEmail.setText(prefManager.getEmail());
        tvProfileMobile.setText(prefManager.getUserMobile());
        tvProfileGender.setText(prefManager.getGender());
        getProfilePic();
    }

    private void toolBarSet() {
        // Configures the shared toolbar: the filter and notification icons are made INVISIBLE so
        // they keep their space, the title is shown, and the back arrow calls onBackPressed.
        Toolbar toolbar = (Toolbar) findViewById(R.id.include_tool112);
        LinearLayout toolbarCustom = (LinearLayout) toolbar.findViewById(R.id.toolbarCustom);
        TextView tvToolbarCommonTitle = (TextView) findViewById(R.id.tvToolbarCommonTitle);
        ImageView imgToolbarCommonBack = (ImageView) findViewById(R.id.imgToolbarCommonBack);
        ImageView ImgToolbarFilter = (ImageView) findViewById(R.id.ImgToolbarFilter);
        ImageView ImgToolbarView = (ImageView) findViewById(R.id.ImgToolbarNotification);
        ImgToolbarView.setVisibility(View.INVISIBLE);
        ImgToolbarFilter.setVisibility(View.INVISIBLE);
        tvToolbarCommonTitle.setVisibility(View.VISIBLE);
        tvToolbarCommonTitle.setText("Profile");

        imgToolbarCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * An empty image name shows the bundled placeholder, which is also the error image.
     */
    private void getProfilePic() {
        // Both null and "" take the placeholder branch, so Picasso is never asked to load the bare
        // base URL.
        String image = prefManager.getUserImage();
        if (image == null || image.isEmpty()) {
            Picasso.with(this)
                    .load(R.drawable.asafa)
                    .error(R.drawable.asafa)
                    .into(imgProfile);
        } else {
            // Example: a stored name "abc.jpg" loads COMMON_URL_IMAGE_PROFILE + "abc.jpg". If that
            // load fails, the placeholder is shown instead.
            Picasso.with(this)
                    .load(Constants.COMMON_URL_IMAGE_PROFILE + image)
                    .error(R.drawable.asafa)
                    .into(imgProfile);
        }
    }
}
