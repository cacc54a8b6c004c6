/*
 * Runs the first booking step: a calendar picks the date, and hour and minute spinners pick the
 * time of an appointment with one vendor. Opening the view, and each day the user picks, calls
 * loadingOpenClose. It posts the vendor id and a dd-MM-yyyy date through Volley and fills the hour
 * spinner with the hours between the reply's opening and closing time. Proceed reads the chosen
 * hour and minute and the stored date, and hands them with the vendor id to YourDetailsFragment in
 * the booking frame. Each new load first empties the hour spinner, so a time can only be sent for
 * a date whose hours have arrived.
 */
package in.co.qualezo.android.user.ui.booknow;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Adaptor.SlotAdaptor;
import in.co.qualezo.android.user.Model.OpenCloseTime.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.network.Utils.TimeManager;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectDateFragment extends Fragment {
    private RecyclerView rvSlot;
    private List<Datum> slotList;
    private SlotAdaptor slotAdaptor;
    private PrefManager prefManager;
    private TextView tvSelectTimeSlot,tvSelectTimeSlotId;
    private ProgressBar pbslot;
    private Button btSelectDatePreceed;
    ViewPager viewPager;
    private String TAG=SelectDateFragment.class.getSimpleName();
    /**
     * Hours shown by sptime, held as Integers from the opening to the closing hour and refilled
     * only on a successful load.
     */
    List  timesp=new ArrayList();
    /**
     * Minute labels "00" to "59" shown by sptimeMinute.
     */
    List  timeminuteList=new ArrayList();
    List  timeminuteList1=new ArrayList();
    private Spinner sptime,sptime1,sptimeMinute,sptimeMinute1;
    private LinearLayout lltimeLayout;
    private String vendor_id="";
    private String dateSelect="";
    private String slotSelect="";
   private View viewBooing1,viewBooing2,viewBooing3;
   private  CalendarView mCalendarView;
    private static final int TIME_PICKER_INTERVAL = 30;

    public SelectDateFragment() {
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_select_date, container, false);
        prefManager=new PrefManager(getActivity());
        Bundle bundle=getArguments();
        if (bundle!=null){
            vendor_id=bundle.getString("vendor_id");
            Log.e("devlog===","=dv>"+vendor_id);
        }
        sptime=(Spinner)rootView.findViewById(R.id.sptime);
        sptime1=rootView.findViewById(R.id.sptime1);
        sptimeMinute=(Spinner)rootView.findViewById(R.id.sptimeMinute);
        sptimeMinute1=rootView.findViewById(R.id.sptimeMinute1);
        lltimeLayout=(LinearLayout)rootView.findViewById(R.id.lltimeLayout);
        sptime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sptimeMinute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The three step markers are in the host activity's layout, not in rootView, so the
        // activity must already hold these ids. Showing only the first marker marks the date step.
        viewBooing1=getActivity().findViewById(R.id.viewBooing1);
        viewBooing2=getActivity().findViewById(R.id.viewBooing2);
        viewBooing3=getActivity().findViewById(R.id.viewBooing3);
        viewBooing1.setVisibility(View.VISIBLE);
        viewBooing2.setVisibility(View.INVISIBLE);
        viewBooing3.setVisibility(View.INVISIBLE);
        tvSelectTimeSlot=(TextView)rootView.findViewById(R.id.tvSelectTimeSlot);
        tvSelectTimeSlotId=(TextView)rootView.findViewById(R.id.tvSelectTimeSlotId);
        pbslot=(ProgressBar)rootView.findViewById(R.id.pbslot);
        mCalendarView=(CalendarView)rootView.findViewById(R.id.calendarView);
        btSelectDatePreceed=(Button)rootView.findViewById(R.id.btSelectDatePreceed);
        btSelectDatePreceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // dateSelect is never empty, because loadingOpenClose stores the date before its
                // request is sent; the hour spinner has a selection only once that date's hours came.
                if (!vendor_id.equalsIgnoreCase("") && sptime.getSelectedItem()!=null){
                    Integer.parseInt(sptime.getSelectedItem().toString());
                    Bundle bundle=new Bundle();
                    bundle.putString("vendor_id",vendor_id );
                    bundle.putString("time",""+sptime.getSelectedItem().toString());
                    // The to_time key carries the selected minute, not a closing time.
                    bundle.putString("to_time",""+sptimeMinute.getSelectedItem().toString());
                    bundle.putString("dateBooking",dateSelect);
                    // Hour and minute are joined with a colon. Hour 9 and minute "05" give "9:05",
                    // because hours are Integers without padding.
                    bundle.putString("timeBooking",""+sptime.getSelectedItem().toString()+":"+sptimeMinute.getSelectedItem().toString());

                    YourDetailsFragment yourDetailsFragment=new YourDetailsFragment();
                    yourDetailsFragment.setArguments(bundle);
                    // The details step replaces this fragment inside frame_booking. No back-stack
                    // entry is added, so Back does not pop to this screen.
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame_booking, yourDetailsFragment, "")
                            .commit();
                }else{
                    Toast.makeText(getActivity(), "Please Select Appointment Date/Time slot", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The minimum sits one second before now, so today stays selectable and earlier days do
        // not.
        mCalendarView.setMinDate(System.currentTimeMillis()-1000);
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months start at 0, and this log line shows that raw value.
                String date=""+dayOfMonth+"-"+month+"-"+year;
                Log.d(TAG, "onSelectedDayChange: dd/mm/yyyy:" + date);
                // The month gets 1 added, and both parts are padded to two digits. dayOfMonth 5
                // and month 2 become "05" and "03", so the load receives 05-03 followed by the
                // year.
                String m= "" + (month + 1);
                String d= "" + dayOfMonth;
                if (m.length()==1){
                    m="0"+(month+1);
                }
                if (d.length()==1){
                    d="0"+(dayOfMonth);
                }

                loadingOpenClose(""+d+"-"+m+"-"+year);

            }
        });


        // A three-column grid over slotList, kept hidden behind the progress bar until a reply
        // arrives.
        rvSlot=(RecyclerView)rootView.findViewById(R.id.rvSlot);
        rvSlot.setVisibility(View.GONE);
        pbslot.setVisibility(View.VISIBLE);
        slotList=new ArrayList<>();
        slotAdaptor=new SlotAdaptor(getActivity(),slotList,prefManager,tvSelectTimeSlot,tvSelectTimeSlotId);
        rvSlot.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rvSlot.setAdapter(slotAdaptor);
        // This runs after the adaptor and grid exist, because loadingOpenClose clears slotList and
        // toggles rvSlot. The first load uses today's date from TimeManager.
        loadingOpenClose(TimeManager.getCurrentDate());
        Log.e("devlog","="+ TimeManager.getCurrentDate());

        return rootView;
    }

    /**
     * Resets the time controls, then posts the vendor id and date to Constants.GetDateSlot. Only a
     * reply with error false and a non-empty data object fills and shows the hour and minute
     * spinners.
     */
    private void loadingOpenClose(String date) {
        lltimeLayout.setVisibility(View.INVISIBLE);
        // Stored before the request. The hour spinner is emptied, so Proceed waits for this date's
        // hours and refuses it when the request fails or returns an error.
        dateSelect=date;
        sptime.setAdapter(null);
        slotList.clear();
        rvSlot.setVisibility(View.GONE);
        pbslot.setVisibility(View.VISIBLE);
        tvSelectTimeSlot.setText("");
        // Every load goes through the app's one request queue.
        RequestQueue queue = SalonApplication.getRequestQueue(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Constants.GetDateSlot,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply can arrive after the fragment is detached. With no activity, the
                        // adapters and toasts below have no context, so the reply is dropped.
                        if (getActivity()==null) return;
                        // The grid is shown and the progress bar hidden for every parsed reply,
                        // including error replies.
                        rvSlot.setVisibility(View.VISIBLE);
                        pbslot.setVisibility(View.GONE);
                        Log.e("devlog",""+response);

                        try {
                            JSONObject obj=new JSONObject(response);
                            // The reply must be a JSON object with error and message. A missing
                            // key throws JSONException, which is caught below and leaves the hour
                            // spinner empty, so Proceed is refused.
                            boolean error=obj.getBoolean("error");
                            String message=obj.getString("message");
                            if (error){
                                lltimeLayout.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }else
                            {
                                lltimeLayout.setVisibility(View.VISIBLE);
                                // data is read as text and parsed again. This works whether it
                                // arrives as a nested object or as a JSON string holding one.
                                String data=obj.getString("data");
                                JSONObject objData=new JSONObject(data);
                                Log.e("devlog",""+objData.length()+" = "+objData);
                                // An empty data object means the vendor has no hours on that date.
                                if (objData.length()!=0) {

                                    // These reads require both keys to be present. A missing one
                                    // ends the parse through the JSONException catch, before any
                                    // spinner is filled.
                                    objData.getString("company_close");
                                    objData.getString("company_time");
                                    String time = objData.getString("time");
                                    String to_time = objData.getString("to_time");
                                    // Only the text before the first colon counts as the hour.
                                    // time "10:00" and to_time "19:30" give hours 10 and 19.
                                    int startColon = time.indexOf(":");
                                    int endColon = to_time.indexOf(":");
                                    String strttime = time.substring(0, startColon);
                                    String endttime=to_time.substring(0,endColon);
                                    int strttimeint=Integer.parseInt(strttime);
                                    int endttimeint=Integer.parseInt(endttime);

                                    // Hours from opening to closing time, both inclusive
                                    timesp.clear();
                                    // For hours 10 to 19 this adds ten entries. If the closing
                                    // hour is below the opening hour, the list stays empty and the
                                    // spinner has no selection.
                                    for (int i = strttimeint; i <= endttimeint; i++) {
                                        timesp.add(i);
                                    }
                                    // The Integers are displayed through toString, which is also
                                    // the text Proceed reads back.
                                    ArrayAdapter<String> aa1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, timesp);
                                    aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    sptime.setAdapter(aa1);
                                    // Takes the text after the first colon and removes colons and
                                    // spaces, so "10:30" leaves "30".
                                    String  startMinute=time.substring(startColon);
                                    if (startMinute.contains(":")){
                                        startMinute=startMinute.replace(":","");
                                    }
                                    if (startMinute.contains(" ")){
                                        startMinute=startMinute.replace(" ","");
                                    }
                                    Integer.parseInt(startMinute);

                                    // The minute list always covers 00 to 59, whatever the opening
                                    // or closing minute is.
                                    timeminuteList.clear();
                                    for (int i = 0; i <60 ; i++) {
                                        String str=String.valueOf(i);
                                        // Single digits are padded, so 5 becomes "05".
                                        if (str.length()==1){
                                            str="0"+i;
                                        }
                                        timeminuteList.add(str);
                                    }

                                    ArrayAdapter<String> aa3 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, timeminuteList);
                                    aa3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    sptimeMinute.setAdapter(aa3);
                                    // Redraws the grid for slotList, which was emptied at the
                                    // start of the load.
                                    slotAdaptor.notifyDataSetChanged();

                                }else{
                                    lltimeLayout.setVisibility(View.INVISIBLE);
                                    Toast.makeText(getActivity(), "Slot Not Available", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("devlog1",""+e.toString());
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error or timeout, both the grid and the progress bar are
                        // hidden. The time layout stays invisible and the hour spinner stays
                        // empty, so Proceed shows its toast.
                        rvSlot.setVisibility(View.GONE);
                        pbslot.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("vendor_id", ""+vendor_id);
                Log.e("devlogslot","="+date+" "+vendor_id);
                params.put("date",""+date);
                return params;
            }
        };
        // Each attempt waits 10 s, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        queue.add(postRequest);
    }
    /**
     * Compares clock times only. It returns true when the current HH:mm from TimeManager is
     * strictly before dateTime: now 10:15 and dateTime 11:00 give true. Equal or later times, and
     * text that fails to parse, give false.
     */
    private boolean isTimePast(String dateTime){

            String dateStr = TimeManager.getCurrentTimeHH();
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
            try {
                Date date = hourFormat.parse(dateStr);
                Date time =  hourFormat.parse(dateTime);
                if(date.before(time))
                {
                    Log.e("devlog40",""+date+"=>"+time);
                    return true;
                }else{
                    Log.e("devlog41",""+date+"=>"+time);

                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }
        private boolean isTimePast1(String dateTime) throws ParseException {
        if (dateTime.contains(" ")){
            dateTime=dateTime.replace(" ","");
        }
        Log.e("devlog4",""+dateTime+"=>"+ TimeManager.getCurrentTimeHH());
         boolean t=false;
        dateTime.substring(0,2);
        return t;
    }
    /**
     * Parses targetTime strictly with the pattern "dd-MM-yyyy HH:mm aa" and returns true when it
     * lies after the current instant. Text that does not match the pattern throws ParseException
     * to the caller.
     */
    private boolean isDateMilliSecPast(String targetTime) throws ParseException {
        SimpleDateFormat parseFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm aa");
        boolean t;
        parseFormat.setLenient(false);
        Date currentTime =  new java.util.Date();
        long currenttime =  currentTime.getTime();
        parseFormat.format(currentTime);
        Date ts=parseFormat.parse(targetTime);
        t=ts.getTime()>currenttime;
        return  t;
    }

    private  String isda(String timesp){
        String s="";
        return s;
    }

    /**
     * Parses both times on today's date with the pattern "dd/MM/yyyy hh:mm". It then walks from
     * the start toward the end in steps of 3,600,000 ms (one hour), with the end excluded, so
     * 09:00 to 12:00 logs 09:00, 10:00 and 11:00. The Datum receives the whole start and end, not
     * each hour.
     */
    private void getAllTimeLoad(String Time,String endT) throws ParseException {
         String startTime1 = ""+TimeManager.getCurrentDate();
         String endTime1 ="" +Time;
         String endDate=""+TimeManager.getCurrentDate();
        String endTime2 ="" +endT;
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm");
        java.util.Date dateObjStart= formatter.parse(startTime1+" "+endTime1);
        java.util.Date dateObjEnd= formatter.parse(endDate+" "+endTime2);
        System.out.println("Date Start: "+dateObjStart);
        System.out.println("Date End: "+dateObjEnd);

        Datum slot = new Datum();
        for (long now = dateObjStart.getTime(); now < dateObjEnd.getTime(); now += 3600000)
        {
            java.util.Date dateObj = new java.util.Date(now);
            System.out.println("Hour Slot --->" + dateObj);
            slot.setTime(""+dateObjStart);
            slot.setTotime(""+dateObjEnd);
        }
    }
}
