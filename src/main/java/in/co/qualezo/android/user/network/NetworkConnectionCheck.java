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
     * Network types 0 and 1 are TYPE_MOBILE and TYPE_WIFI. The method returns true if either one
     * is connected or connecting. The toast appears only when the check fails and one of the two
     * is DISCONNECTED, so the Context must be able to show a Toast.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr.getNetworkInfo(0).getState() != NetworkInfo.State.CONNECTED && connMgr.getNetworkInfo(0).getState() != NetworkInfo.State.CONNECTING && connMgr.getNetworkInfo(1).getState() != NetworkInfo.State.CONNECTING && connMgr.getNetworkInfo(1).getState() != NetworkInfo.State.CONNECTED) {
            if (connMgr.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED || connMgr.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)
                Toast.makeText(context, "Check your Internet connectivity!", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }


}
