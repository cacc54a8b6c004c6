package in.co.qualezo.android.user.Adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import in.co.qualezo.android.user.Model.VendorDetails.Slide;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.network.Utils.Constants;

import java.util.List;

/**
 * Pages of a salon's slide images in the vendor details slider. It keeps the list it is given,
 * which the caller fills later before calling notifyDataSetChanged.
 */
public class SliderImageAdapter extends SliderViewAdapter<SliderImageAdapter.SliderAdapterVH> {

    private Context context;
    private List<Slide> sliderList;

    public SliderImageAdapter(Context context, List<Slide> sliderList) {
        this.context = context;
        this.sliderList = sliderList;
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, parent, false);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // The stored value is only a file name under the slide upload folder.
        String urlImage = Constants.COMMON_URL_IMAGE_SLIDER + sliderList.get(position).getSlideImage();
        Picasso.with(context).load(urlImage)
                .placeholder(R.drawable.no_media)
                .error(R.drawable.no_media)
                .into(viewHolder.imageViewBackground);
    }

    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;

        SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
        }
    }
}
