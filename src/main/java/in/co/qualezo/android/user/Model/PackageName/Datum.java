/*
 * Gson model for one package category entry. The JSON keys package_category, id and status map
 * onto the private strings through @SerializedName, and a missing key leaves its field null.
 * @Expose matters only if Gson is built to exclude unannotated fields.
 */
package in.co.qualezo.android.user.Model.PackageName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("package_category")
    @Expose
    private String packageCategory;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageCategory() {
        return packageCategory;
    }

    public void setPackageCategory(String packageCategory) {
        this.packageCategory = packageCategory;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
