/*
 * Indexes catalog groups returned by a request so that subscription SKUs can be matched to billing
 * details. onGroupsLoaded stores the groups, clears every index, indexes group 0 and asks
 * BillingManager for subscription details of that group's SKU ids. When details arrive,
 * onSkuDetailsLoaded matches them to Beacon entries and caches the sorted list under group 0.
 * Indexing sorts a group's pages by page index and their blocks by id in place, and it keys pages
 * by page count, so page 0 means the page whose count is 0.
 */
package app.billing.flow;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import app.billing.client.BillingManager;
import app.localization.Localizer;
import app.log.Logger;
import app.model.Beacon;
import app.model.Catalog;
import app.model.Page;
import app.repo.result.RequestResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SubscriptionCache {

    public static SubscriptionCache instance;

    /**
     * Maps a group id to its pages keyed by page count; getSkuIds and matchSkuDetails read only
     * key 0.
     */
    public final HashMap<Integer, HashMap<Integer, Page>> skuGroupsById = new HashMap<>();
    /**
     * Matched and sorted Beacon lists for each group id; only group 0 is filled.
     */
    public final HashMap<Integer, List<Beacon>> skuListsById = new HashMap<>();
    public final HashMap<Integer, List<Page>> sortedGroupsById = new HashMap<>();

    /**
     * Null until the first successful onGroupsLoaded; findGroup needs it to be set.
     */
    public List<Catalog> groups = null;

    /**
     * Orders pages by ascending page index.
     */
    public Comparator<Page> groupComparator = new Comparator<Page>() {
        @Override
        public int compare(Page o1, Page o2) {
            if (o1.getPageIndex() < o2.getPageIndex())
                return -1;
            if (o1.getPageIndex() > o2.getPageIndex())
                return 1;
            return 0;
        }
    };

    /**
     * Orders beacons by ascending id.
     */
    public Comparator<Beacon> skuComparator = new Comparator<Beacon>() {
        @Override
        public int compare(Beacon o1, Beacon o2) {
            if (o1.getId() < o2.getId())
                return -1;
            if (o1.getId() > o2.getId())
                return 1;
            return 0;
        }
    };

    public static SubscriptionCache getInstance() {
        if (instance == null) {
            synchronized (SubscriptionCache.class) {
                if (instance == null)
                    instance = new SubscriptionCache();
            }
        }
        return instance;
    }

    /**
     * Returns the url of each non-null block on the page keyed 0, in the order indexGroup sorted
     * them. A missing group, page or block list gives a new empty list rather than null.
     */
    public List<String> getSkuIds(int groupId) {

        HashMap<Integer, Page> pages = skuGroupsById.get(groupId);
        if (pages == null || pages.isEmpty()) {
            return new ArrayList<>();
        } else {
            Page page = pages.get(0);

            if (page == null || page.getBlocks() == null || page.getBlocks().isEmpty()) {
                return new ArrayList<>();
            } else {
                List<String> skuIds = new ArrayList<>();

                for (int i = 0; i < page.getBlocks().size(); i++) {
                    Beacon beacon = page.getBlocks().get(i);
                    if (beacon != null)
                        skuIds.add(beacon.getUrl());
                }
                return skuIds;
            }
        }
    }

    /**
     * Scans in order and returns the first catalog whose page value equals groupId, or null if
     * none does.
     */
    public Catalog findGroup(int groupId) {

        for (int i = 0; i < groups.size(); i++) {
            Catalog res = groups.get(i);
            if (res != null && res.getPage() == groupId) {
                return res;
            }
        }
        return null;
    }

    /**
     * Sorting changes the catalog's own lists, and sortedGroupsById holds that same list object.
     * Pages that share a page count overwrite each other, so the later one in sorted order wins.
     * Example: pages with counts 0, 1, 0 give two keys, and key 0 holds the third page.
     */
    public final void indexGroup(int groupId) {

        Catalog group = findGroup(groupId);
        if (group == null)
            return;

        List<Page> groupItems = group.getItems();
        // The group is empty
        if (groupItems == null || groupItems.isEmpty())
            return;

        // Sort groups by index
        Collections.sort(groupItems, groupComparator);
        sortedGroupsById.put(groupId, groupItems);

        // We store skus for specific groups to the collection, for faster search (key is indexId)
        HashMap<Integer, Page> pairs = new HashMap<>();

        for (int i = 0; i < groupItems.size(); i++) {
            Page sub = groupItems.get(i);
            if (sub != null) {
                if (sub.getBlocks() != null)
                    Collections.sort(sub.getBlocks(), skuComparator);

                pairs.put(sub.getPageCount(), sub);
            }
        }

        // Logs the group id and the number of distinct page-count keys.
        Logger.instance.logMessage(String.format(Localizer.instance.getLocalizedString(30341), groupId, pairs.size()));

        // Put indexed group to the map
        skuGroupsById.put(groupId, pairs);
    }

    /**
     * Each non-null details entry is looked up by SKU id against the block urls of page 0 and
     * added in turn, then the list is sorted by beacon id. Empty details, or a group with no SKU
     * ids, give a new empty list.
     */
    public final List<Beacon> matchSkuDetails(int groupId, List<SkuDetails> skuDetails) {

        if (skuDetails.isEmpty())
            return new ArrayList<>();

        // Get SKU ids
        List<String> skuIds = getSkuIds(groupId);
        if (skuIds.isEmpty())
            return new ArrayList<>();

        // Get SKUs for specific group
        HashMap<Integer, Page> pairs = skuGroupsById.get(groupId);
        // getSkuIds returned a non-empty list, so the group map, page 0 and its blocks all exist
        // at this point.
        Page page = pairs.get(0);

        HashMap<String, Beacon> skusById = new HashMap<>();
        for (int i = 0; i < page.getBlocks().size(); i++) {
            Beacon beacon = page.getBlocks().get(i);
            if (beacon != null) {
                skusById.put(beacon.getUrl(), beacon);
            }
        }

        // Get ready list of skus
        List<Beacon> skus = new ArrayList<>();

        // Apply item details
        for (int i = 0; i < skuDetails.size(); i++) {

            SkuDetails details = skuDetails.get(i);
            if (details != null) {

                Beacon scribe = skusById.get(details.getSku());
                skus.add(scribe);
            }
        }
        Collections.sort(skus, skuComparator);
        return skus;
    }

    /**
     * A failed response, or one with no data, leaves the previous groups and indexes untouched;
     * only a usable response clears and rebuilds them.
     */
    public void onGroupsLoaded(RequestResponse<List<Catalog>> result) {

        if (!result.isSuccess()) {
            Logger.instance.logMessage(Localizer.instance.getLocalizedString(30339));
            return;
        }

        if (result.getData() == null) {
            Logger.instance.logMessage(Localizer.instance.getLocalizedString(30340));
            return;
        }
        groups = result.getData();

        skuGroupsById.clear();
        skuListsById.clear();
        sortedGroupsById.clear();

        // Index default group
        indexGroup(0);

        // Obtain list of skus for default group
        List<String> skuIds = getSkuIds(0);

        // Query available subscription products of default group
        BillingManager.getInstance().queryProducts("subs", skuIds);
    }

    /**
     * Only subscription details are matched, always against group 0, and the result replaces the
     * list cached before.
     */
    public void onSkuDetailsLoaded(String productType, List<SkuDetails> appliedSkuDetails) {

        if (TextUtils.equals(BillingClient.SkuType.SUBS, productType)) {
            List<Beacon> skus = matchSkuDetails(0, appliedSkuDetails);
            // Put sku list to the global cache
            skuListsById.put(0, skus);
        }
    }
}
