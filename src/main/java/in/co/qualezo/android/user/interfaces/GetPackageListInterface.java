package in.co.qualezo.android.user.interfaces;

/**
 * Callback that receives a package category's name and id.
 */
public interface GetPackageListInterface {
    void PackName(String categoryName, String categoryId);
}
