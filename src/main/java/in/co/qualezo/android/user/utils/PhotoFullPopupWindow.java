package in.co.qualezo.android.user.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.squareup.picasso.Picasso;

import in.co.qualezo.android.user.R;

/**
 * Full-screen popup showing one photo. It shows itself at once from the constructor, loading the
 * URL (or the bitmap when the URL is null); a tap on the photo or the close icon dismisses it.
 * The layout passed in must hold an ImageView {@code image} and a close view {@code ib_close}.
 */
public class PhotoFullPopupWindow extends PopupWindow {

    public PhotoFullPopupWindow(Context ctx, int layout, View v, String imageUrl, Bitmap bitmap) {
        super(LayoutInflater.from(ctx).inflate(layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = getContentView();
        ImageView image = view.findViewById(R.id.image);
        View close = view.findViewById(R.id.ib_close);

        if (imageUrl != null) {
            Picasso.with(ctx).load(imageUrl).error(R.drawable.no_media).into(image);
        } else {
            image.setImageBitmap(bitmap);
        }

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        image.setOnClickListener(dismissListener);
        close.setOnClickListener(dismissListener);

        showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
