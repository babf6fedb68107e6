// Stands in for the Play billing SkuDetailsResponseListener.
package c.a.a.a;

import java.util.List;

public interface l {
    void a(g_2 billingResult, List<k> skuDetails);
}
