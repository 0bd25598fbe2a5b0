package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static rs.seldedex.mBanking.components.CorporateDialogsRecreateTest.frameworkHost;
import static rs.seldedex.mBanking.components.CorporateDialogsRecreateTest.host;
import static rs.seldedex.mBanking.components.CorporateDialogsRecreateTest.restore;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.KYCProduct;
import rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.dialog.AccountStatementsDetailsDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.CardSpending.dialog.CardSpendingDetailsDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover.dialog.DateFilterDialog;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.model.Promotion;
import rs.seldedex.mBanking.components.Retail.MessageHub.dialog.FilterMessageDialog;
import rs.seldedex.mBanking.components.Retail.MessageHub.dialog.MessagePreviewDialog;
import rs.seldedex.mBanking.components.Retail.MessageHub.dialog.NewMessageDialog;
import rs.seldedex.mBanking.components.Retail.MessageHub.dialog.PromotionDetailsDialog;
import rs.seldedex.mBanking.components.Retail.N2B.AccountPackage.PackageInformationDialogFragment;
import rs.seldedex.mBanking.components.Retail.N2B.AccountPackage.PackageSelectionDialogFragment;
import rs.seldedex.mBanking.components.Retail.Payments.Templates.EditTemplateDialog;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.dialog.ConfirmationDialogTopUp;
import rs.seldedex.mBanking.dialogs.AddBillDialog;
import rs.seldedex.mBanking.dialogs.EditBillDialog;
import rs.seldedex.mBanking.dialogs.OrderSuccessDialogGeneral;
import rs.seldedex.mBanking.interfaces.IFilteredMessages;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.models.TreasuryData;

// Retail dialogs that the system restores (rotation, process restore): those whose callback or data can't be kept
// close instead of taking the screen down; those whose data goes into the arguments show it again. As in
// CorporateDialogsRecreateTest, whose hosts this class uses, a dialog is saved before it is laid out in the first host.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailDialogsRecreateTest {

    private static void assertRestoredFrameworkDialogCloses(android.app.DialogFragment dialog) {
        assertNull(restore(frameworkHost(dialog)).getFragmentManager().findFragmentByTag("dialog"));
    }

    /** The killed process takes a static field with it. */
    private static void forget(Class<?> owner, String staticField) throws Exception {
        Field f = owner.getDeclaredField(staticField);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static List<KYCProduct> products() {
        List<KYCProduct> products = new ArrayList<>();
        for (String name : new String[] {"Basic", "Plus", "Premium"}) {
            KYCProduct product = new KYCProduct();
            product.setName(name);
            product.setCode(name.toUpperCase());
            products.add(product);
        }
        return products;
    }

    @Test
    public void restoredAccountStatementDetailsClose() {
        assertRestoredFrameworkDialogCloses(new AccountStatementsDetailsDialog(new TransactionsEntry()));
    }

    @Test
    public void restoredCardSpendingDetailsClose() {
        assertRestoredFrameworkDialogCloses(new CardSpendingDetailsDialog(new TransactionsEntry(), "D-1", "OPEN", "0601234567", "ana@bank.example", false));
    }

    @Test
    public void restoredFundTurnoverDateFilterCloses() {
        assertRestoredFrameworkDialogCloses(new DateFilterDialog(RuntimeEnvironment.getApplication(), null, null, null, (from, to, type) -> { }));
    }

    @Test
    public void restoredMessageHubDialogsClose() {
        List<MessageHub> thread = new ArrayList<>();
        thread.add(new MessageHub());
        assertRestoredFrameworkDialogCloses(new MessagePreviewDialog(RuntimeEnvironment.getApplication(), thread, "T-1", false));
        assertRestoredFrameworkDialogCloses(new FilterMessageDialog(RuntimeEnvironment.getApplication(), new IFilteredMessages() {
            public void onFilteredMessages(String s, int i, String f, String t) { }
            public void onFilteredArchivedMessages(String s, int i, String f, String t) { }
        }, new JSONArray(), new JSONArray(), true, 1));
        assertRestoredFrameworkDialogCloses(new NewMessageDialog(RuntimeEnvironment.getApplication(), (id, subject, description, json) -> { }));
    }

    // Closed with the back key, the message preview no longer takes attachment events.
    @Test
    public void messagePreviewClosedByBackLeavesTheEventBus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceManager.ctx = activity;
        MessageHub message = new MessageHub();
        message.setCanReply(false);
        MessagePreviewDialog dialog = new MessagePreviewDialog(activity, new ArrayList<>(List.of(message)), "T-1", true);
        dialog.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();
        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EventBus.getDefault().isRegistered(dialog));
    }

    @Test
    public void restoredPromotionDetailsClose() {
        ActivityController<FragmentActivity> first = host(PromotionDetailsDialog.getInstance(
                new Promotion("Summer offer", "Lower fees", "01.06.2024", "https://bank.example/offer")));
        PromotionDetailsDialog.getInstance(null); // the killed process took the static promotion with it
        assertNull(restore(first).getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void restoredPackageSelectionListsItsProducts() throws Exception {
        ActivityController<FragmentActivity> first = host(PackageSelectionDialogFragment.getInstance(products()));
        forget(PackageSelectionDialogFragment.class, "initialKycProducts");
        Fragment dialog = restore(first).getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("Premium", ((TextView) dialog.getView().findViewById(R.id.package_selection_name_3)).getText().toString());
    }

    @Test
    public void restoredPackageInformationListsItsProducts() throws Exception {
        ActivityController<FragmentActivity> first = host(PackageInformationDialogFragment.getInstance(products()));
        forget(PackageInformationDialogFragment.class, "initialKycProducts");
        Fragment dialog = restore(first).getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("Premium", ((TextView) dialog.getView().findViewById(R.id.package_information_title_3)).getText().toString());
    }

    @Test
    public void restoredEditTemplateCloses() {
        assertRestoredFrameworkDialogCloses(new EditTemplateDialog(new ArrayList<>(), null));
    }

    @Test
    public void restoredTopUpConfirmationCloses() {
        assertRestoredFrameworkDialogCloses(new ConfirmationDialogTopUp(() -> { }, new ProductResponse(), new LinkedHashMap<>()));
    }

    @Test
    public void restoredAddBillCloses() {
        assertRestoredFrameworkDialogCloses(new AddBillDialog(new TreasuryData(), 0, bundle -> { }));
    }

    @Test
    public void restoredEditBillCloses() {
        assertRestoredFrameworkDialogCloses(new EditBillDialog(new PaymentBillSubscription(new java.util.HashMap<>()), 0, bundle -> { }));
    }

    @Test
    public void restoredOrderSuccessCloses() {
        ActivityController<FragmentActivity> first = host(new OrderSuccessDialogGeneral(new LinkedHashMap<>(), () -> { }, "Done"));
        assertNull(restore(first).getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
