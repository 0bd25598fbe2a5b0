// STAND-IN (outside code): missing SDK class, written from its callers (the SDK's internal classes and DigitalCommerceMcp).
package com.melvalor.android;

import android.content.Intent;

import com.melvalor.android.promote.Category;
import com.melvalor.android.promote.Item;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Order;
import com.melvalor.android.promote.Review;
import com.melvalor.android.promote.Tag;

import java.util.Map;

/** Where actions are tracked and campaigns are delivered: the global context or a screen. */
public interface Context {
    boolean isActive();

    void setCampaignHandler(CampaignHandler handler, String target);

    void trackImpression(Campaign campaign);

    void trackClickthrough(Campaign campaign);

    void trackDismissal(Campaign campaign);

    void trackClickthrough(Map<String, String> notificationData);

    void trackClickthrough(Intent notificationIntent);

    void trackAction(String action);

    void viewItem(Item item);

    void viewItem(Item item, String altAction);

    void viewItemDetail(Item item);

    void viewItemDetail(Item item, String altAction);

    void viewCategory(Category category);

    void viewCategory(Category category, String altAction);

    void viewTag(Tag tag);

    void viewTag(Tag tag, String altAction);

    void addToCart(LineItem lineItem);

    void removeFromCart(LineItem lineItem);

    void viewCart(Order order);

    void purchase(Order order);

    void review(Item item);

    void review(Item item, Review reviewDetails);

    void share(Item item);

    void comment(Item item);

    void favorite(Item item);
}
