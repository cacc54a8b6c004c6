package in.co.qualezo.android.user.interfaces;

/**
 * Callback that receives a data string together with a package name.
 */
public interface GetPackageListInterface {
    void PackName(String data, String packageName);
}
