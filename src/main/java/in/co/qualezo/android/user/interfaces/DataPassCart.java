/*
 * Single-method callback through which an implementer receives one String.
 */
package in.co.qualezo.android.user.interfaces;

public interface DataPassCart {
    void communicate(String data);
}
