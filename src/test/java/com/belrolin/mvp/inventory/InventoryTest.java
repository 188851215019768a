/*
 * Drives vendor 101's inventory screens through the simulated phone against the backend store the
 * whole run shares. It covers the paged in-stock and out-of-stock lists, search, the stock switch,
 * delete, and the add, edit and hide forms. A test that changes an item first adds its own through
 * addItem, which records the id in ADDED so tearDown can remove it. Expected counts are read from
 * the store rather than fixed. The helpers find rows by the text they show and count views by
 * asking for numbered lookups until Phone.find throws.
 */
package com.belrolin.mvp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stubs.backend.Store;
import stubs.phone.Phone;

/**
 * Inventory (More, Inventory): the list with paging, search, the stock switch, delete, adding an
 * item with everything the form takes, editing one with an image, and "hide". The server's items
 * are shared by the whole run, so each test adds the items it changes and reads counts from the
 * store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class InventoryTest {

    /**
     * Counter behind uniqueName that gives each added item its own suffix across the run. A search
     * or row lookup by name then matches a single item.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    /**
     * Ids of the items the running test added. addItem fills it and tearDown empties it.
     */
    private static final List<String> ADDED = new ArrayList<>();

    /** Takes the items a test added out again, so that each test's items stand on the first page. */
    @After
    public void tearDown() {
        for (String id : ADDED) {
            store().remove("items", "id", id);
        }
        ADDED.clear();
    }

    private static Store store() {
        return Phone.server().store();
    }

    /** Vendor 101's inventory screen. */
    private static Phone openInventory() {
        Phone phone = Phone.launch();
        phone.type("et_email", "owner@tastycorner.test");
        phone.type("et_password", "secret123");
        phone.tap("tv_Login");
        // Checks that the login reached the home screen before going on to More, then Inventory.
        assertEquals(HomeActivity.class, phone.activity().getClass());
        phone.tap("nav_more");
        phone.tap("tvInventory");
        return phone;
    }

    /** Adds an item of vendor 101 first in the Burgers list (sort order -1); extra fields as JSON. */
    private static JsonObject addItem(String name, String status, String extraJson) {
        Store store = store();
        // Taking the next id and adding the item happen under the store's lock as one step, so no
        // other holder of the lock sees the id before the item is in the list.
        synchronized (store) {
            // The extra JSON is parsed first and the fixed fields are then written over it.
            // extraJson cannot change the id, vendor, name, description, price, status, tags, type
            // or sort order; is_addon alone keeps a given value. A test that needs another sort
            // order sets it on the returned object afterwards.
            JsonObject it = JsonParser.parseString(extraJson).getAsJsonObject();
            it.addProperty("id", store.nextId("items", "id"));
            // The id is recorded before anything else can fail, so tearDown removes the item in
            // any case.
            ADDED.add(Store.str(it, "id"));
            it.addProperty("vendor_id", "101");
            it.addProperty("item_name_en", name);
            it.addProperty("description_en", "Test dish");
            it.addProperty("price", "1.000");
            it.addProperty("status", status);
            it.addProperty("primary_tag", "11");
            it.addProperty("secondary_tags", "15");
            it.addProperty("type", "Veg");
            it.addProperty("sort_order", "-1");
            if (!it.has("is_addon")) {
                it.addProperty("is_addon", "0");
            }
            store.list("items").add(it);
            return it;
        }
    }

    private static String uniqueName(String base) {
        // For example, "Stock Burger 3" when this is the third name taken in the run.
        return base + " " + SEQ.incrementAndGet();
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id, 1)).getText().toString();
    }

    /** The 1-based index of the visible item row showing that name, or 0. */
    private static int row(Phone phone, String name) {
        // Walks rows from 1 upward. Phone.find throws IllegalArgumentException once n passes the
        // last tvItemName view, which ends the search with 0.
        for (int n = 1; ; n++) {
            try {
                if (((TextView) phone.find("tvItemName", n)).getText().toString().equals(name)) {
                    return n;
                }
            } catch (IllegalArgumentException none) {
                return 0;
            }
        }
    }

    private static int count(Phone phone, String id) {
        // Asks for index n + 1 until find throws. With three rows, finds 1 to 3 succeed, 4 throws,
        // and 3 is returned.
        int n = 0;
        try {
            while (true) {
                phone.find(id, n + 1);
                n++;
            }
        } catch (IllegalArgumentException none) {
            return n;
        }
    }

    private static int vendorItems(String status) {
        int n = 0;
        // Compares the store's status string for each of vendor 101's items. The tests pass "1"
        // for in-stock items and "0" for out-of-stock ones.
        for (JsonObject it : store().filter("items", "vendor_id", "101")) {
            n += Store.str(it, "status").equals(status) ? 1 : 0;
        }
        return n;
    }

    /** Taps the choice with that label in the open list dialog (tags, types, discount types, categories). */
    private static void choose(Phone phone, String label) {
        // The loop has no end of its own: a label that is not in the dialog ends in the exception
        // from Phone.find.
        for (int n = 1; ; n++) {
            if (((TextView) phone.find("tvList", n)).getText().toString().equals(label)) {
                phone.tap("tvList", n);
                return;
            }
        }
    }

    private static void setTime(Phone phone, String field, int hour, int minute) {
        phone.tap(field);
        // Takes the time picker the tap just opened, sets the time and presses its positive
        // button. Settling afterwards lets the field show the picked time.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
    }

    @Test
    public void listsInStockByCategoryPagedByFiveWithTheOutOfStockCountAndSearches() {
        Phone phone = openInventory();
        int inStock = vendorItems("1"), outStock = vendorItems("0");
        // The first page shows up to five in-stock items; with 8 in stock it shows 5.
        assertEquals(Math.min(5, inStock), count(phone, "tvItemName"));
        assertEquals("Burgers", text(phone, "tvCategoryName"));
        // The expected text is singular only for exactly one out-of-stock item, as in "1 item",
        // and plural otherwise.
        assertEquals(outStock + " " + (outStock > 1 ? "items" : "item"), text(phone, "tvOutOfStockItemCount"));
        // More than five items must be in stock, so Show more has a second page to add; with 8 it
        // shows 8, with 12 it shows 10.
        assertTrue(inStock > 5);
        phone.tap("tvShowMoreInStock");
        assertEquals(Math.min(10, inStock), count(phone, "tvItemName"));

        // The out-of-stock list opens in place of the in-stock one.
        phone.tap("tvOutOfStock");
        assertEquals(Math.min(5, outStock), count(phone, "tvItemName"));
        // Falafel Wrap must be listed unless more than five items are out of stock and it may fall
        // past the first page.
        assertTrue(row(phone, "Falafel Wrap") > 0 || outStock > 5);

        // Typing searches from three characters; the icon searches a shorter text.
        phone.tap("etSearch");
        // Four characters reach the three-character threshold, so typing alone runs the search.
        phone.type("etSearch", "burg");
        assertTrue(row(phone, "Classic Burger") > 0 && row(phone, "Chicken Burger") > 0);
        assertEquals(0, row(phone, "Cola"));
        assertTrue(text(phone, "tvSearchResultCount").startsWith("Total search results-"));
        // Two characters do not search by typing, so the icon is tapped to run it.
        phone.type("etSearch", "co");
        phone.tap("ivSearch");
        assertTrue(row(phone, "Cola") > 0);
        phone.type("etSearch", "zzq");
        assertEquals("No result found", text(phone, "tvSearchResultCount"));
    }

    @Test
    public void theStockSwitchMovesAnItemOutOfStockAndBack() {
        String name = uniqueName("Stock Burger");
        JsonObject item = addItem(name, "1", "{}");
        Phone phone = openInventory();
        int outStock = vendorItems("0");
        // row gives the 1-based index of the item's row, which also picks its switch.
        phone.tap("switchOutOfStock", row(phone, name));
        assertEquals("0", Store.str(item, "status"));
        // Once out of stock, the item leaves the in-stock list, and the out-of-stock count grows
        // by one.
        assertEquals(0, row(phone, name));
        assertEquals((outStock + 1) + " items", text(phone, "tvOutOfStockItemCount"));

        phone.tap("tvOutOfStock");
        phone.tap("switchOutOfStock", row(phone, name));
        assertEquals("1", Store.str(item, "status"));
        // Switched back in stock, the item leaves the out-of-stock list.
        assertEquals(0, row(phone, name));
    }

    @Test
    public void inSearchResultsTheSwitchTogglesTheItemBothWays() {
        String name = uniqueName("Search Stock Burger");
        JsonObject item = addItem(name, "1", "{}");
        Phone phone = openInventory();
        phone.tap("etSearch");
        phone.type("etSearch", name);
        phone.tap("switchOutOfStock", row(phone, name));
        assertEquals("0", Store.str(item, "status"));
        // In search results the item keeps its row after switching, so the same row can be
        // switched back.
        assertTrue(row(phone, name) > 0);
        phone.tap("switchOutOfStock", row(phone, name));
        assertEquals("1", Store.str(item, "status"));
    }

    @Test
    public void aStockChangeTheServerRefusesPutsTheSwitchBack() {
        String name = uniqueName("Gone Burger");
        JsonObject item = addItem(name, "1", "{}");
        Phone phone = openInventory();
        // Removing the item from the store behind the screen makes the server refuse the change.
        // The switch must then end up checked as before.
        store().remove("items", "id", Store.str(item, "id"));
        phone.tap("switchOutOfStock", row(phone, name));
        assertTrue(((CompoundButton) phone.find("switchOutOfStock", row(phone, name))).isChecked());
    }

    @Test
    @Config(qualifiers = "w400dp-h6000dp")
    public void showMoreAfterAnItemWentOutOfStockSkipsNoItem() {
        String name = uniqueName("Paged Burger");
        // A sort order of -9 puts the item ahead of the others on the first page. Switching it out
        // then moves every later in-stock item up one place.
        addItem(name, "1", "{}").addProperty("sort_order", "-9");
        Phone phone = openInventory();
        phone.tap("switchOutOfStock", row(phone, name));
        // Pages until the Show more view is no longer found, with 20 pages as a cap. The rows must
        // then equal the store's in-stock total, so the shift skipped no item. The very tall
        // screen qualifier lets every loaded row be laid out and counted.
        for (int page = 0; page < 20; page++) {
            try {
                phone.tap("tvShowMoreInStock");
            } catch (IllegalArgumentException allShown) {
                break;
            }
        }
        assertEquals(vendorItems("1"), count(phone, "tvItemName"));
    }

    @Test
    public void deleteRemovesTheItem() {
        String name = uniqueName("Old Burger");
        JsonObject item = addItem(name, "1", "{}");
        Phone phone = openInventory();
        phone.tap("tvDelete", row(phone, name));
        // The item must be gone both from the store and from the list.
        assertNull(store().find("items", "id", Store.str(item, "id")));
        assertEquals(0, row(phone, name));
    }

    @Test
    public void addsAnItemWithImageDaysTimesAndAddOnAfterTheFormsChecks() throws Exception {
        Phone phone = openInventory();
        phone.tap("fabAddItem");
        phone.tap("tvAddItem");
        // The empty form is refused first, with the name message.
        assertTrue(phone.show().contains("Please enter the item name"));

        String name = uniqueName("Lamb Wrap");
        phone.type("etItemName", name);
        phone.type("etItemDescription", "Slow cooked lamb");
        // A lone point is no price.
        phone.type("etItemPrice", ".");
        phone.tap("tvAddItem");
        assertTrue(phone.show().contains("Please enter a valid item price"));
        phone.type("etItemPrice", "2.000");
        phone.tap("etPrimaryTag");
        choose(phone, "Wraps");
        phone.tap("etSecondaryTag");
        choose(phone, "Spicy");
        phone.tap("etItemType");
        choose(phone, "Non-Veg");
        phone.tap("etDiscountType");
        choose(phone, "Amount");
        // Choosing the "Amount" label puts the lower-case value "amount" in the field.
        assertEquals("amount", text(phone, "etDiscountType"));
        phone.type("etDiscountPrice", "2.000");
        phone.type("etSortOrder", "3");
        phone.tap("tvAddItem");
        // A discount of 2.000 equals the price of 2.000, so the form refuses it, as the discount
        // must be less.
        assertTrue(phone.show().contains("The discount must be less than the item price"));
        phone.type("etDiscountPrice", "0.250");
        phone.type("etBarCode", "629100");
        phone.type("etSkuCode", "LW-1");

        // An image from the gallery, uploaded at once.
        phone.tap("tvAddImages");
        phone.tap("tvChooseFromGallery");
        File photo = File.createTempFile("lamb", ".png");
        // Writes a few bytes into a temporary .png file for the gallery pick. The test later
        // checks only the stored path's shape, not the image.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        phone.pick(photo);
        assertEquals(1, ((RecyclerView) phone.find("rvItemImages", 1)).getAdapter().getItemCount());

        // Monday and Friday, 11:30 to 15:00.
        phone.tap("cbFullWeek");
        phone.tap("cbMonday");
        phone.tap("cbFriday");
        phone.tap("cbFullDay");
        phone.tap("ivAddTimings");
        setTime(phone, "etStartTime", 11, 30);
        setTime(phone, "etEndTime", 15, 0);
        phone.tap("btnOk");
        assertTrue(phone.show().contains("tvText: 11:30 - 15:00"));

        // One add-on category with one add-on.
        phone.tap("cbAddOn");
        phone.tap("ivAddOn");
        phone.tap("etAddOnCategory");
        choose(phone, "Extras");
        phone.type("etAddOnCategorySortOrder", "1");
        phone.type("etAddOnName", "Cheese");
        phone.type("etAddOnPrice", "0.300");
        phone.type("etSortOrder", "1");
        phone.tap("btnAdd");
        phone.tap("btnAddOnCategory");

        phone.tap("tvAddItem");
        JsonObject it = store().find("items", "item_name_en", name);
        // The tags are stored as ids, not labels: Wraps as 12 and Spicy as 16.
        assertEquals("12", Store.str(it, "primary_tag"));
        assertEquals("16", Store.str(it, "secondary_tags"));
        assertEquals("Non-Veg", Store.str(it, "type"));
        assertEquals("amount", Store.str(it, "discount_type"));
        // The discount typed as 0.250 is stored as 0.25.
        assertEquals("0.25", Store.str(it, "discount_amount"));
        assertEquals("LW-1", Store.str(it, "sku_code"));
        // The stored image path is /menuItems/ followed by word characters and .png, so the upload
        // gave it a new name.
        assertTrue(Store.str(it, "image1").matches("/menuItems/\\w+\\.png"));
        // "1|0|1" means Monday and Friday are set and Tuesday is not.
        assertEquals("1|0|1", Store.str(it, "monday") + "|" + Store.str(it, "tuesday") + "|" + Store.str(it, "friday"));
        assertEquals("11:30-15:00", Store.str(it, "available_from_time1") + "-" + Store.str(it, "available_to_time1"));
        JsonObject group = it.getAsJsonArray("addons").get(0).getAsJsonObject();
        // The Extras category is stored as category id 31, and its one add-on keeps the name
        // Cheese.
        assertEquals("31", Store.str(group, "category_id"));
        assertEquals("Cheese", Store.str(group.getAsJsonArray("addons").get(0).getAsJsonObject(), "addon_name_en"));
        assertTrue(phone.show().contains("Item added successfully"));
        // After the success message, the list with its add button is shown again.
        assertTrue(phone.show().contains("fabAddItem"));
    }

    @Test
    public void formDialogsKeepWrongTimesOpenTakeLongSortOrdersAndQuickDoubleCloses() {
        Phone phone = openInventory();
        phone.tap("fabAddItem");

        // OK without an end time keeps the timings dialog open, with its error shown.
        phone.tap("cbFullDay");
        phone.tap("ivAddTimings");
        setTime(phone, "etStartTime", 11, 30);
        phone.tap("btnOk");
        assertEquals("The end time must be after the start time",
                String.valueOf(((TextView) phone.find("etEndTime", 1)).getError()));
        setTime(phone, "etEndTime", 15, 0);
        phone.tap("btnOk");
        assertTrue(phone.show().contains("tvText: 11:30 - 15:00"));

        // A sort order past the field's length is cut to it; a close icon tapped twice removes one row.
        phone.tap("cbAddOn");
        phone.tap("ivAddOn");
        for (String name : new String[]{"Cheese", "Olives"}) {
            phone.type("etAddOnName", name);
            phone.type("etAddOnPrice", "0.300");
            // Eleven digits are typed; the assertion needs only that each add-on is added with
            // them.
            phone.type("etSortOrder", "12345678901");
            phone.tap("btnAdd");
        }
        // Both clicks go to the same close view before the phone settles. Only one row, Cheese,
        // must be removed, and Olives stays.
        View close = phone.find("ivClose", 1);
        close.performClick();
        close.performClick();
        phone.settle();
        assertFalse(phone.show().contains("tvText: Cheese"));
        assertTrue(phone.show().contains("tvText: Olives"));
    }

    @Test
    public void editOpensTheFilledFormWithItsStoredImageAndSavesTheChange() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 4×4 PNG is put in the media store at the path that image1 below points to, so
        // the edit form can fetch it.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        store().putFile("/menuItems/seeded.png", "image/png", png.toByteArray());
        String name = uniqueName("Photo Burger");
        JsonObject item = addItem(name, "1", "{\"discount_type\":\"percentage\",\"discount_percentage\":\"10\","
                + "\"image1\":\"/menuItems/seeded.png\",\"is_addon\":\"1\",\"addons\":[{\"category_id\":\"32\","
                + "\"sort_order\":\"1\",\"addons\":[{\"id\":\"1\",\"addon_name_en\":\"Ketchup\",\"price\":\"0.000\","
                + "\"sort_order\":1,\"status\":\"1\"}]}]}");
        Phone phone = openInventory();
        phone.tap("tvEdit", row(phone, name));
        assertEquals(name, text(phone, "etItemName"));
        assertEquals("Burgers", text(phone, "etPrimaryTag"));
        // The tag ids 11 and 15 written by addItem show as Burgers and Bestsellers.
        assertEquals("Bestsellers", text(phone, "etSecondaryTag"));
        assertEquals("Percentage", text(phone, "etDiscountType"));
        assertEquals("10", text(phone, "etDiscountPrice"));
        assertEquals(1, ((RecyclerView) phone.find("rvItemImages", 1)).getAdapter().getItemCount());
        // The stored image is fetched from the media store, not left as the placeholder.
        assertTrue(phone.show().contains("\nivImage (image)\n"));
        // The add-on row shows the category id 32, then the add-on name.
        assertTrue(phone.show().contains("tvText: 32 Ketchup"));
        assertEquals("Update", text(phone, "tvAddItem"));

        phone.type("etItemPrice", "1.400");
        phone.tap("tvAddItem");
        // Only the price changes. The image path, discount type and add-ons are saved back as they
        // were.
        assertEquals("1.400", Store.str(item, "price"));
        assertEquals("/menuItems/seeded.png", Store.str(item, "image1"));
        assertEquals("percentage", Store.str(item, "discount_type"));
        assertEquals("Ketchup", Store.str(item.getAsJsonArray("addons").get(0).getAsJsonObject()
                .getAsJsonArray("addons").get(0).getAsJsonObject(), "addon_name_en"));
        assertTrue(phone.show().contains("Item updated successfully"));
    }

    @Test
    public void editKeepsAFlatDiscount() {
        String name = uniqueName("Flat Burger");
        JsonObject item = addItem(name, "1", "{\"discount_type\":\"FLAT\",\"discount_amount\":\"0.2\"}");
        Phone phone = openInventory();
        phone.tap("tvEdit", row(phone, name));
        // A stored FLAT discount shows as Amount in the form, yet it is saved back unchanged as
        // FLAT with its amount.
        assertEquals("Amount", text(phone, "etDiscountType"));
        phone.tap("tvAddItem");
        assertEquals("FLAT", Store.str(item, "discount_type"));
        assertEquals("0.2", Store.str(item, "discount_amount"));
    }

    @Test
    public void hideOpensTheFilledFormAtItsAvailabilityTimes() {
        String name = uniqueName("Breakfast Burger");
        addItem(name, "1", "{\"full_day\":\"0\",\"available_from_time1\":\"07:00\",\"available_to_time1\":\"10:30\","
                + "\"available_from_time2\":\"18:00\",\"available_to_time2\":\"20:00\"}");
        Phone phone = openInventory();
        phone.tap("tvHide", row(phone, name));
        assertEquals(name, text(phone, "etItemName"));
        String screen = phone.show();
        // full_day "0" leaves the full-day box unticked, and both stored time windows show as
        // rows.
        assertTrue(screen.contains("cbFullDay: [ ]"));
        assertTrue(screen.contains("tvText: 07:00 - 10:30") && screen.contains("tvText: 18:00 - 20:00"));
        // The filled form takes the place of the list, so the add button is not shown.
        assertFalse(screen.contains("fabAddItem"));
        assertEquals("Update", text(phone, "tvAddItem"));
    }
}
