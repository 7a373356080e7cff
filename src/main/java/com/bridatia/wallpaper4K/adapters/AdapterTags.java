package com.bridatia.wallpaper4K.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridatia.wallpaper4K.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public class AdapterTags extends RecyclerView.Adapter<AdapterTags.ViewHolder> {

    private final Context context;
    private final ArrayList<String> items;

    public AdapterTags(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.chip.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        Chip chip;

        ViewHolder(View view) {
            super(view);
            chip = view.findViewById(R.id.chip_tag);
        }
    }
}
