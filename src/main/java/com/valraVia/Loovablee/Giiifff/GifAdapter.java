/*
 * Feeds a RecyclerView from an array of raw resource ids, one animated GIF per row. RecyclerView
 * calls onCreateViewHolder, which inflates the row layout through inflateViewHolder, then calls
 * onBindViewHolder, which casts the holder to this adapter's ViewHolder and hands it to bindGif so
 * Glide loads the GIF at that position.
 */
package com.valraVia.Loovablee.Giiifff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GifAdapter extends RecyclerView.Adapter {

    /**
     * Resource ids indexed by adapter position; the array's length is the item count.
     */
    Integer[] images;
    Context context;


    public GifAdapter(Context context, Integer[] images) {
        this.context = context;
        this.images = images;

    }


    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGif((ViewHolder) holder, position);
    }

    /**
     * Glide decodes the raw resource as a GIF, crops it to fill the view, caches the source data
     * on disk and cross-fades it in; loading into a recycled row's ImageView replaces that view's
     * earlier request.
     */
    public void bindGif(ViewHolder holder, int position) {
        Glide.with(context)
                .load(images[position])
                .asGif()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(holder.imageView);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.img_gif, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Caches the row's image view so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }
}
