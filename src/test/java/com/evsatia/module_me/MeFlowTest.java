package com.evsatia.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.country.select.CountryRepository;
import app.data.api.GuestSession;
import app.dialogs.UpdateDialog;
import app.history.model.InformationEntity;
import app.picker.PickerActivity;
import app.ui.adapter.BaseRecyclerAdapter;
import app.model.AdvancedSettings;
import app.user.session.UserManager;
import com.evsatia.module_me.ui.activity.AboutUsActivity;
import com.evsatia.module_me.ui.activity.CountryListActivity;
import com.evsatia.module_me.ui.activity.CreatorCenterActivity;
import com.evsatia.module_me.ui.activity.FavorRecordActivity;
import com.evsatia.module_me.ui.activity.FeedbackActivity;
import com.evsatia.module_me.ui.activity.InformationActivity;
import com.evsatia.module_me.ui.activity.NameActivity;
import com.evsatia.module_me.ui.activity.SettingsActivity;
import com.evsatia.module_me.ui.fragment.MeFragment;
import com.evsatia.roambox.FromStart;
import com.evsatia.roambox.MainActivity;
import com.evsatia.roambox.R;
import com.evsatia.services_login.ui.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StubServer;

/**
 * The "me" tab against the stand-in server: the tab and its menu, about and creator centre as the
 * device's guest; from the start, profile editing through the user-info update (a guest) and
 * settings (cache, sign out: an account).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.me.flow"})
public class MeFlowTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void meTabShowsTheUserAndItsRowsOpenPagesAndTheUpdate() throws Exception {
        GuestSession.signIn();
        FragmentActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.app_activity_tab_layout_tab);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle(() -> home.findViewById(R.id.me_fragment_tv_username) != null);
        AdvancedSettings user = UserManager.Companion.getInstance().getUserInfo();
        assertEquals(user.getDetail(), text(home, R.id.me_fragment_tv_id_content));
        assertEquals(user.getEndpoint(), text(home, R.id.me_fragment_tv_username));
        assertFalse(home.findViewById(R.id.me_fragment_tv_vip).isSelected());

        MeFragment me = null;
        for (Object f : home.getSupportFragmentManager().getFragments()) if (f instanceof MeFragment) me = (MeFragment) f;
        View row = home.findViewById(R.id.me_fragment_rv_list);
        Class<?>[] pages = {FavorRecordActivity.class, FeedbackActivity.class, AboutUsActivity.class, null,
                CreatorCenterActivity.class, SettingsActivity.class};
        for (int i = 0; i < pages.length; i++) {
            me.onItemClick(row, i);
            if (pages[i] != null) assertEquals(pages[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // row 3 checks for an update: the installed version (1) is older than the server's (2)
        idle(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(instrumentedPackages = {"app.me.profile"}) // a sandbox of its own: the app starts once per sandbox
    public void profileEditsFromTheMeTabAreSavedAndShownAndAnEmptyNicknameIsRefused() throws Exception {
        FragmentActivity home = FromStart.home();
        TabLayout tabs = home.findViewById(R.id.app_activity_tab_layout_tab);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle(() -> home.findViewById(R.id.me_fragment_iv_edit_userinfo) != null);
        home.findViewById(R.id.me_fragment_iv_edit_userinfo).performClick();
        ActivityController<InformationActivity> controller =
                Robolectric.buildActivity(InformationActivity.class, FromStart.next(InformationActivity.class)).setup();
        InformationActivity info = controller.get();
        RecyclerView first = info.findViewById(R.id.me_activity_information_rv);
        RecyclerView second = info.findViewById(R.id.me_activity_information_rv2);

        first.findViewHolderForAdapterPosition(1).itemView.performClick();
        NameActivity name = Robolectric.buildActivity(NameActivity.class, FromStart.next(NameActivity.class)).setup().get();
        EditText field = name.findViewById(R.id.me_activity_name_et);
        field.setText("  ");
        name.findViewById(R.id.me_activity_tv_save).performClick();
        assertFalse(name.isFinishing());
        assertNull(shadowOf(name).getNextStartedActivity());
        field.setText("Neo");
        name.findViewById(R.id.me_activity_tv_save).performClick();
        deliver(FromStart.next(InformationActivity.class), controller, name);
        idle(() -> "Neo".equals(detail(first, 1)));
        assertEquals("Neo", detail(first, 1));
        assertEquals("Neo", UserManager.Companion.getInstance().getUserInfo().getEndpoint());

        second.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(() -> info.getSupportFragmentManager().findFragmentByTag("60206") != null);
        Dialog gender = ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("60206")).getDialog();
        gender.findViewById(R.id.me_dialog_cl_female).performClick();
        gender.findViewById(R.id.me_dialog_tv_finish).performClick();
        idle(() -> "60182".equals(detail(second, 0)));
        assertEquals("60182", detail(second, 0)); // the female label
        assertEquals(1, UserManager.Companion.getInstance().getUserInfo().getPriority());

        // The user turns the date wheels (year, month, day) to 1994-07-23 and confirms.
        second.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] picked = {1994, 7, 23};
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < picked.length; i++) wheels.get(i).setValue(picked[i]);
        picker.findViewById(R.id.me_picker_tv_confirm).performClick();
        idle(() -> "1994-07-23".equals(detail(second, 1)));
        assertEquals("1994-07-23", detail(second, 1));

        second.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity countries = Robolectric.buildActivity(CountryListActivity.class, FromStart.next(CountryListActivity.class)).setup().get();
        RecyclerView list = countries.findViewById(R.id.me_activity_rv_country);
        // With no country yet none is checked, and the first one can be picked too.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(CountryRepository.INSTANCE.getCountries().get(0).isChecked());
        idle(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        countries.findViewById(R.id.me_activity_tv_save).performClick();
        deliver(FromStart.next(InformationActivity.class), controller, countries);
        String country = CountryRepository.INSTANCE.findName(CountryRepository.INSTANCE.getCountries().get(3).getCountryCode());
        idle(() -> country.equals(detail(second, 2)));
        assertEquals(country, detail(second, 2));

        // Back on the me tab the new name shows; the profile opened again shows the saved birthday and country.
        info.onBackPressed();
        assertEquals("Neo", text(home, R.id.me_fragment_tv_username));
        home.findViewById(R.id.me_fragment_iv_edit_userinfo).performClick();
        InformationActivity again = Robolectric.buildActivity(InformationActivity.class, FromStart.next(InformationActivity.class)).setup().get();
        RecyclerView rows = again.findViewById(R.id.me_activity_information_rv2);
        assertEquals("1994-07-23", detail(rows, 1));
        assertEquals(country, detail(rows, 2));
    }

    @Test
    public void anAlbumPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        GuestSession.signIn();
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        RecyclerView first = info.findViewById(R.id.me_activity_information_rv);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.me_popup_action_album).performClick();

        // The picker asks the system's gallery, which answers with a picture.
        Intent picking = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PickerActivity.class, picking).setup().get();
        File picture = new File(info.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(info).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        idle(() -> !"avatar.png".equals(UserManager.Companion.getInstance().getUserInfo().getVersion()));
        AdvancedSettings user = UserManager.Companion.getInstance().getUserInfo();
        assertTrue(user.getVersion().startsWith("avatar-"));
        String shown = ((BaseRecyclerAdapter<InformationEntity>) first.getAdapter()).getData().get(0).getDetailImg();
        assertEquals(user.getRegion() + user.getVersion(), shown);
        HttpURLConnection served = (HttpURLConnection) new URL(shown).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getInputStream().readAllBytes().length > 0);
    }

    @Test
    @Config(instrumentedPackages = {"app.me.signout"}) // a sandbox of its own: the app starts once per sandbox
    public void anAccountUserClearsTheCacheAndSignsOutFromSettingsToTheLoginScreen() throws Exception {
        Activity settings = meRow(FromStart.home("109700000000000000009"), 5, SettingsActivity.class);
        assertTrue(new java.io.File(settings.getCacheDir(), "probe").createNewFile());
        RecyclerView rows = settings.findViewById(R.id.me_activity_setting_rv_setting);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.me_dialog_confirm_ok).performClick();
        idle(() -> true);
        assertFalse(new java.io.File(settings.getCacheDir(), "probe").exists());

        assertEquals("60217", text(settings, R.id.me_activity_setting_logout)); // sign out (a guest is offered sign-up)
        settings.findViewById(R.id.me_activity_setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.me_dialog_confirm_ok).performClick();
        FromStart.next(LoginActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = {"app.me.about"}) // a sandbox of its own: the app starts once per sandbox
    public void aboutShowsTheVersionAndContactsOpensBothPagesAndCreatorCentreTwoTabs() throws Exception {
        Activity about = meRow(FromStart.home(), 2, AboutUsActivity.class);
        assertEquals("301771.0", text(about, R.id.me_activity_about_tv_app_version));
        RecyclerView contacts = about.findViewById(R.id.me_activity_about_rv_contact);
        for (int row = 0; row < 2; row++) {
            View contact = contacts.findViewHolderForAdapterPosition(row).itemView;
            assertEquals(new String[] {"30423 help@roambox.test", "30424 @roambox_help"}[row],
                    ((TextView) contact.findViewById(R.id.textTitle)).getText() + " "
                            + ((TextView) contact.findViewById(R.id.textDetail)).getText());
        }
        about.findViewById(R.id.me_activity_about_cl_service_agreement).performClick();
        assertServedPage(shadowOf(about).getNextStartedActivity(), "/files/agreement.html");
        about.findViewById(R.id.me_activity_about_cl_privacy_policy).performClick();
        assertServedPage(shadowOf(about).getNextStartedActivity(), "/files/privacy.html");
        Activity creator = Robolectric.buildActivity(CreatorCenterActivity.class).setup().get();
        idle(() -> true);
        assertEquals(2, ((TabLayout) creator.findViewById(R.id.me_creator_tab_layout)).getTabCount());
    }

    /**
     * The host's part for an intent that starts a screen already open below the starting one: Android
     * hands it to the open screen and closes those above it when the manifest gives that screen launch
     * mode singleTask or the intent asks for clear-top; otherwise it makes a new screen.
     */
    private static void deliver(Intent intent, ActivityController<? extends Activity> open, Activity above) throws Exception {
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        if (target.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            above.finish();
            open.newIntent(intent);
        } else {
            Robolectric.buildActivity(open.get().getClass(), intent).setup();
        }
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Home's me tab, one of its rows tapped: the screen that row opens. */
    private static <T extends Activity> T meRow(FragmentActivity home, int row, Class<T> screen) throws Exception {
        tapMeRow(home, row);
        return Robolectric.buildActivity(screen, FromStart.next(screen)).setup().get();
    }

    /** Selects home's me tab and taps one of its menu rows. */
    static void tapMeRow(FragmentActivity home, int row) throws InterruptedException {
        TabLayout tabs = home.findViewById(R.id.app_activity_tab_layout_tab);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle(() -> home.findViewById(R.id.me_fragment_rv_list) != null);
        RecyclerView rows = home.findViewById(R.id.me_fragment_rv_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** A link the app opened: a page the server answers with HTML. */
    private static void assertServedPage(Intent opened, String path) throws Exception {
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        URL url = new URL(opened.getDataString());
        assertEquals(path, url.getPath());
        HttpURLConnection page = (HttpURLConnection) url.openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String detail(RecyclerView rv, int row) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(row);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.item_info_tv_detail)).getText().toString();
    }

    private static void idle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
