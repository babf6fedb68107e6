// Stands in for the Play billing AcknowledgePurchaseParams (a: the purchase token).
package c.a.a.a;

public class a_2 {
    public String a;
}
