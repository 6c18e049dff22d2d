/*
 * Billing purchases listener that passes a wa object, a Kotlin Function1, and the billing result
 * with its purchase list to wa.a for kind 0, or to wa.b for any other kind.
 */
package app.dispatch3;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.wa;

import java.util.List;

public final class WaPurchasesListener implements PurchasesResponseListener {
	public final int kind;
	public final wa target;
	public final kotlin.jvm.functions.Function1 listener;

    /**
     * Parameters come in the order kind, callback, wa, which differs from the field order; the
     * purchase list is passed on untouched.
     */
    public WaPurchasesListener(int kind, kotlin.jvm.functions.Function1 stringCallback, wa handler) {
        this.kind = kind;
        this.target = handler;
        this.listener = stringCallback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        switch (this.kind) {
            case 0:
                wa.a(this.target, this.listener, billingResult, list);
                return;
            default:
                wa.b(this.target, this.listener, billingResult, list);
                return;
        }
    }

}
