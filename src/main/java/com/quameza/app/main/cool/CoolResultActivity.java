/*
 * Reads the scanned app list from the IBoosterManager instance backed by Boost2ManagerImpl and
 * shows it in a four-column grid below a header that selects or clears all apps. MyAdapter keeps
 * the selection on the items and reports it through OnSelectAllListener, which keeps the header's
 * select icon in step. The button hands the boost to the same manager, opens the cooldown
 * animation and finishes.
 */
package com.quameza.app.main.cool;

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

import cm.logic.tool.CMApplication;

import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.booster.Boost2ManagerImpl;
import com.quameza.app.core.booster.IBoosterManager;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.log.CoolLog;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.main.base.adapter.BaseRecyclerViewAdapter;
import com.quameza.app.main.base.adapter.BaseViewHolder;
import com.quameza.app.main.base.adapter.OnSelectAllListener;
import com.quameza.app.main.battery.BatteryResultActivity;

import java.util.List;

/**
 * Cooler result: a grid of the apps the cooler scan found, all selected at first. The button
 * stops the selected ones and plays the cooling animation.
 */
public class CoolResultActivity extends BaseActivity {

    /**
     * Number of grid columns, and also the header's span so it fills a whole row. With a header
     * and six apps, the grid shows the header row, then a row of four and a row of two.
     */
    public static final int SPAN_COUNT = 4;

    public boolean mIsFromScene;
    public ImageView ivBattery;
    public RecyclerView recyclerView;
    public Button btnFunction;
    public TextView tvText;

    public static void start(Context context, boolean fromScene) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CoolResultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("result_from", fromScene);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        // Reuses the battery result layout; its image gets the cooler picture in init.
        return R.layout.activity_battery_result;
    }

    @Override
    public void init() {
        CoolLog.logShow();
        setStatusBarColorRes(R.color.blueMain);
        mIsFromScene = getIntent().getBooleanExtra("result_from", false);
        ivBattery.setImageResource(R.drawable.icon_cool_jieguo);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header fills its row.
                return position == 0 ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        MyAdapter adapter = new MyAdapter();
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_cool_result_list, recyclerView, false);
        TextView tvDescribe = headerView.findViewById(R.id.tv_describe);
        ImageView ivSelect = headerView.findViewById(R.id.iv_select);
        // The header icon starts selected, like the items; after that the listener keeps it in
        // step.
        ivSelect.setSelected(true);
        recyclerView.setAdapter(adapter);

        // The same instance ScanAnimActivity scanned with, so its list holds the found apps.
        IBoosterManager boosterManager = MyFactory.getInstance().createInstance(IBoosterManager.class, Boost2ManagerImpl.class);
        List<IBoostItem> boostItems = boosterManager.getScannedBoostItemList();
        // Without a scanned list, no text is set, no header is added and the grid stays empty, but
        // the button still boosts.
        if (boostItems != null) {
            // The number of found apps is formatted into text_cool_result and shown both in the
            // screen text and in the header.
            String text = getString(R.string.text_cool_result, boostItems.size());
            tvText.setText(text);
            tvDescribe.setText(text);
            // If every app is selected, the tap clears them all; otherwise it selects them all.
            // setSelectAll then redraws and notifies the listener.
            headerView.setOnClickListener(view -> adapter.setSelectAll(!adapter.isSelectedAll()));
            adapter.addHeaderView(headerView);
            adapter.replaceAll(boostItems);
            // Registered last, so only selection changes made after this point update ivSelect.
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

        btnFunction.setOnClickListener(view -> {
            CoolLog.logCoolButtonClick(mIsFromScene);
            // The boost gets the application context, since this screen finishes right after.
            boosterManager.boost(CMApplication.getApplication());
            CourseAnimActivity.start(mActivity, Optimize.TYPE_COOLDOWN, mIsFromScene);
            finish();
        });
    }

    /**
     * Grid cell: tapping toggles that app.
     */
    public class MyAdapter extends BaseRecyclerViewAdapter<IBoostItem> {
        @Override
        public BaseViewHolder createViewHolder(View itemView) {
            // Cells reuse BatteryResultActivity's holder together with its item_battery_result
            // layout.
            return new BatteryResultActivity.ViewHolder(itemView);
        }

        @Override
        public void onBindDataViewHolder(BaseViewHolder holder, int position) {
            BatteryResultActivity.ViewHolder viewHolder = (BatteryResultActivity.ViewHolder) holder;
            IBoostItem boostItem = getItem(position);
            viewHolder.ivAppIcon.setImageDrawable(boostItem.getIcon());
            viewHolder.tvAppName.setText(boostItem.getAppName(mActivity));
            viewHolder.ivSelect.setSelected(boostItem.isSelected());
            viewHolder.itemView.setOnClickListener(view -> {
                boostItem.setSelected(!boostItem.isSelected());
                // The header icon is updated first, then every cell is redrawn with the new
                // selection.
                notifySelectAllState();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getLayoutResByType(int viewType) {
            return R.layout.item_battery_result;
        }
    }
}
