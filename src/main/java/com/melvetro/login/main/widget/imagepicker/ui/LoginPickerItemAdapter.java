package com.melvetro.login.main.widget.imagepicker.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.login.R;
import com.melvetro.login.main.widget.imagepicker.IPickerPresenter;
import com.melvetro.login.main.widget.imagepicker.LoginImagePickerConfig;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;
import com.melvetro.login.main.widget.imagepicker.listener.ILoginPickHelper;

import java.util.ArrayList;
import java.util.List;

import app.player.support.ToastUtils2;

/**
 * The media grid: square cells, the camera cell first when the config asks for it, and in multi
 * mode a check mark on each cell.
 */
public class LoginPickerItemAdapter extends RecyclerView.Adapter<LoginPickerItemAdapter.ItemHolder> {
    private final ArrayList<LoginImageItem> selectList;
    private final List<LoginImageItem> items = new ArrayList<>();
    private final IPickerPresenter presenter;
    private final LoginImagePickerConfig config;
    private final ILoginPickHelper pickHelper;
    private OnActionResult onActionResult;

    public interface OnActionResult {
        void onCheckItem(LoginImageItem item);

        void onClickItem(@NonNull LoginImageItem item, int position);
    }

    public LoginPickerItemAdapter(ArrayList<LoginImageItem> selectList, List<LoginImageItem> items, IPickerPresenter presenter,
                                  LoginImagePickerConfig config, ILoginPickHelper pickHelper) {
        this.selectList = selectList;
        this.items.addAll(items);
        this.presenter = presenter;
        this.config = config;
        this.pickHelper = pickHelper;
    }

    public void setOnActionResult(OnActionResult onActionResult) {
        this.onActionResult = onActionResult;
    }

    public void refreshData(List<LoginImageItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    private boolean hasCamera() {
        return config != null && config.showCamera;
    }

    private LoginImageItem itemAt(int position) {
        int index = hasCamera() ? position - 1 : position;
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasCamera() ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        LoginImageItem item = itemAt(position);
        return item == null ? -1 : item.hashCode();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 4 : parent.getResources().getDisplayMetrics().widthPixels / 4;
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(parent.getContext());
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ItemHolder(cell, image, label);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final LoginImageItem item = itemAt(position);
        if (item == null) {
            holder.image.setImageDrawable(null);
            holder.itemView.setBackgroundColor(Color.DKGRAY);
            holder.label.setText(R.string.picker_str_take_photo);
            holder.itemView.setOnClickListener(v -> {
                if (onActionResult != null) {
                    onActionResult.onClickItem(new LoginImageItem(), holder.getBindingAdapterPosition());
                }
            });
            return;
        }
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        if (presenter != null) {
            presenter.displayImage(holder.image, item);
        }
        boolean multi = config != null && !config.isSingleMode;
        item.isChecked = multi && pickHelper != null && pickHelper.isSelect(item);
        holder.label.setText(item.isChecked ? "✓" : "");
        holder.itemView.setOnClickListener(v -> {
            if (onActionResult != null) {
                onActionResult.onClickItem(item, holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(multi ? v -> {
            if (!item.isChecked && pickHelper != null && !pickHelper.canSelect()) {
                ToastUtils2.show("不能选择更多素材了");
                return true;
            }
            item.isChecked = !item.isChecked;
            if (onActionResult != null) {
                onActionResult.onCheckItem(item);
            }
            return true;
        } : null);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        ItemHolder(View itemView, ImageView image, TextView label) {
            super(itemView);
            this.image = image;
            this.label = label;
        }
    }
}
