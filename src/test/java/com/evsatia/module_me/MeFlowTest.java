package com.evsatia.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.base.BaseApplication;
import app.country.select.CountryRepository;
import app.data.api.GuestSession;
import app.dialogs.UpdateDialog;
import app.history.model.InformationEntity;
import app.picker.PickerActivity;
import app.ui.adapter.BaseRecyclerAdapter;
import app.localization.Localizer;
import app.model.AdvancedSettings;
import app.user.session.UserManager;
import app.zip.TextFormatter;
import com.evsatia.module_me.ui.activity.AboutUsActivity;
import com.evsatia.module_me.ui.activity.CountryListActivity;
import com.evsatia.module_me.ui.activity.CreatorCenterActivity;
import com.evsatia.module_me.ui.activity.FavorRecordActivity;
import com.evsatia.module_me.ui.activity.FeedbackActivity;
import com.evsatia.module_me.ui.activity.InformationActivity;
import com.evsatia.module_me.ui.activity.NameActivity;
import com.evsatia.module_me.ui.activity.SettingsActivity;
import com.evsatia.module_me.ui.fragment.MeFragment;
import com.evsatia.roambox.MainActivity;
import com.evsatia.roambox.R;
import com.evsatia.services_login.ui.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Date;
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
 * The "me" tab against the stand-in server, signed in as the device's guest: the tab and its menu,
 * profile editing through the user-info update, settings (cache, sign out), about and creator centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.me.flow"})
public class MeFlowTest {
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        GuestSession.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void meTabShowsTheUserAndItsRowsOpenPagesAndTheUpdate() throws Exception {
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
    public void profileEditsAreSavedAndShownAndAnEmptyNicknameIsRefused() throws Exception {
        ActivityController<InformationActivity> controller = Robolectric.buildActivity(InformationActivity.class).setup();
        InformationActivity info = controller.get();
        RecyclerView first = info.findViewById(R.id.me_activity_information_rv);
        RecyclerView second = info.findViewById(R.id.me_activity_information_rv2);

        first.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        NameActivity name = Robolectric.buildActivity(NameActivity.class, open).setup().get();
        EditText field = name.findViewById(R.id.me_activity_name_et);
        field.setText("  ");
        name.findViewById(R.id.me_activity_tv_save).performClick();
        assertFalse(name.isFinishing());
        assertNull(shadowOf(name).getNextStartedActivity());
        field.setText("Neo");
        name.findViewById(R.id.me_activity_tv_save).performClick();
        controller.newIntent(shadowOf(name).getNextStartedActivity());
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

        second.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.me_picker_tv_confirm).performClick();
        String birthday = TextFormatter.getInstance().format(Localizer.instance.getLocalizedString(30433), new Date());
        idle(() -> birthday.equals(UserManager.Companion.getInstance().getUserInfo().getSecret()));
        assertEquals(birthday, UserManager.Companion.getInstance().getUserInfo().getSecret());
        assertEquals(birthday, detail(second, 1));

        second.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity countries = Robolectric.buildActivity(CountryListActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView list = countries.findViewById(R.id.me_activity_rv_country);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        countries.findViewById(R.id.me_activity_tv_save).performClick();
        controller.newIntent(shadowOf(countries).getNextStartedActivity());
        String country = CountryRepository.INSTANCE.getCountries().get(3).getCountryCode();
        idle(() -> country.equals(UserManager.Companion.getInstance().getUserInfo().getPath()));
        assertEquals(country, UserManager.Companion.getInstance().getUserInfo().getPath());
        assertEquals(CountryRepository.INSTANCE.findName(country), detail(second, 2));
    }

    @Test
    public void anAlbumPictureIsUploadedAndBecomesTheAvatar() throws Exception {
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
    public void settingsClearsTheCacheAndSignsOutToTheLoginScreen() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertTrue(new java.io.File(app.getCacheDir(), "probe").createNewFile());
        app.initPrefs(); // the application starts once per sandbox: this test's copy is not started
        app.getUserPrefs().putBoolean(Localizer.instance.getLocalizedString(30050), true); // an account session (a guest is offered sign-up)
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.me_activity_setting_rv_setting);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.me_dialog_confirm_ok).performClick();
        idle(() -> true);
        assertFalse(new java.io.File(app.getCacheDir(), "probe").exists());

        settings.findViewById(R.id.me_activity_setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.me_dialog_confirm_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndCreatorCentreTwoTabs() throws Exception {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("301771.0", text(about, R.id.me_activity_about_tv_app_version));
        Activity creator = Robolectric.buildActivity(CreatorCenterActivity.class).setup().get();
        idle(() -> true);
        assertEquals(2, ((TabLayout) creator.findViewById(R.id.me_creator_tab_layout)).getTabCount());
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
