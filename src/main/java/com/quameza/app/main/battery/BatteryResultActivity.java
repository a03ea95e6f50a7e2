/*
 * Shows the apps found by the booster manager as a grid of selectable icons under a full-width
 * header, then boosts when the button is pressed. `init` reads whether the screen was opened from
 * a scene and sets up the grid. If there is a scanned list, it fills the header text and adapter
 * and links the header check to the select-all state. The button logs, boosts, opens the animation
 * screen and closes this one. Row taps toggle one item; header taps toggle all.
 */
package com.quameza.app.main.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cm.logic.tool.CMApplication;

import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.booster.Boost2ManagerImpl;
import com.quameza.app.core.booster.IBoosterManager;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.log.BatteryLog;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.main.base.adapter.BaseRecyclerViewAdapter;
import com.quameza.app.main.base.adapter.BaseViewHolder;
import com.quameza.app.main.base.adapter.OnSelectAllListener;

import java.util.List;

public class BatteryResultActivity extends BaseActivity {

    /**
     * Read from the `result_from` extra in `init` and passed on to logging and the animation
     * screen.
     */
    public boolean mIsFromScene;
    public ImageView ivBattery;
    public RecyclerView recyclerView;
    public Button btnFunction;
    public TextView tvText;

    public static void start(Context context, boolean fromScene) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BatteryResultActivity.class);
        // An activity can only be started from a non-Activity context, such as a service or the
        // application, when it is given a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The key must match the one read in `init`, where a missing value defaults to false.
        intent.putExtra("result_from", fromScene);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        BatteryLog.logShow();
        setStatusBarColorRes(R.color.colorBatteryPage);
        mIsFromScene = getIntent().getBooleanExtra("result_from", false);

        // Four columns: the header spans all four and each app takes one cell. For example, 9 apps
        // give a header row and then rows of 4, 4 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BatteryResultActivity.this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header takes the full row
                if (position == 0) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        MyAdapter adapter = new MyAdapter();
        // The view is inflated against the RecyclerView for its layout params but not attached,
        // because the adapter places it.
        View headerView = LayoutInflater.from(BatteryResultActivity.this).inflate(R.layout.header_cool_result_list, recyclerView, false);
        TextView tvDescribe = headerView.findViewById(R.id.tv_describe);

        ImageView ivSelect = headerView.findViewById(R.id.iv_select);
        // The header check starts on, before any select-all callback has run.
        ivSelect.setSelected(true);
        recyclerView.setAdapter(adapter);

        // Uses the list the manager already holds; no scan is started in this method.
        IBoosterManager boosterManager = MyFactory.getInstance().createInstance(IBoosterManager.class, Boost2ManagerImpl.class);

        List<IBoostItem> boostItems = boosterManager.getScannedBoostItemList();
        // With a null list no header or items are added, the texts keep their layout defaults, and
        // the button still boosts.
        if (boostItems != null) {

            // The item count is formatted into one string shared by the page text and the header.
            String text = getString(R.string.text_battery_result, boostItems.size());
            tvText.setText(text);
            tvDescribe.setText(text);

            // Tapping the header flips between everything selected and not everything selected.
            headerView.setOnClickListener(view -> {
                adapter.setSelectAll(!adapter.isSelectedAll());
            });
            adapter.addHeaderView(headerView);
            adapter.replaceAll(boostItems);
            // Keeps the header check in step with the adapter's select-all state after it changes.
            adapter.registerSelectAllListener(new OnSelectAllListener() {
                @Override
                public void onAllSelected() {
                    ivSelect.setSelected(true);
                }

                @Override
                public void onNotAllSelected() {
                    ivSelect.setSelected(false);
                }
            });
        }

        // Order matters: log with the source flag, boost using the application context, open the
        // animation, then finish so this screen leaves the back stack.
        btnFunction.setOnClickListener(view -> {
            BatteryLog.logBatteryButtonClick(mIsFromScene);
            boosterManager.boost(CMApplication.getApplication());
            CourseAnimActivity.start(mActivity, Optimize.TYPE_SAVE_BATTERY, mIsFromScene);
            finish();
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_battery_result;
    }

    /**
     * An inner class, not a static one, so rows can use the activity's `mActivity` to resolve app
     * names.
     */
    public class MyAdapter extends BaseRecyclerViewAdapter<IBoostItem> {
        @Override
        public BaseViewHolder createViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindDataViewHolder(BaseViewHolder holder, int position) {
            // The cast holds because `createViewHolder` always returns this `ViewHolder`.
            ViewHolder viewHolder = (ViewHolder) holder;
            IBoostItem boostItem = getItem(position);
            viewHolder.ivAppIcon.setImageDrawable(boostItem.getIcon());
            viewHolder.tvAppName.setText(boostItem.getAppName(mActivity));
            viewHolder.ivSelect.setSelected(boostItem.isSelected());
            viewHolder.itemView.setOnClickListener(view -> {
                // A tap flips only this item, then updates the select-all state and redraws the
                // list so the row's check shows the new value.
                final boolean toBeSelected = !boostItem.isSelected();
                boostItem.setSelected(toBeSelected);
                notifySelectAllState();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getLayoutResByType(int viewType) {
            return R.layout.item_battery_result;
        }

    }

    /**
     * Static, so a row holds no reference to the activity; `ButterKnife.bind` fills the three
     * fields from the row layout.
     */
    public static class ViewHolder extends BaseViewHolder {
        public ImageView ivAppIcon;
        public TextView tvAppName;
        public ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
