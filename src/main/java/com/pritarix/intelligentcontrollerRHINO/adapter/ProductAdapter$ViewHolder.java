package com.pritarix.intelligentcontrollerRHINO.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 适配器每项布局的item
 */
public class ProductAdapter$ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hands the row's item view to the base holder; this class declares no view fields of its own.
     */
    protected ProductAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
