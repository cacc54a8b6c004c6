/*
 * Wraps one private SharedPreferences file that stores the signed-in user's profile, login token,
 * saved locations and device identifiers. The constructor opens the file and keeps one Editor that
 * every setter shares. Each setter puts a value and commits it at once, on the calling thread.
 * Getters read straight from the preferences and return "" (or false for the location flag) when a
 * key was never written. reset wipes every key in the file.
 */
package in.co.qualezo.android.user.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    String fileName = "sdfile";
    /**
     * Used as the mode when the constructor opens the file.
     */
    int mode = Context.MODE_PRIVATE;
    String label = "b";
    Context context;

    SharedPreferences sharedPreferences;
    /**
     * One editor is shared by all setters, so a put made in one method would be written by any
     * later commit, whichever method calls it.
     */
    SharedPreferences.Editor editor;

    // Shared preferences file name
    private static final String PREF_NAME = "com.o2o";
    private static final String LOGIN_WITH = "loginwith";
    private static final String ISLOGIN = "login";
    /**
     * Kept separate from SET_TOKEN: saveDetail and getToken use this key, while the fire-token
     * methods use SET_TOKEN.
     */
    private static final String TOKEN = "token";

    private static final String VENDOR_TYPE = "vendortype";

    private static final String KEY_Location_Status = "location_status";

    private static final String SET_Latitude = "latitude";
    private static final String SET_Longitude = "longitude";
    private static final String SET_LOCATION1 = "setlocation1";
    private static final String SET_LOCATION2 = "setlocation2";
    private static final String SET_TOKEN = "settoken";
    private static final String IS_FIRST_TIME = "isFirstTime";
    private static final String USERID = "userid";
    private static final String UUID = "uuid";
    private static final String KEY_USER_NAME = "username";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_SEX = "sex";
    private static final String KEY_USER_MOBILE = "mobile";
    private static final String KEY_PASSWORD = "password";

    private static final String IS_BAN = "isban";
    private static final String IMAGE_URL = "imageurl";
    private static final String LOGIN_STATUS = "status";

    private static final String DEVICE_TOKEN = "device_token";


    public PrefManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREF_NAME, mode);
        editor = sharedPreferences.edit();
    }

    /**
     * Writes the profile fields together and saves them in one commit. The password argument is
     * not stored, and a null value for any field removes that key instead of storing it.
     */
    public void saveDetail(String name, String email,String gender, String vendortype, String phoneno, String password,String userid, String imageurl,String status,String token,String isban) {
        editor.putString(KEY_USER_NAME,name);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_SEX, gender);
        editor.putString(VENDOR_TYPE, vendortype);
        editor.putString(KEY_USER_MOBILE, phoneno);
        // Clears any password saved earlier by savePassword. The password is never kept after a
        // full profile save.
        editor.remove(KEY_PASSWORD);
        editor.putString(USERID, userid);
        editor.putString(IMAGE_URL, imageurl);
        editor.putString(LOGIN_STATUS, status);
        editor.putString(TOKEN, token);
        editor.putString(IS_BAN, isban);

        // commit writes to disk before returning. Its boolean result is ignored here.
        editor.commit();
    }
    public String getGender(){
        // An unset key and a stored empty string both return "", so callers cannot tell them
        // apart.
        return sharedPreferences.getString(KEY_SEX,"");
    }

    public void setLocationCheck(boolean locationStatus){
        editor.putBoolean(KEY_Location_Status, locationStatus);
        editor.commit();
    }
    public boolean getLocationCheck(){
        // Returns false until setLocationCheck has stored a value.
        return sharedPreferences.getBoolean(KEY_Location_Status, false);
    }

    public String getVendorType(){
        return sharedPreferences.getString(VENDOR_TYPE,"");
    }

    /**
     * Updates only the name and leaves the other fields from saveDetail as they are.
     */
    public void saveName(String name){
        editor.putString(KEY_USER_NAME,name);
        editor.commit();
    }
    public void saveProfileImage(String imageurl){
        editor.putString(IMAGE_URL, imageurl);
        editor.commit();
    }
    /**
     * The password stays until the next saveDetail or reset removes it.
     */
    public void savePassword(String password){
        editor.putString(KEY_PASSWORD,password);
        editor.commit();
    }


    /**
     * Latitude and longitude are stored as strings, so callers must parse them. An unset value
     * comes back as "".
     */
    public void saveLatitude(String latitude){
        editor.putString(SET_Latitude,latitude);
        editor.commit();
    }
    public String getLatitude(){
        return sharedPreferences.getString(SET_Latitude,"");
    }
    public void saveLongitude(String longitude){
        editor.putString(SET_Longitude,longitude);
        editor.commit();
    }
    public String getLongitude(){
        return sharedPreferences.getString(SET_Longitude,"");
    }

    /**
     * The two location slots are independent keys, and neither setter touches the latitude or
     * longitude keys.
     */
    public void saveLocation1(String setlocation1){
        editor.putString(SET_LOCATION1,setlocation1);
        editor.commit();
    }
    public String getLocation1(){
        return sharedPreferences.getString(SET_LOCATION1,"");
    }
    public void saveLocation2(String setlocation2){
        editor.putString(SET_LOCATION2,setlocation2);
        editor.commit();
    }
    public String getLocation2(){
        return sharedPreferences.getString(SET_LOCATION2,"");
    }

    /**
     * Stored separately from the login token, so saveDetail does not overwrite it, though reset
     * removes it.
     */
    public void saveFireToken(String settoken){
        editor.putString(SET_TOKEN,settoken);
        editor.commit();
    }
    public String getFireToken(){
        return sharedPreferences.getString(SET_TOKEN,"");
    }
    /**
     * The uuid persists across saveDetail calls and is removed only by reset.
     */
    public void saveUuid(String uuid){
        editor.putString(UUID,uuid);
        editor.commit();
    }
    public String getUuid(){
        return sharedPreferences.getString(UUID,"");
    }

    public String getUserName(){
        return sharedPreferences.getString(KEY_USER_NAME,"");
    }

    public String getID(){
        return sharedPreferences.getString(USERID,"");
    }

    /**
     * Clears every key in the file, including tokens, uuid and locations, not just the login
     * fields. The commit makes the clear durable before the method returns.
     */
    public void reset() {
        editor.clear();
        editor.apply();
        editor.commit();
    }

    public String getToken(){
        return sharedPreferences.getString(TOKEN,"");
    }
    public String getIsBan() {
        return sharedPreferences.getString(IS_BAN,"");
    }

    public String getEmail() {
        return sharedPreferences.getString(KEY_EMAIL,"");
    }

    public String getUserMobile() {
        return sharedPreferences.getString(KEY_USER_MOBILE,"");

    }

    public String getUserImage() {

        return sharedPreferences.getString(IMAGE_URL,"");

    }

    public String getStatus() {
        // Returns the status string stored by saveDetail, or "" if none was saved.
        return sharedPreferences.getString(LOGIN_STATUS,"");
    }
}
