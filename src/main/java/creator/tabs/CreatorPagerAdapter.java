/*
 * Supplies a two-page pager that holds the contribute fragment and the community rules fragment.
 * Page ids and titles live in static arrays built on first use: ids from LayoutIds and titles from
 * Localizer strings in the same order. Each fragment, once created, is cached per id in this
 * adapter. createFragment reads the static id list directly, so getRoamIds, which getItemCount
 * calls, must have built it first.
 */
package creator.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.localization.Localizer;
import app.core.me.LayoutIds;
import com.evsatia.module_me.ui.creator.RoamCommunityRulesFragment;
import com.evsatia.module_me.ui.creator.RoamContributeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ViewPager adapter for Roam Contribute and Community Rules tabs.
 */
public class CreatorPagerAdapter extends FragmentStateAdapter {

    public static List<Integer> roamIds;
    public static String[] titles;

    public HashMap<Integer, Fragment> fragments = new HashMap<>();

    /**
     * Rebuilt whenever the list is null or empty; the order here sets the page order.
     */
    public static List<Integer> getRoamIds() {
        if (roamIds == null || roamIds.isEmpty()) {
            roamIds = new ArrayList<>();
            roamIds.add(LayoutIds.roamContribute);
            roamIds.add(LayoutIds.communityRules);
        }
        return roamIds;
    }

    /**
     * Built once; index 0 and index 1 match the order of getRoamIds.
     */
    public static String[] getTitles() {
        if (titles == null) {
            String[] titleArray = new String[2];
            Localizer localizer = Localizer.instance;
            titleArray[0] = localizer.getLocalizedString(60246);
            titleArray[1] = localizer.getLocalizedString(60247);
            titles = titleArray;
        }
        return titles;
    }

    public CreatorPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        if (roamIds.size() < position) {
            return null;
        }

        int roamId = roamIds.get(position);
        // Returns the cached fragment when this id has already been asked for.
        Fragment fragment = fragments.get(roamId);

        if (fragment == null) {
            fragment = fragmentForType(roamId);
            fragments.put(roamId, fragment);
        }
        return fragment;
    }

    /**
     * Any id other than the two known ones falls back to the contribute fragment.
     */
    public final Fragment fragmentForType(int roamId) {
        if (LayoutIds.roamContribute == roamId) {
            return new RoamContributeFragment();
        } else if (LayoutIds.communityRules == roamId) {
            return new RoamCommunityRulesFragment();
        } else {
            return new RoamContributeFragment();
        }
    }

    @Override
    public int getItemCount() {
        return getRoamIds().size();
    }
}
