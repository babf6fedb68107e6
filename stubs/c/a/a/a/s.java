// Stands in for the Play billing SKU parameter of a details query (a: the SKU).
package c.a.a.a;

public class s {
    public final String a;

    public s(String sku) {
        this.a = sku;
    }
}
