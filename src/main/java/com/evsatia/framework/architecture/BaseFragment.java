package com.evsatia.framework.architecture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base. getLayoutId() is the page's id (a layout, or for the channel pages the
 * publisher id of its shared events); the view is inflated from getLayoutRes(), which defaults
 * to getLayoutResId() and then to getLayoutId(). The inflate forms all inflate that layout.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public int getLayoutRes() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    @NonNull
    public View inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @NonNull
    public View createRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState) {
        return inflateLayout(inflater, container, savedInstanceState);
    }

    @NonNull
    public View inflateRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        return inflateLayout(inflater, container, savedInstanceState);
    }

    @NonNull
    public View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        return inflateLayout(inflater, container, savedInstanceState);
    }

    @NonNull
    public View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        return inflateLayout(inflater, container, savedInstanceState);
    }

    /** Back press offered to the page by its activity; nothing by default. */
    public void onBackPressed() {
    }
}
