// Stands in for the Play billing legacy buy intent task; answers as d0 does.
package c.a.a.a;

public class x extends d0 {

    public x(d_2 client, k sku, String skuType) {
        super(client, 3, sku, skuType, null, null);
    }
}
