package app.base;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities: keeps each live activity in {@link ActivityStack} (read by the
 * close-all broadcast in BaseActivity) and hands the create/restore/save steps to the hooks the
 * screens override. Every hook is empty here; the create hooks get an empty Bundle on a fresh start.
 */
public class AppCompatBaseActivity extends AppCompatActivity {

    private boolean created;
    private Bundle createState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.INSTANCE.add(this);
        Bundle state = savedInstanceState != null ? savedInstanceState : new Bundle();
        createState = state;
        onPreCreate(state);
        onPreInit(state);
    }

    /** Runs the post-create hooks once, after the subclass's onCreate has set its content. */
    @Override
    protected void onStart() {
        super.onStart();
        if (created) return;
        created = true;
        Bundle state = createState;
        initViews(state);
        initView(state);
        setupViews(state);
        initData(state);
        setupData(state);
        initState(state);
        initListeners(state);
        onPostInit(state);
        onCreateFinished(state);
        onAfterCreate(state);
        initData();
        loadData();
        onReady();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onRestoreState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.INSTANCE.remove(this);
        super.onDestroy();
    }

    protected void onPreCreate(Bundle savedInstanceState) {}
    protected void onPreInit(Bundle savedInstanceState) {}
    protected void initViews(Bundle savedInstanceState) {}
    protected void initView(Bundle savedInstanceState) {}
    protected void setupViews(Bundle savedInstanceState) {}
    protected void initData(Bundle savedInstanceState) {}
    protected void setupData(Bundle savedInstanceState) {}
    protected void initState(Bundle savedInstanceState) {}
    protected void initListeners(Bundle savedInstanceState) {}
    protected void onPostInit(Bundle savedInstanceState) {}
    protected void onCreateFinished(Bundle savedInstanceState) {}
    protected void onAfterCreate(Bundle savedInstanceState) {}
    protected void initData() {}
    protected void loadData() {}
    protected void onReady() {}
    protected void onRestoreState(Bundle savedInstanceState) {}
    protected void restoreState(Bundle savedInstanceState) {}
    protected void onSaveState(Bundle savedInstanceState) {}
}
