/*
 * RecyclerView adapter that feeds onboarding pages to a ViewPager2. It keeps its own copy of the
 * pages and inflates one item layout per holder. On bind it writes each page's title and subtitle
 * text and its icon resource into the holder's views. Each holder looks up its three views once
 * when it is created, so binding does no searching.
 */
package app.vip.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.permission2.ResourceLayouts;
import app.billing.res.ViewIds;
import app.onboarding.model.OnboardingPage;

import java.util.ArrayList;
import java.util.List;

public class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.PageViewHolder> {
  
  public final List<OnboardingPage> items = new ArrayList<>();
  
  public OnboardingAdapter(List<OnboardingPage> pages) {
    // Copying means later changes to the caller's list, such as clearPages, do not reach the
    // adapter.
    items.addAll(pages);
  }

  @Override
  public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
    final OnboardingPage item = items.get(position);
    // Set data
    holder.titleText.setText(item.title);
    holder.subtitleText.setText(item.subtitle);
    holder.iconView.setImageResource(item.icon);
  }

  @NonNull
  @Override
  public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflate the layout
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    final int layout = ResourceLayouts.itemLayout;
    // The view is inflated without attaching, because RecyclerView adds it to the parent itself.
    View itemView = inflater.inflate(layout, parent, false);
    // Create ViewHolder
    return new PageViewHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public static class PageViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconView;

    public PageViewHolder(@NonNull View itemView) {
      super(itemView);
      titleText = itemView.findViewById(ViewIds.itemTitleId);
      subtitleText = itemView.findViewById(ViewIds.itemSubtitleId);
      iconView = itemView.findViewById(ViewIds.itemIconId);
    }
  }
}
