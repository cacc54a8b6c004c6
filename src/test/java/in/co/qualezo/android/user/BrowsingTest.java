/*
 * Exercises browsing salons and packages from HomeActivity against the shared backend, asserting
 * the rows that the asynchronous replies produce. Each test opens home, waits for its first lists,
 * and then uses type tabs, category chips, search, suggestions or cards. assertRows is the main
 * wait: it idles until the list is visible with exactly the expected texts. tapAndFinish and
 * shorten set up races, either repeated taps before any reply or a scroll of a short list before
 * the reply lands, to check that rows are neither duplicated nor bound from emptied data.
 */
package in.co.qualezo.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.co.qualezo.android.user.Adaptor.SearchAdaptor;
import in.co.qualezo.android.user.Model.Search.Datum;
import in.co.qualezo.android.user.ui.activity.HomeActivity;
import in.co.qualezo.android.user.ui.activity.SearchActivity;
import in.co.qualezo.android.user.ui.activity.ShowAllPackageActivity;
import in.co.qualezo.android.user.ui.activity.VendorDetailsActivity;
import in.co.qualezo.android.user.utils.PhotoFullPopupWindow;
import in.co.qualezo.android.user.utils.core.SalonApplication;

/** Browsing salons and packages from home, by salon type, category, search and a salon's own screen. */
public class BrowsingTest extends SalonTestBase {

    /**
     * Both the package grid and the category chips must have rows before a test taps into them.
     */
    private HomeActivity openHome() {
        HomeActivity home = launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        idleUntil(() -> count(home.findViewById(R.id.rvHomePackage)) > 0 && count(home.findViewById(R.id.rvPackageNameList)) > 0);
        return home;
    }

    /** Lets the requests answer until the list shows, with these texts in its rows, in order. */
    private static void assertRows(RecyclerView list, int id, String... expected) {
        // The expected texts are converted to a list once, so they can be compared with
        // texts(list, id) on each check.
        List<String> rows = Arrays.asList(expected);
        try {
            idleUntil(() -> list.getVisibility() == View.VISIBLE && texts(list, id).equals(rows));
        } catch (AssertionError timedOut) {
            assertEquals(rows, texts(list, id));
            throw timedOut;
        }
    }

    /**
     * performClick returns true only when a click listener ran, so the assertion also proves the
     * child has a handler.
     */
    private static void tap(RecyclerView list, int position, int id) {
        assertTrue(row(list, position).findViewById(id).performClick());
    }

    /** Lays a list out 300 px high, as on a small screen, so that a scroll binds further rows. */
    private static void shorten(RecyclerView list) {
        // The list is measured and laid out at exactly 1080 by 300 pixels. Without the layout
        // pass, a scroll would bind no further rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
    }

    /** Taps a view that many times before any answer comes back, then lets each request it sent finish. */
    private static void tapAndFinish(View view, int taps) {
        AtomicInteger finished = new AtomicInteger();
        // The listener counts only requests that finish after this point, across the app's whole
        // request queue.
        SalonApplication.getRequestQueue(view.getContext()).addRequestFinishedListener(request -> finished.incrementAndGet());
        // The taps run back to back without idling the looper, so the screen handles no reply
        // between them.
        for (int i = 0; i < taps; i++) {
            assertTrue(view.performClick());
        }
        // The wait ends once at least one finished request per tap has been counted, two for a
        // double tap.
        idleUntil(() -> finished.get() >= taps);
    }

