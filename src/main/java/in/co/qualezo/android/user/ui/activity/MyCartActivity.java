/*
 * Hosts the cart screen as a MyCartFragment placed in frame_cart, passing it the vendor id
 * received as the "vendor_id" intent extra under the bundle key "Vendor_id". As DataPassCart it
 * accepts a status string, and on "ok" it swaps in a new fragment with the same vendor id.
 */
package in.co.qualezo.android.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.DataPassCart;

public class MyCartActivity extends AppCompatActivity implements DataPassCart {
    /**
     * Overwritten in onCreate, so it becomes null when the intent has no "vendor_id" extra.
     */
    private String Vendor_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        toolBarSet();

        Intent intent = getIntent();
        if (intent != null) {
            Vendor_id = intent.getStringExtra("vendor_id");
            Log.e("devlog1216",""+Vendor_id);

        }
        // The intent key is "vendor_id" but the bundle key is "Vendor_id", so the fragment must
        // read the capitalised form.
        Bundle bundle = new Bundle();
        bundle.putString("Vendor_id", Vendor_id);
        MyCartFragment fragment=new MyCartFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_cart,fragment,"").commit();
    }
    private void toolBarSet() {
        Toolbar toolbar = findViewById(R.id.include_tool112);
        LinearLayout toolbarCustom= toolbar.findViewById(R.id.toolbarCustom);

        TextView tv_title= findViewById(R.id.tvToolbarCommonTitle);
        ImageView imgBack= findViewById(R.id.imgToolbarCommonBack);
        ImageView ImgToolbarFilter= findViewById(R.id.ImgToolbarFilter);
        ImageView ImgToolbarNotification = findViewById(R.id.ImgToolbarNotification);
        ImgToolbarNotification.setVisibility(View.INVISIBLE);
        ImgToolbarFilter.setVisibility(View.INVISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("Cart");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCartActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void communicate(String status) {
        // A status of "ok" in any letter case replaces the current fragment with a new one that
        // shows the same vendor. Any other value does nothing, and status must not be null.
        if (status.equalsIgnoreCase("ok")){
            MyCartFragment fragment=new MyCartFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Vendor_id", Vendor_id);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_cart,fragment,"").commit();
        }
    }
}
