/*
 * Holds one user's profile fields and lists of post and follower ids; SearchUserFragment builds it
 * from a Firestore document, so any field or list can be null when its key is absent.
 */
package app.model;

import java.util.ArrayList;

public class UserProfile {
    public String imageUrl, userName, email, country, userId, fcmToken;
    public ArrayList<String> postIds, followerIds;

    public UserProfile(String imageUrl, String userName, String email, String country, String userId, String fcmToken, ArrayList<String> postIds, ArrayList<String> followerIds) {
        this.imageUrl = imageUrl;
        this.userName = userName;
        this.email = email;
        this.country = country;
        this.userId = userId;
        this.fcmToken = fcmToken;
        this.postIds = postIds;
        this.followerIds = followerIds;
    }
}
