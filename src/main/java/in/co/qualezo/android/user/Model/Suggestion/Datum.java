package in.co.qualezo.android.user.Model.Suggestion;

/**
 * A search suggestion, filled by hand from a {@code suggestion_search} response ({@code data[]}).
 */
public class Datum {

    private String companyName;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
