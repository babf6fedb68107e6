// Stands in for the Play billing PurchasesUpdatedListener.
package c.a.a.a;

import java.util.List;

public interface j {
    void a(g_2 billingResult, List<h> purchases);
}
