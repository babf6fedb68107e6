// Stands in for the Play billing ProxyBillingActivity, which would start the store's buy flow
// from its BUY_INTENT. The store is absent, so there is no flow: it finishes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
