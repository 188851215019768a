/*
 * Exercises the Orders section of the home screen against the stub server: the new, processing and
 * ready-for-pickup lists, details, accept, reject, ready for pickup, reload on push and bill
 * printing. The server's orders are shared, so each test adds its own through addOrder and finds
 * the row by "#" followed by the returned number in tvOrderId. The status number decides the list
 * an order lands in: 1 is new, 2 is processing, 4 and 5 are ready for pickup, and a reject turns
 * an order into 7. statusOf reads a status back from the server, and billRow builds expected
 * printer lines.
 */
package com.belrolin.mvp.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.belrolin.mvp.ui.homescreen.orders.OrdersFragment;
import com.belrolin.mvp.ui.homescreen.orders.new_order.NewOrderDetailsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

import stubs.backend.Store;
import stubs.phone.Phone;
import stubs.printer.PrinterStandInService;

/**
 * The Orders section: new, processing and ready-for-pickup lists, order details, accept, reject,
 * ready for pickup, push reload and printing, against the stub server. The server's orders are
 * shared by every test of the run, so each test adds the orders it works on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrdersTest {

    private static Store store() {
        return Phone.server().store();
    }

    /** Adds an order of that vendor (2 Classic Burgers with cheese) and returns its akeed number. */
    private static String addOrder(String vendorId, int status, String instructions) {
        // The lock keeps the new id and the list add together, so no other holder of the store's
        // lock takes the same id in between.
        Store store = store();
        synchronized (store) {
            String id = store.nextId("orders", "order_id");
            long now = System.currentTimeMillis();
            // Item 201 twice with addon 2011 is the order the tests check. Its price is KWD 5.600,
            // and with the 0.500 delivery the total is KWD 6.100.
            JsonObject o = JsonParser.parseString("{\"items\":[{\"item_id\":\"201\",\"quantity\":2,\"addon_ids\":[\"2011\"]}]}").getAsJsonObject();
            o.addProperty("order_id", id);
            // The akeed number is 500000 plus the order id; for example, id "7" gives "500007".
            o.addProperty("akeed_order_id", String.valueOf(500000 + Integer.parseInt(id)));
            o.addProperty("vendor_id", vendorId);
            o.addProperty("customer_id", "C1");
            o.addProperty("status_id", status);
            o.addProperty("created_at", now);
            o.addProperty("delivery_charge", "0.500");
            o.addProperty("instructions", instructions);
            // Only orders at status 2 or above get an accepted_at, the same time as created_at.
            if (status >= 2) {
                o.addProperty("accepted_at", now);
            }
            store.list("orders").add(o);
            return Store.str(o, "akeed_order_id");
        }
    }

    private static int statusOf(String akeedId) {
        // Finds the order by its akeed number and reads status_id, with 0 when the field is
        // missing.
        return (int) Store.num(store().find("orders", "akeed_order_id", akeedId), "status_id", 0);
    }

    private static Phone signIn(String email, String password) {
        Phone phone = Phone.launch();
        phone.type("et_email", email);
        phone.type("et_password", password);
        phone.tap("tv_Login");
        // Every caller needs the home screen, so a failed sign-in stops the test here.
        assertEquals(HomeActivity.class, phone.activity().getClass());
        return phone;
    }

    private static Phone signIn() {
        // Signs in as the owner of seed vendor 101, whose orders most tests add.
        return signIn("owner@tastycorner.test", "secret123");
    }

    private static void showTab(Phone phone, int tab) {
        ((ViewPager) phone.find("pager_orders", 1)).setCurrentItem(tab);
        // Tabs are indexed 0 for new, 1 for processing and 2 for ready for pickup; settle lets the
        // page load.
        phone.settle();
    }

    /** Taps the view with that id (the row itself for null) inside the row of the order "#akeedId"; returns it. */
    private static View tapInRow(Phone phone, String akeedId, String id) {
        // Walks the tvOrderId views in screen order until one reads "#" plus the number. The loop
        // has no upper bound.
        for (int n = 1; ; n++) {
            View orderId = phone.find("tvOrderId", n);
            if (((TextView) orderId).getText().toString().equals("#" + akeedId)) {
                // The row is the grandparent of its tvOrderId. Other ids are looked up inside that
                // row, by name through getIdentifier.
                View row = (View) orderId.getParent().getParent();
                View tapped = id == null ? row : row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
                tapped.performClick();
                phone.settle();
                return tapped;
            }
        }
    }

    @Test
    public void newOrdersShowEmptyTextThenPagesOfTwentyAfterPullToRefresh() throws Exception {
        // A copy of vendor 101 under id 150 and a new e-mail starts with no orders, and signs in
        // with the same password.
        JsonObject vendor = store().vendor("101").deepCopy();
        vendor.addProperty("VendorId", "150");
        vendor.addProperty("email", "quiet.kitchen@orders.test");
        store().list("vendors").add(vendor);
        Phone phone = signIn("quiet.kitchen@orders.test", "secret123");
        assertTrue(phone.show().contains("tvNoDataFound: No new orders"));

        // 21 orders, one more than a page, so the first page holds 20 and show more adds the last
        // one.
        for (int i = 0; i < 21; i++) {
            addOrder("150", 1, "");
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) phone.find("swipeRefOrderList", 1);
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        phone.settle();
        String page = phone.show();
        assertFalse(page.contains("No new orders"));
        assertTrue(page.contains("tvDeliveryTime: As soon as possible"));
        // Each new order has no delivery time and costs 5.600 plus 0.500 delivery.
        assertTrue(page.contains("tvPrice: KWD 6.100"));
        // The new-orders list is the view named rvReadyForPickup.
        RecyclerView list = (RecyclerView) phone.find("rvReadyForPickup", 1);
        assertEquals(20, list.getAdapter().getItemCount());

        phone.tap("tvShowMore");
        assertEquals(21, list.getAdapter().getItemCount());
        assertFalse(phone.show().contains("tvShowMore"));
    }

    @Test
    public void newOrderOpensDetailsAndAcceptMovesItToProcessing() {
        String akeed = addOrder("101", 1, "Ring the bell");
        Phone phone = signIn();
        View button = tapInRow(phone, akeed, "tvPrimaryButton");

        assertEquals(NewOrderDetailsActivity.class, phone.activity().getClass());
        String details = phone.show();
        // The details screen shows the number with two spaces after the colon, and shows the
        // instructions unticked.
        assertTrue(details.contains("txt_order_num:  #" + akeed));
        assertTrue(details.contains("txt_amount_value: KWD 6.100"));
        assertTrue(details.contains("cbInstructions: [ ] Ring the bell"));
        // The addon's name follows the item and its category, and the price is for both burgers.
        assertTrue(details.contains("tvItemName: Classic Burger (Burgers) - Cheese"));
        assertTrue(details.contains("tvItemPrice: KWD 5.600"));

        phone.tap("tv_accept");
        assertEquals(HomeActivity.class, phone.activity().getClass());
        // Accepting sets status 2 on the server and takes the order off the new list.
        assertEquals(2, statusOf(akeed));
        assertFalse(phone.show().contains("#" + akeed));
        // A second tap on the row as it leaves the list does nothing.
        button.performClick();
        phone.settle();
        assertEquals(HomeActivity.class, phone.activity().getClass());
        showTab(phone, 1);
        assertTrue(phone.show().contains("tvOrderId: #" + akeed));
    }

    @Test
    public void acceptOfAnOrderNoLongerNewShowsTheServerMessage() {
        String akeed = addOrder("101", 1, "");
        Phone phone = signIn();
        tapInRow(phone, akeed, null);
        // The server's status changes after the details are open, so the accept the app sends
        // meets an order that is no longer new.
        store().find("orders", "akeed_order_id", akeed).addProperty("status_id", 9);

        phone.tap("tv_accept");
        assertEquals(NewOrderDetailsActivity.class, phone.activity().getClass());
        assertTrue(phone.show().contains("Only a new order can be accepted"));
        // The server's refusal is shown, the app stays on details and the status is unchanged.
        assertEquals(9, statusOf(akeed));
    }

    @Test
    public void rejectAsksForConfirmationAndCancelsTheOrderByTheVendor() {
        String akeed = addOrder("101", 1, "");
        Phone phone = signIn();
        tapInRow(phone, akeed, "tvPrimaryButton");

        phone.tap("tv_reject");
        assertTrue(phone.show().contains("tv_title: Reject this order?"));
        phone.tap("tv_cancel_dialog");
        // Cancelling the dialog leaves the order new and closes the dialog; confirming sets 7 and
        // removes the row.
        assertEquals(1, statusOf(akeed));
        assertFalse(phone.show().contains("tv_title"));

        phone.tap("tv_reject");
        phone.tap("tv_confirm");
        assertEquals(HomeActivity.class, phone.activity().getClass());
        assertEquals(7, statusOf(akeed));
        assertFalse(phone.show().contains("#" + akeed));
    }

    @Test
    public void processingOrderNeedsItsInstructionsTickedBeforeReadyForPickup() {
        String akeed = addOrder("101", 2, "Extra napkins");
        Phone phone = signIn();
        showTab(phone, 1);
        tapInRow(phone, akeed, "tvPrimaryButton");
        // Status 2 orders sit on the processing tab. There the primary button reads Ready for
        // pickup.
        assertTrue(phone.show().contains("tvPrimaryButton: Ready for pickup"));

        phone.tap("tvPrimaryButton");
        // With the instructions unticked, the tap only flags the checkbox with a warning, and the
        // status stays 2.
        assertTrue(phone.show().contains("cbInstructions: [ ] Extra napkins  ! Please read the instructions and tick them first"));
        assertEquals(2, statusOf(akeed));

        phone.tap("cbInstructions");
        phone.tap("tvPrimaryButton");
        // Once ticked, the order moves to status 4 and on to the ready tab.
        assertEquals(4, statusOf(akeed));
        assertFalse(phone.show().contains("#" + akeed));
        showTab(phone, 2);
        assertTrue(phone.show().contains("tvOrderId: #" + akeed));
    }

    @Test
    public void readyForPickupListsAwaitingAndOutForDeliveryReadOnly() {
        // Both statuses 4 and 5 are listed on the ready tab, each with its own label.
        String awaiting = addOrder("101", 4, "");
        String outForDelivery = addOrder("101", 5, "");
        Phone phone = signIn();
        showTab(phone, 2);
        String list = phone.show();
        assertTrue(list.contains("tvOrderId: #" + awaiting));
        assertTrue(list.contains("tvOrderId: #" + outForDelivery));
        assertTrue(list.contains("tvSecondaryButton: Awaiting pickup"));
        assertTrue(list.contains("tvSecondaryButton: Out for delivery"));
        // The status label is read-only: a tap on it lands on its row, which opens the details.
        phone.tap("tvSecondaryButton");
        // The label itself takes no action, so the tap falls to the row, which opens the details
        // dialog; back closes it.
        assertTrue(phone.show().contains("--- dialog ---"));
        phone.back();

        tapInRow(phone, outForDelivery, null);
        String screen = phone.show();
        // Only the dump after the dialog marker is searched, so matches in the list behind it are
        // ignored.
        String dialog = screen.substring(screen.indexOf("--- dialog ---"));
        assertTrue(dialog.contains("tvOrderId: #" + outForDelivery));
        // An order out for delivery has no primary button in its dialog.
        assertFalse(dialog.contains("tvPrimaryButton"));
        phone.tap("tvSecondaryButton");
        assertTrue(phone.show().contains("--- dialog ---"));
        // Tapping its label inside the dialog keeps the dialog open and leaves status 5.
        assertEquals(5, statusOf(outForDelivery));
    }

    @Test
    public void pushMessageReloadsTheNewOrders() throws Exception {
        Phone phone = signIn();
        String akeed = addOrder("101", 1, "");
        // The order is added after sign-in, so the list does not show it until something reloads
        // it.
        assertFalse(phone.show().contains("#" + akeed));

        // A push holding just the order id makes the new-orders list reload from the server.
        phone.push(Collections.singletonMap("order_id", akeed));
        assertTrue(phone.show().contains("tvOrderId: #" + akeed));
    }

    @Test
    public void printWithoutTheBuiltInPrinterShowsToast() {
        String akeed = addOrder("101", 1, "");
        Phone phone = signIn();
        tapInRow(phone, akeed, null);
        // The printed lines are shared between tests, so they are cleared right before the print
        // being checked.
        PrinterStandInService.PRINTED_LINES.clear();

        phone.tap("img_print");
        // Without installPrinter, a print shows the toast and sends no lines.
        assertTrue(phone.show().contains("[toast] Printer not found. Please check the built-in printer."));
        assertTrue(PrinterStandInService.PRINTED_LINES.isEmpty());
    }

    @Test
    public void printBillFromDetailsAndDialogOnTheBuiltInPrinter() {
        String akeed = addOrder("101", 1, "");
        // A service_tax of 0.100 is printed as the tourism tax line and raises the grand total to
        // 6.200 (5.600 + 0.500 + 0.100).
        store().find("orders", "akeed_order_id", akeed).addProperty("service_tax", "0.100");
        String ready = addOrder("101", 4, "");
        // installPrinter comes before signIn, so the app finds the built-in printer.
        Phone.installPrinter();
        Phone phone = signIn();
        tapInRow(phone, akeed, null);
        PrinterStandInService.PRINTED_LINES.clear();

        phone.tap("img_print");
        String printed = String.join("\n", PrinterStandInService.PRINTED_LINES);
        // The bill opens with the vendor's name and the order number, each on its own line.
        assertTrue(printed, printed.startsWith("Tasty Corner\nOrder #" + akeed + "\n"));
        // The item line is followed by its addon on the next line, indented with "   + ".
        assertTrue(printed, printed.contains("\n" + billRow("2 x Classic Burger", "5.600") + "   + Cheese\n"));
        assertTrue(printed, printed.contains("\n" + billRow("Sub total", "5.600") + billRow("Discount", "0.000")
                + billRow("Delivery", "0.500") + billRow("Tax", "0.000") + billRow("Tourism tax", "0.100")
                + billRow("Grand total (KWD)", "6.200")));

        phone.back();
        showTab(phone, 2);
        // The ready-for-pickup dialog prints through its tvPrint button.
        tapInRow(phone, ready, null);
        PrinterStandInService.PRINTED_LINES.clear();
        phone.tap("tvPrint");
        assertTrue(String.join("\n", PrinterStandInService.PRINTED_LINES).contains("Order #" + ready + "\n"));
    }

    @Test
    @Config(qualifiers = "w1200dp-h700dp-land")
    public void landscapeShowsTheThreeListsSideBySide() {
        String fresh = addOrder("101", 1, "");
        String processing = addOrder("101", 2, "");
        String ready = addOrder("101", 4, "");
        Phone phone = signIn();
        assertFalse(phone.show().contains("tablayout_orders"));
        assertTrue(holds(phone.find("fragmenta", 1), "#" + fresh));
        assertTrue(holds(phone.find("fragmentb", 1), "#" + processing));
        assertTrue(holds(phone.find("fragmentc", 1), "#" + ready));
        // Each order appears only in the pane for its own status.
        assertFalse(holds(phone.find("fragmenta", 1), "#" + processing));
    }

    @Test
    public void turningThePhoneShowsEachListOnceWithItsOrders() {
        String fresh = addOrder("101", 1, "");
        Phone phone = signIn();
        showTab(phone, 2);
        phone.rotate();
        // After turning the phone on the ready tab, the new-orders list still counts as visible.
        assertTrue(OrdersFragment.isNewOrderVisible());
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of matches. For example, "a#1b#1" split on "#1" gives three parts, meaning two
        // matches.
        assertEquals(1, phone.show().split("tvOrderId: #" + fresh, -1).length - 1);

        phone.rotate();
        showTab(phone, 0);
        assertTrue(phone.show().contains("tvOrderId: #" + fresh));

        phone.rotate();
        // Turning twice more must still show the order exactly once, not in duplicate lists.
        assertEquals(1, phone.show().split("tvOrderId: #" + fresh, -1).length - 1);
    }

    private static boolean holds(View v, String text) {
        // Searches the view tree depth first for a TextView whose whole text equals text; a
        // partial match does not count.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One bill line: the label, then the amount at the right edge of 32 characters. */
    private static String billRow(String label, String amount) {
        // Pads with spaces so label and amount fill 32 characters exactly. For example, "Sub
        // total" (9) and "5.600" (5) get 32 - 9 - 5 = 18 spaces. A pair longer than 32 characters
        // makes the array size negative and throws.
        return label + new String(new char[32 - label.length() - amount.length()]).replace('\0', ' ') + amount + "\n";
    }
}