    @Test
    public void salonTypeReloadsSalonAndPackageRows() {
        HomeActivity home = openHome();
        RecyclerView salons = home.findViewById(R.id.rvHomeVendorList);
        RecyclerView packages = home.findViewById(R.id.rvHomePackage);

        // The Man tab narrows salons, featured salons and packages to salon 1.
        click(home, R.id.tvHomeMan);
        assertRows(salons, R.id.tvHomeVendorTitle, "Sharp Cuts Men's Salon");
        assertRows(home.findViewById(R.id.rvFeatureList), R.id.tvFeatureListTitle, "Sharp Cuts Men's Salon");
        // Package cards name their salon: Beard and Hair Combo of salon 1.
        assertRows(packages, R.id.tvPackageName, "Sharp Cuts Men's Salon");

        click(home, R.id.tvHomeWomen);
        assertRows(salons, R.id.tvHomeVendorTitle, "Rose Petal Ladies Salon");
        assertRows(packages, R.id.tvPackageName, "Rose Petal Ladies Salon", "Rose Petal Ladies Salon");
        // Women has no featured salon, so the heading is made INVISIBLE, and the Unisex tab shows
        // it again.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tvHomeFeatureSalon).getVisibility());

        click(home, R.id.tvHomeUnisex);
        assertRows(salons, R.id.tvHomeVendorTitle, "Style Studio Unisex", "Hilltop Family Salon");
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvHomeFeatureSalon).getVisibility());

        // A second tap before the first answer: the rows show the salons once.
        tapAndFinish(home.findViewById(R.id.tvHomeMan), 2);
        // Exactly one row is left, so the second reply replaced the first instead of adding to it.
        assertEquals(Arrays.asList("Sharp Cuts Men's Salon"), texts(salons, R.id.tvHomeVendorTitle));
    }

    @Test
    public void categoryChipFillsPackageRowAndViewAllShowsChipsAndGrid() {
        HomeActivity home = openHome();

        // No chip picked yet: the package screen shows every package.
        click(home, R.id.tvHomeSPVewAll);
        ShowAllPackageActivity all = next(home, ShowAllPackageActivity.class);
        assertRows(all.findViewById(R.id.rvPackageNameList), R.id.tvPackageName, "Bridal", "Hair Care", "Spa");
        assertRows(all.findViewById(R.id.rvHomePackage), R.id.tvPackageName, "Rose Petal Ladies Salon",
                "Style Studio Unisex", "Style Studio Unisex", "Sharp Cuts Men's Salon", "Hilltop Family Salon",
                "Rose Petal Ladies Salon");
        // Scrolling a short grid before a chip's packages come back reaches no emptied row.
        RecyclerView allGrid = all.findViewById(R.id.rvHomePackage);
        // The grid is shortened before the Bridal chip is tapped, so the following scroll happens
        // while that reply is still pending.
        shorten(allGrid);
        tap(all.findViewById(R.id.rvPackageNameList), 0, R.id.tvPackageName);
        // 2000 pixels is far past the end of a 300-pixel viewport, which forces the lowest rows to
        // be bound.
        allGrid.scrollBy(0, 2000);
        assertRows(allGrid, R.id.tvPackageName, "Rose Petal Ladies Salon", "Style Studio Unisex");

        // Bridal: Bridal Glow of salon 2 and Groom Ready of salon 3.
        tap(home.findViewById(R.id.rvPackageNameList), 0, R.id.tvPackageName);
        assertRows(home.findViewById(R.id.rvHomePackage), R.id.tvPackageName, "Rose Petal Ladies Salon", "Style Studio Unisex");

        // The chip picked on home carries over, so the new package screen opens already on Bridal.
        click(home, R.id.tvHomeSPVewAll);
        ShowAllPackageActivity bridal = next(home, ShowAllPackageActivity.class);
        RecyclerView grid = bridal.findViewById(R.id.rvHomePackage);
        assertRows(grid, R.id.tvPackageName, "Rose Petal Ladies Salon", "Style Studio Unisex");

        // The package screen's own chips: Hair Care.
        assertRows(bridal.findViewById(R.id.rvPackageNameList), R.id.tvPackageName, "Bridal", "Hair Care", "Spa");
        // Chip 1 is Hair Care, which has four packages.
        tap(bridal.findViewById(R.id.rvPackageNameList), 1, R.id.tvPackageName);
        assertRows(grid, R.id.tvPackageName, "Style Studio Unisex", "Sharp Cuts Men's Salon", "Hilltop Family Salon",
                "Rose Petal Ladies Salon");
        // A second tap before the first answer: the grid shows the packages once.
        tapAndFinish(row(bridal.findViewById(R.id.rvPackageNameList), 1).findViewById(R.id.tvPackageName), 2);
        // Four after a double tap means the repeated replies did not stack up.
        assertEquals(4, count(grid));
    }

    @Test
    public void searchOffersSalonNamesListsMatchesAndOpensTheSalon() {
        HomeActivity home = openHome();
        click(home, R.id.llSearch);
        SearchActivity search = next(home, SearchActivity.class);
        AutoCompleteTextView field = search.findViewById(R.id.etSearch);
        RecyclerView results = search.findViewById(R.id.rvSearchList);

        // Suggestions exist only once the salon names have arrived and the adapter is set.
        idleUntil(() -> field.getAdapter() != null);
        List<String> suggestions = new ArrayList<>();
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            suggestions.add(adapter.getItem(i).toString());
        }
        assertEquals(Arrays.asList("Sharp Cuts Men's Salon", "Rose Petal Ladies Salon", "Style Studio Unisex",
                "Hilltop Family Salon"), suggestions);

        // A typed keyword and the search button.
        field.setText("salon");
        // The keyword search matches three of the four salons; Style Studio Unisex is left out.
        click(search, R.id.ImgToolbarSearch);
        assertRows(results, R.id.tvHomeVendorTitle, "Sharp Cuts Men's Salon", "Rose Petal Ladies Salon", "Hilltop Family Salon");
        // Hilltop's card, which hid its zero rating, shows Sharp Cuts' 4.5 when reused; a salon
        // without a rating binds with it hidden.
        RecyclerView.ViewHolder card = reuse(results, 2, 0);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.rbHomeVendorRating).getVisibility());
        assertEquals("4.5", text(card.itemView, R.id.tvHomeVendorRating));
        // A fresh adaptor binds an empty Datum into the same holder, showing that a salon without
        // a rating hides the bar.
        new SearchAdaptor(search, Arrays.asList(new Datum()), null).onBindViewHolder((SearchAdaptor.ViewHolder) card, 0);
        assertEquals(View.INVISIBLE, card.itemView.findViewById(R.id.rbHomeVendorRating).getVisibility());
        // A search that finds nothing: a scroll before its answer reaches no earlier row.
        shorten(results);
        field.setText("no such salon");
        assertTrue(search.findViewById(R.id.ImgToolbarSearch).performClick());
        // This scroll runs before the empty reply arrives.
        results.scrollBy(0, 2000);
        // No expected texts means the list must be visible and empty.
        assertRows(results, R.id.tvHomeVendorTitle);

        // A picked suggestion searches for that salon.
        field.setText("Sty");
        // "Sty" narrows the suggestions to one entry before the drop-down is shown.
        idleUntil(() -> field.getAdapter().getCount() == 1);
        field.showDropDown();
        // Picking the suggestion fills the field with the full name and runs a search for it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0));
        assertEquals("Style Studio Unisex", field.getText().toString());
        assertRows(results, R.id.tvHomeVendorTitle, "Style Studio Unisex");

        tap(results, 0, R.id.btHomeVendorBook);
        VendorDetailsActivity salon = next(search, VendorDetailsActivity.class);
        idleUntil(() -> text(salon, R.id.tvVendorName).equals("Style Studio Unisex"));
    }

    @Test
    public void salonScreenShowsProfilePhotosMenuReviewsPackagesAndMap() {
        // Vendor index 2 has its parking flag cleared before the screen loads, so the parking row
        // is GONE.
        backend.rows("vendors").get(2).put("parking_facility_staus", "0");
        HomeActivity home = openHome();
        // The first featured card is salon 3.
        tap(home.findViewById(R.id.rvFeatureList), 0, R.id.imgFeatureList);
        VendorDetailsActivity salon = next(home, VendorDetailsActivity.class);
        idleUntil(() -> salon.findViewById(R.id.clVendorDetails).getVisibility() == View.VISIBLE);

        // Profile of salon 3: never closed, rated 5, 4 and 4, takes cards, air-conditioned, no parking now.
        assertEquals("Style Studio Unisex", text(salon, R.id.tvVendorName));
        assertEquals("5 MG Road, Bengaluru", text(salon, R.id.tvVendorAddressDescription));
        assertEquals("10:00 AM - 8:00 PM", text(salon, R.id.tvVendorCloseOpen));
        assertEquals("Always Open", text(salon, R.id.tvVendorCloseDay));
        // The reviews of 5, 4 and 4 average 4.333, shown to one decimal as 4.3.
        assertEquals("4.3", text(salon, R.id.tvVendorReview));
        assertEquals("4.3/5", text(salon, R.id.tvVendorDetailsRating));
        assertEquals("Unisex", text(salon, R.id.tvVendorGender));
        assertEquals(View.VISIBLE, salon.findViewById(R.id.llVendorTypeCard).getVisibility());
        assertEquals(View.GONE, salon.findViewById(R.id.llVendorTypeParking).getVisibility());
        assertEquals(View.VISIBLE, salon.findViewById(R.id.llVendorTypeAirCondition).getVisibility());

        // Slides, stylists, portfolio and interior photos; a tap opens the full photo.
        SliderView slider = salon.findViewById(R.id.imageSlider);
        // The slider's first child is a ViewPager, whose adapter holds the two slides.
        assertEquals(2, ((ViewPager) slider.getChildAt(0)).getAdapter().getCount());
        assertEquals("Stylist(3)", text(salon, R.id.tvVendorStylist));
        assertEquals(3, count(salon.findViewById(R.id.rvVendorDetailsStylist)));
        assertEquals("Portfolio(2)", text(salon, R.id.tvVendorPortfolio));
        assertEquals(2, count(salon.findViewById(R.id.rvVendorDetailsPortfolio)));
        assertEquals("In Side The Salon(2)", text(salon, R.id.tvVendorInSideTheSalon));
        assertEquals(2, count(salon.findViewById(R.id.rvVendorDetailsInterior)));
        // Interior photo 1 opens a full-size popup, which is dismissed so that it is not mistaken
        // for a later popup.
        tap(salon.findViewById(R.id.rvVendorDetailsInterior), 1, R.id.imgVendorInterior);
        PopupWindow photo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(photo instanceof PhotoFullPopupWindow);
        assertTrue(photo.isShowing());
        photo.dismiss();

        // Menu with its name filter, gender filters and clear-filter control.
        click(salon, R.id.tvVendorDetailsMenu);
        RecyclerView menu = salon.findViewById(R.id.rvVendorDetailsService);
        assertRows(menu, R.id.tvServiceListTitle, "Men's Haircut", "Women's Haircut", "Hair Colour", "Facial");
        EditText name = salon.findViewById(R.id.etVendorMenuSearch);
        // The name filter "hair" keeps three services; Facial drops out.
        name.setText("hair");
        assertRows(menu, R.id.tvServiceListTitle, "Men's Haircut", "Women's Haircut", "Hair Colour");
        salon.findViewById(R.id.rbVendorSearchFemale).performClick();
        assertRows(menu, R.id.tvServiceListTitle, "Women's Haircut", "Hair Colour");
        // Clearing the name keeps the female filter, so Facial returns and Men's Haircut stays
        // out.
        name.setText("");
        assertRows(menu, R.id.tvServiceListTitle, "Women's Haircut", "Hair Colour", "Facial");
        salon.findViewById(R.id.rbVendorSearchMale).performClick();
        assertRows(menu, R.id.tvServiceListTitle, "Men's Haircut", "Hair Colour", "Facial");
        // The clear-filter control drops both the name and the gender filter.
        click(salon, R.id.tvVendorNofilter);
        assertRows(menu, R.id.tvServiceListTitle, "Men's Haircut", "Women's Haircut", "Hair Colour", "Facial");

        // Reviews, newest first.
        click(salon, R.id.tvVendorDetailsReview);
        assertRows(salon.findViewById(R.id.rvVendorDetailsReview), R.id.tvReviewUserName, "Meera Nair", "Ravi Kumar", "Asha Verma");

        click(salon, R.id.tvVendorDetailsPackage);
        assertRows(salon.findViewById(R.id.rvVendorPackage), R.id.tvPackageListTitle, "Groom Ready", "Hair Spa Deluxe");

        click(salon, R.id.tvVendorDetailsLocation);
        click(salon, R.id.tvVendorDetailsFindOnMap);
        Intent map = shadowOf(salon).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The navigation URI carries the salon's latitude and longitude, joined by a comma.
        assertEquals("google.navigation:q=12.9784,77.5722", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getPackage());
        // Without a maps app the tap says so instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(salon, R.id.tvVendorDetailsFindOnMap);
        assertEquals("Maps app not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageRowOpensTheSalonOnItsPackagesTab() {
        HomeActivity home = openHome();
        // The third card is Keratin Care of salon 4.
        tap(home.findViewById(R.id.rvHomePackage), 2, R.id.imgPackageHome);
        VendorDetailsActivity salon = next(home, VendorDetailsActivity.class);
        idleUntil(() -> salon.findViewById(R.id.clVendorDetails).getVisibility() == View.VISIBLE);

        assertRows(salon.findViewById(R.id.rvVendorPackage), R.id.tvPackageListTitle, "Keratin Care");
        // The salon opens on its packages tab, with the profile section hidden.
        assertEquals(View.VISIBLE, salon.findViewById(R.id.llVendorPackage).getVisibility());
        assertEquals(View.GONE, salon.findViewById(R.id.llVendorProfile).getVisibility());
    }
}
