/*
 * Shows a dialog anchored to the bottom of the screen that lists strings and reports the one
 * tapped. showSelectionDialog ignores a null or empty list; otherwise it builds a
 * CustomSelectionDialog. That dialog inflates the dialog layout, shows or hides the title,
 * attaches a SelectionListAdapter over a copy of the list and docks the window at the bottom.
 * Showing the dialog then sets the list height. A tap on a row calls the listener with that row's
 * position and text, then dismisses the dialog through the reference the adapter holds.
 */
package com.melrelix.esl.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrelix.common.R;

import java.util.ArrayList;
import java.util.List;

public class SelectionDialogHelper {

    /**
     * Converts dp to pixels rounding half up; for example 56 dp at density 2.75 gives 154.0 + 0.5,
     * truncated to 154.
     */
    private static int dp2px(Activity activity, int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Receives the zero-based row position and that row's text, and is called just before the
     * dialog dismisses.
     */
    public interface OnSelectionListener {
        void onSelected(int position,String val);
    }

    public static void showSelectionDialog(Activity activity, String title, List<String> dataList, OnSelectionListener listener) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        CustomSelectionDialog dialog = new CustomSelectionDialog(activity, title, dataList, listener);
        dialog.show();
    }

    /**
     * Passes an empty title, which initViews treats as no title, so the title view is hidden.
     */
    public static void showSelectionDialog(Activity activity, List<String> dataList, OnSelectionListener listener) {
        showSelectionDialog(activity, "",dataList, listener);
    }

    private static class CustomSelectionDialog extends Dialog {

        private Activity activity;
        private SelectionListAdapter adapter;
        private RecyclerView recyclerView;
        private TextView titleView;

        public CustomSelectionDialog(@NonNull Activity context, String title, List<String> dataList, OnSelectionListener listener) {
            // The dialog theme comes from com.melrelix.common.R while layouts and ids come from
            // com.melrelix.esl.common.tag.R.
            super(context, R.style.CustomBottomDialogStyle);
            this.activity = context;
            initViews(title, dataList, listener);
            setupWindow();
        }

        private void initViews(String title, List<String> dataList, OnSelectionListener listener) {
            // The view is inflated with a null root because setContentView below installs it as
            // the dialog's content.
            View view = LayoutInflater.from(activity).inflate(com.melrelix.esl.common.tag.R.layout.common_dialog_selection_custom, null);
            titleView = view.findViewById(com.melrelix.esl.common.tag.R.id.tv_selection_title);
            recyclerView = view.findViewById(com.melrelix.esl.common.tag.R.id.recycler_selection_list);

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            adapter = new SelectionListAdapter(dataList, listener, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);

            setContentView(view);
        }

        private void setupWindow() {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);

                // 设置透明背景
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setWindowAnimations(R.style.BottomDialogAnimation);
            }
        }

        /**
         * The height comes from the screen alone: 70% of heightPixels, less 56 dp when the title
         * is visible; for instance a 2000 px screen at density 3 gives 1400 px, or 1232 px with
         * the title shown, since 56 dp rounds to 168 px.
         */
        private void updateRecyclerViewHeight(int itemCount) {
            // 自定义最大高度（这里设置为屏幕高度的70%）
            int maxHeight = (int)(activity.getResources().getDisplayMetrics().heightPixels * 0.7f);

            int recyclerViewMaxHeight;
            if (titleView.getVisibility() == View.VISIBLE) {
                // 如果标题可见，则减去标题的高度
                recyclerViewMaxHeight = maxHeight - dp2px(activity, 56); // 将标题高度从dp转换为px
            } else {
                // 如果标题不可见，则使用全部高度
                recyclerViewMaxHeight = maxHeight;
            }

            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = recyclerViewMaxHeight;
            recyclerView.setLayoutParams(params);
        }

        /**
         * The list height is set each time the dialog is shown, after the window has been shown,
         * and it reads the title visibility that initViews fixed.
         */
        @Override
        public void show() {
            super.show();
            // 计算RecyclerView的高度并更新
            updateRecyclerViewHeight(adapter.getItemCount());
        }

    }

    private static class SelectionListAdapter extends RecyclerView.Adapter<SelectionListAdapter.SelectionViewHolder> {

        /**
         * Holds a copy made in the constructor, so later changes to the caller's list do not reach
         * the dialog.
         */
        private List<String> itemList = new ArrayList<>();
        private final OnSelectionListener listener;
        private final Dialog dialog;

        public SelectionListAdapter(List<String> dataList, OnSelectionListener listener, Dialog dialog) {
            itemList = new ArrayList<>(dataList);
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SelectionViewHolder holder, @SuppressLint("RecyclerView") int position) {
            String item = itemList.get(position);
            holder.tvContent.setText(item);

            // The listener runs before dismiss, and a null listener is skipped so the click still
            // closes the dialog; position is the one captured when this row was bound.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelected(position,item);
                }
                dialog.dismiss();
            });
        }

        @NonNull
        @Override
        public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows inflate the same layout that CommonItemSelectionTextBinding wraps, but the
            // holder looks up tv_selection_content directly.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.melrelix.esl.common.tag.R.layout.common_item_selection_text, parent, false);
            return new SelectionViewHolder(view);
        }

        static class SelectionViewHolder extends RecyclerView.ViewHolder {
            TextView tvContent;

            public SelectionViewHolder(@NonNull View itemView) {
                super(itemView);
                tvContent = itemView.findViewById(com.melrelix.esl.common.tag.R.id.tv_selection_content);
            }
        }
    }
}
