/*
 * Hands a successful document fetch on to MyAccountActNew.addPostItem, adding the snapshot to the
 * label, list, counter, position and adapter captured when the callback was built, so each
 * instance serves one pending read.
 */
package app.ui.home;

import com.google.android.gms.tasks.OnSuccessListener;
import app.adapters.PostAdapter;

import com.google.firebase.firestore.DocumentSnapshot;
import com.lorrerix.networkmarketingmillionaire.activity.home.MyAccountActNew;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This adapts the OnSuccessListener callback to addPostItem. Every argument except the result is
 * fixed when the callback is built.
 */
public final class AccountDataCallback implements OnSuccessListener {
    private final PostAdapter request;
    private final int position;
    /**
     * The same AtomicInteger object is passed to addPostItem on every call, so callbacks built
     * with one instance share its count.
     */
    private final AtomicInteger counter;
    private final ArrayList items;
    private final String label;
    private final MyAccountActNew account;

    public AccountDataCallback(MyAccountActNew account, String label, ArrayList items, AtomicInteger counter, int position, PostAdapter request) {
        this.account = account;
        this.label = label;
        this.items = items;
        this.counter = counter;
        this.position = position;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object result) {
        // The raw result is cast to DocumentSnapshot, so this listener must only be attached to a
        // task yielding one; any other result type throws ClassCastException here.
        this.account.addPostItem(this.label, this.items, this.counter, this.position, this.request, (DocumentSnapshot) result);
    }
}
