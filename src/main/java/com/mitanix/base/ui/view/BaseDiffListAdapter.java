package com.mitanix.base.ui.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A ListAdapter whose rows hand their item to one click listener.
 */
public abstract class BaseDiffListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

  @Nullable
  private Function1<T, Unit> onItemClickListener;

  protected BaseDiffListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
    super(diffCallback);
  }

  @Nullable
  public Function1<T, Unit> getOnItemClickListener() {
    return onItemClickListener;
  }

  public void setOnItemClickListener(@Nullable Function1<T, Unit> onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * A tap on the row hands its current item to the listener, when one is set.
   */
  @Override
  public void onBindViewHolder(@NonNull VH holder, int position) {
    holder.itemView.setOnClickListener(view -> {
      Function1<T, Unit> listener = getOnItemClickListener();
      int adapterPosition = holder.getAdapterPosition();
      if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
        listener.invoke(getItem(adapterPosition));
      }
    });
  }

  /**
   * Names the view after its id, so that the same view of the next screen matches it in a shared element transition.
   */
  public static void setTransitionNameForView(@NonNull View view) {
    ViewCompat.setTransitionName(view, "transition_" + view.getId());
  }
}
