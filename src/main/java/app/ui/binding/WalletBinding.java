/*
 * A view holder for the wallet layout, built either by inflate, which inflates
 * R.layout.activity_wallet, or by bind on a tree that is already inflated. bind looks up all
 * sixteen child views by id in a fixed order and builds the holder only when every one is found.
 * Otherwise it throws a NullPointerException that names the first id it did not find. The holder
 * keeps nothing but these final references, so it is made once per inflated tree and then only
 * read.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

/**
 * Holds the wallet screen: balance, the amount input of the classic layout, the diamond grid of the new one, payment methods and the recharge notes.
 */
public final class WalletBinding {
    /**
     * Private and reached only through getRoot. bind casts the inflated root itself to
     * LinearLayout, so the layout's top element must be one.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView backButton;

    @NonNull public final TextView billText;

    @NonNull public final NestedScrollView scrollView;

    @NonNull public final TextView amountText;

    @NonNull public final LinearLayout walletLayout;

    @NonNull public final EditText etNum;

    @NonNull public final TextView tipText;

    @NonNull public final TextView rechargeButton;

    @NonNull public final TextView tvExplain;

    @NonNull public final LinearLayout newWalletLayout;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final TextView tvRecharge;

    @NonNull public final TextView tvNewExplain;

    @NonNull public final TextView tvPaymentType;

    @NonNull public final RecyclerView payList;

    @NonNull public final ImageView imgTab;

    public WalletBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView backButton,
        @NonNull TextView billText,
        @NonNull NestedScrollView scrollView,
        @NonNull TextView amountText,
        @NonNull LinearLayout walletLayout,
        @NonNull EditText etNum,
        @NonNull TextView tipText,
        @NonNull TextView rechargeButton,
        @NonNull TextView tvExplain,
        @NonNull LinearLayout newWalletLayout,
        @NonNull RecyclerView recyclerView,
        @NonNull TextView tvRecharge,
        @NonNull TextView tvNewExplain,
        @NonNull TextView tvPaymentType,
        @NonNull RecyclerView payList,
        @NonNull ImageView imgTab) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.billText = billText;
        this.scrollView = scrollView;
        this.amountText = amountText;
        this.walletLayout = walletLayout;
        this.etNum = etNum;
        this.tipText = tipText;
        this.rechargeButton = rechargeButton;
        this.tvExplain = tvExplain;
        this.newWalletLayout = newWalletLayout;
        this.recyclerView = recyclerView;
        this.tvRecharge = tvRecharge;
        this.tvNewExplain = tvNewExplain;
        this.tvPaymentType = tvPaymentType;
        this.payList = payList;
        this.imgTab = imgTab;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML are not applied.
     */
    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. A non-null parent lets the root's XML
     * layout attributes resolve even when the root is not attached.
     */
    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater would return the parent
        // instead of the layout's root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_wallet, parent, false);
        if (attachToParent) {
            // Adding the view by hand afterwards gives the same tree as attaching during
            // inflation, while root still points at the layout's own top view.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static WalletBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a break leaves the labeled block it still holds
        // the id that was not found.
        int id;
        // Each failed lookup breaks out of this block to the exception below, and the return
        // inside it runs only when all sixteen lookups succeed. Lookups run in field order, so
        // when several views are missing the first one in that order is reported. For example, if
        // both pay_list and img_tab are missing, pay_list is reported.
        missingId: {
            id = R.id.back_button;
            // findViewById searches rootView and all its descendants. Its generic result is cast
            // to the variable's type, so a view of another class under this id throws
            // ClassCastException rather than taking the missing-view path.
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bill_text;
            TextView billText = rootView.findViewById(id);
            if (billText == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.amount_text;
            TextView amountText = rootView.findViewById(id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.wallet_layout;
            LinearLayout walletLayout = rootView.findViewById(id);
            if (walletLayout == null) {
                break missingId;
            }

            id = R.id.et_num;
            EditText etNum = rootView.findViewById(id);
            if (etNum == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.recharge_button;
            TextView rechargeButton = rootView.findViewById(id);
            if (rechargeButton == null) {
                break missingId;
            }

            id = R.id.tv_explain;
            TextView tvExplain = rootView.findViewById(id);
            if (tvExplain == null) {
                break missingId;
            }

            id = R.id.new_wallet_layout;
            LinearLayout newWalletLayout = rootView.findViewById(id);
            if (newWalletLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_recharge;
            TextView tvRecharge = rootView.findViewById(id);
            if (tvRecharge == null) {
                break missingId;
            }

            id = R.id.tv_new_explain;
            TextView tvNewExplain = rootView.findViewById(id);
            if (tvNewExplain == null) {
                break missingId;
            }

            id = R.id.tv_payment_type;
            TextView tvPaymentType = rootView.findViewById(id);
            if (tvPaymentType == null) {
                break missingId;
            }

            id = R.id.pay_list;
            RecyclerView payList = rootView.findViewById(id);
            if (payList == null) {
                break missingId;
            }

            id = R.id.img_tab;
            ImageView imgTab = rootView.findViewById(id);
            if (imgTab == null) {
                break missingId;
            }

            // Only the root is cast here, not looked up by id, so the cast needs the root itself
            // to be a LinearLayout.
            return new WalletBinding((LinearLayout) rootView, backButton, billText, scrollView, amountText, walletLayout, etNum, tipText, rechargeButton, tvExplain, newWalletLayout, recyclerView, tvRecharge, tvNewExplain, tvPaymentType, payList, imgTab);
        }
        // getResourceName returns the full package:type/entry form. For example, a missing
        // pay_list is reported by a name ending in :id/pay_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
