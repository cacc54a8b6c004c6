/*
 * Holds one review as strings. Each field stays null until its setter is called, and the setters
 * store their values unchanged.
 */
package in.co.qualezo.android.user.Model.Review;

/**
 * One review of a salon, filled by hand from a {@code getAllReviews} response ({@code data[]}).
 */
public class Datum {

    /**
     * companyName has only a setter, so it cannot be read from outside this class.
     */
    private String companyName;
    private String date;
    private String message;
    private String name;
    private String profileImage;
    /**
     * Rating is text such as "3". Averaging several reviews needs each value parsed first, since
     * strings cannot be added as numbers.
     */
    private String rating;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
