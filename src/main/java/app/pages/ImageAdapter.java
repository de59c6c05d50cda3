/*
 * Shows a list of image paths in a RecyclerView, loading each one through ImageLoader from a host
 * prefix that AppConfig resolves for the given profile id. The constructor copies the items, one
 * row per string, and each bind loads the prefix plus the string at that position.
 */
package app.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.AppConfig;
import app.resources2.ViewIds;
import app.ui.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    public List<String> images = new ArrayList<>();
    public Context context;

    public int layoutResId;

    public String urlPrefix;

    public ImageAdapter(Context context, int layoutResId, List<String> items, String profileId){
        this.context = context;
        this.layoutResId = layoutResId;
        // The adapter keeps its own list: a null items argument gives zero rows, and later changes
        // to the caller's list do not change the rows.
        images.clear();
        if(items != null) {
            images.addAll(items);
        }

        urlPrefix = AppConfig.Companion.getInstance().resolveHost(profileId);

    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(layoutResId,parent,false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // The URL is a plain concatenation of prefix and item, with no separator added between
        // them.
        ImageLoader.INSTANCE.loadUrl(ImageHolder.getImageView(holder), urlPrefix+images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder{

        public ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.image);

        }

        public static ImageView getImageView(ImageHolder holder){
            return holder.imageView;
        }
    }
}
