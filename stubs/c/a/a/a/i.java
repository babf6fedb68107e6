// Stands in for the Play billing PurchasesResponseListener.
package c.a.a.a;

import java.util.List;

public interface i {
    void a(g_2 billingResult, List<h> purchases);
}
