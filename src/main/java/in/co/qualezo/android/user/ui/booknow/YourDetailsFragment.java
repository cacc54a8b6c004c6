/*
 * Runs the second booking step: it takes the vendor id, hour, minute, date and time text from the
 * previous step's arguments and prefills name, email and phone from PrefManager. On Submit it
 * opens a bottom sheet showing the date and time. The static flag
 * BookingActivity.isDateSlotAvailable, set here from the arguments, decides whether Submit opens
 * the sheet. Confirm in the sheet forwards the same five values to ConformationFragment in the
 * booking frame and closes the sheet. The contact fields are only prefilled, and their text is not
 * put in the bundle.
 */
package in.co.qualezo.android.user.ui.booknow;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.utils.db.PrefManager;

public class YourDetailsFragment extends Fragment {
    ViewPager viewPager;
    private Button btYourDetailSubmit,btBookingConformBottomDialog;
    private EditText etYourDetailsBookingName,etYourDetailsBookingEmail,etYourDetailsBookingPhone;
    private PrefManager prefManager;
    private BottomSheetDialog dialog;
    /**
     * time and to_time hold the hour and the minute chosen in SelectDateFragment.
     */
    private String vendor_id="",time,to_time,slot_id="",dateBooking="",timeBooking="";
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.fragment_your_details, container, false);
        prefManager=new PrefManager(getActivity());
        Bundle bundle=getArguments();
        // Without arguments, the static flag keeps whatever value an earlier screen left in it.
        if (bundle!=null){
            vendor_id=bundle.getString("vendor_id");
            time=bundle.getString("time");
            to_time=bundle.getString("to_time");
            timeBooking=bundle.getString("timeBooking");
            dateBooking=bundle.getString("dateBooking");
            Log.e("devlog",slot_id+"=dv>"+vendor_id);
            // The flag becomes true only when time, to_time, vendor_id and dateBooking are all
            // non-null and non-empty. timeBooking is not checked.
            if (time!=null && !time.equalsIgnoreCase("")){
                if (to_time!=null && !to_time.equalsIgnoreCase("")){
                    if (vendor_id!=null && !vendor_id.equalsIgnoreCase("")){
                        if (dateBooking!=null && !dateBooking.equalsIgnoreCase("")){
                            BookingActivity.isDateSlotAvailable=true;
                        }else{
                            BookingActivity.isDateSlotAvailable=false;}
                    }else{
                        BookingActivity.isDateSlotAvailable=false;}
                }else{
                    BookingActivity.isDateSlotAvailable=false;}
            }else{
                BookingActivity.isDateSlotAvailable=false;
            }
        }
        // Shows only the second of the three step markers in the host activity.
        View viewBooing1=getActivity().findViewById(R.id.viewBooing1);
        View viewBooing2=getActivity().findViewById(R.id.viewBooing2);
        View  viewBooing3=getActivity().findViewById(R.id.viewBooing3);
        viewBooing1.setVisibility(View.INVISIBLE);
        viewBooing2.setVisibility(View.VISIBLE);
        viewBooing3.setVisibility(View.INVISIBLE);

        btYourDetailSubmit=view.findViewById(R.id.btYourDetailSubmit);
        etYourDetailsBookingPhone=view.findViewById(R.id.etYourDetailsBookingPhone);
        etYourDetailsBookingEmail=view.findViewById(R.id.etYourDetailsBookingEmail);
        etYourDetailsBookingName=view.findViewById(R.id.etYourDetailsBookingName);
        etYourDetailsBookingName.setText(""+prefManager.getUserName()+"");
        etYourDetailsBookingEmail.setText(""+prefManager.getEmail()+"");
        etYourDetailsBookingPhone.setText(""+prefManager.getUserMobile()+"");
        btYourDetailSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read from BookingActivity rather than from this fragment's fields,
                // so any screen that changes it affects this check.
                if (BookingActivity.isDateSlotAvailable){
                    showBottomSheetDialog();
                }else{
                    Toast.makeText(getActivity(), "Please Select Date/Time slot", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }
    /**
     * Builds a new confirmation sheet each time Submit is tapped and stores it in the dialog field
     * that Confirm dismisses.
     */
    public void showBottomSheetDialog() {
         View view=getLayoutInflater().inflate(R.layout.booking_confirmation_bottom_sheet,null);
        dialog=new BottomSheetDialog(getActivity(),R.style.BottomSheetDialogTheme);
        dialog.setContentView(view);
        // design_bottom_sheet is the Material container around the content. Setting STATE_EXPANDED
        // opens the sheet at full height instead of peeking.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior sheetBehavior=BottomSheetBehavior.from(bottomSheet);
        sheetBehavior.setSkipCollapsed(false);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
        TextView tvBottomSheetDate=view.findViewById(R.id.tvBottomSheetDate);
        TextView tvBottomSheetTimeSlot=view.findViewById(R.id.tvBottomSheetTimeSlot);
        tvBottomSheetDate.setText(""+dateBooking);
        tvBottomSheetTimeSlot.setText(""+timeBooking);
        btBookingConformBottomDialog=view.findViewById(R.id.btBookingConformBottomDialog);
        btBookingConformBottomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("vendor_id",vendor_id);
                bundle.putString("time",time);
                bundle.putString("to_time",to_time);
                bundle.putString("dateBooking",dateBooking);
                bundle.putString("timeBooking",timeBooking);
                ConformationFragment conformationFragment=new ConformationFragment();
                conformationFragment.setArguments(bundle);
                // The confirmation screen replaces this one without a back-stack entry, and the
                // sheet is dismissed after the commit.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_booking, conformationFragment, "")
                        .commit();
                dialog.dismiss();

            }
        });


    }
}
