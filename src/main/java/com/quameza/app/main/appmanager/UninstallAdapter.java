/*
 * Lists installed apps, one row each with the icon, name, size and an uninstall action. setData
 * replaces the whole list, and remove drops a single row with an animation. Tapping a row opens an
 * AppDetailDialog with that app's details; tapping uninstall hands the item to its own uninstall.
 * A row whose size is still -1 shows a progress spinner instead of the size text.
 */
package com.quameza.app.main.appmanager;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.item.IAppItem;
import com.quameza.app.utils.SystemUtil;
import com.quameza.app.utils.TextUtil;
import com.quameza.app.utils.TimeUtil;

import lib.base.utils.AppInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class UninstallAdapter extends RecyclerView.Adapter<UninstallAdapter.UninstallViewHolder> {
    /**
     * Shared with callers through getData, so outside changes appear only after a notify call.
     */
    public List<IAppItem> mListAppItem = new ArrayList<>();
    public Context mContext;

    public UninstallAdapter(Context context) {
        mContext = context;
    }

    public List<IAppItem> getData() {
        return mListAppItem;
    }

    @Override
    public int getItemCount() {
        // The null check keeps the count at 0 if the list field has been set to null.
        return mListAppItem != null ? mListAppItem.size() : 0;
    }

    /**
     * The position must be valid or List.remove throws. The range notify refreshes the positions
     * captured by the rows that shifted up.
     */
    public void remove(int position) {
        mListAppItem.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mListAppItem.size());
    }

    /**
     * Unlike append-style setters, this clears first, so the list afterwards holds exactly the
     * given items. A null argument leaves the current data untouched.
     */
    public void setData(List<IAppItem> listAppItems) {
        if (listAppItems != null) {
            mListAppItem.clear();
            mListAppItem.addAll(listAppItems);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public UninstallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UninstallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_uninstall, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UninstallViewHolder holder, int position) {
        // An empty list or a null entry leaves the row as it is and binds nothing.
        if (mListAppItem == null || mListAppItem.size() <= 0 || mListAppItem.get(position) == null) {
            return;
        }
        IAppItem appItem = mListAppItem.get(position);
        // A null icon shows the system's default app icon, so a recycled row never keeps another
        // app's icon.
        if (appItem.getIcon() != null) {
            holder.appIcon.setImageDrawable(appItem.getIcon());
        } else {
            holder.appIcon.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        holder.appName.setText(TextUtil.getValue(appItem.getAppName(holder.itemView.getContext())));

        // mContext is the adapter's context, not the row's, so the uninstall starts from that
        // context.
        holder.unInstall.setOnClickListener(v -> appItem.uninstall(mContext));
        holder.itemView.setOnClickListener(v -> {
            // Only opens the dialog while the adapter's activity is still running; AppDetailDialog
            // also needs that context to be an AppCompatActivity.
            if (!SystemUtil.hasActivityFinish(mContext)) {
                AppDetailDialog appDetailDialog = new AppDetailDialog(mContext);
                appDetailDialog.showDetail(appItem.getIcon(), appItem.getAppName(mContext),
                        Formatter.formatFileSize(MyFactory.getApplication(), appItem.getSize()), appItem.getPackageName(),
                        AppInfoProvider.getVersionName(MyFactory.getApplication(), appItem.getPackageName()),
                        TimeUtil.getDate(appItem.getInstallTime(mContext)));
            }
        });

        // When the size is -1, the spinner shows and the size text is hidden. The else branch
        // reverses both, so a recycled or rebound row with a known size shows the formatted size,
        // for example 1,048,576 bytes formatted as about 1.0 MB.
        if (appItem.getSize() == -1) {
            holder.mProgressBar.setVisibility(View.VISIBLE);
            holder.appSize.setVisibility(View.GONE);
        } else {
            holder.appSize.setText(Formatter.formatFileSize(holder.appName.getContext(), appItem.getSize()));
            holder.appSize.setVisibility(View.VISIBLE);
            holder.mProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class UninstallViewHolder extends RecyclerView.ViewHolder {
        public TextView appName;
        public TextView appSize;
        public TextView unInstall;
        public ImageView appIcon;
        public ProgressBar mProgressBar;

        public UninstallViewHolder(@NonNull View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.app_name);
            unInstall = itemView.findViewById(R.id.tv_uninstall);
            appSize = itemView.findViewById(R.id.app_size);
            appIcon = itemView.findViewById(R.id.app_icon);
            mProgressBar = itemView.findViewById(R.id.progress_bar);

        }
    }
}
