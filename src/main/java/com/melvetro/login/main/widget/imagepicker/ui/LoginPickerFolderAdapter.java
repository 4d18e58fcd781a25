package com.melvetro.login.main.widget.imagepicker.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.login.main.widget.imagepicker.IPickerPresenter;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder list: cover, name and count of each folder; the selected one is highlighted.
 */
public class LoginPickerFolderAdapter extends RecyclerView.Adapter<LoginPickerFolderAdapter.FolderHolder> {
    private final IPickerPresenter presenter;
    private final List<LoginImageSet> items = new ArrayList<>();
    private FolderSelectResult folderSelectResult;

    public interface FolderSelectResult {
        void folderSelected(LoginImageSet imageSet, int position);
    }

    public LoginPickerFolderAdapter(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public void setFolderSelectResult(FolderSelectResult folderSelectResult) {
        this.folderSelectResult = folderSelectResult;
    }

    public void refreshData(List<LoginImageSet> sets) {
        items.clear();
        if (sets != null) {
            items.addAll(sets);
        }
        notifyDataSetChanged();
    }

    public List<LoginImageSet> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, parent.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView cover = new ImageView(parent.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(cover, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setTextColor(Color.BLACK);
        name.setPadding(size / 4, 0, 0, 0);
        row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FolderHolder(row, cover, name);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        final LoginImageSet set = items.get(position);
        holder.name.setText(set.name + " (" + set.count + ")");
        holder.itemView.setBackgroundColor(set.isSelected ? Color.parseColor("#F2F2F2") : Color.WHITE);
        if (presenter != null) {
            presenter.displayImage(holder.cover, set.cover);
        }
        holder.itemView.setOnClickListener(v -> {
            if (folderSelectResult != null) {
                folderSelectResult.folderSelected(set, holder.getBindingAdapterPosition());
            }
        });
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        FolderHolder(View itemView, ImageView cover, TextView name) {
            super(itemView);
            this.cover = cover;
            this.name = name;
        }
    }
}
