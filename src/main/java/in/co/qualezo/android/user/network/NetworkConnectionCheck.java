package in.co.qualezo.android.user.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkConnectionCheck {

    private Context context;

    public NetworkConnectionCheck(Context context) {
        this.context = context;
    }

    /**
     * The method returns true if mobile data or Wi-Fi is connected or connecting. The toast appears
     * only when the check fails and one of the two is DISCONNECTED, so the Context must be able to
     * show a Toast.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (state(connMgr, ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTED && state(connMgr, ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTING && state(connMgr, ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTING && state(connMgr, ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTED) {
            if (state(connMgr, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED || state(connMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED)
                Toast.makeText(context, "Check your Internet connectivity!", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /** A type the device lacks, such as mobile data on a Wi-Fi-only tablet, has no info: UNKNOWN. */
    private static NetworkInfo.State state(ConnectivityManager connMgr, int type) {
        NetworkInfo info = connMgr.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    }


}
