// Stands in for the Play billing BillingClient.
package c.a.a.a;

public abstract class c_2 {
}
