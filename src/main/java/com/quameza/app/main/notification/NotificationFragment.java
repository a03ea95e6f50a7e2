/*
 * Lists the status bar notifications reported by an INotificationMgr in a RecyclerView or, when
 * UtilsNotify says notification access is off, shows a guide whose button opens the system setting
 * page and polls until access is granted. onViewCreated registers a listener. Its full-list
 * callback seeds MyAdapter once, and its per-item callback posts inserts, replacements and
 * removals onto the RecyclerView, so every list edit runs on the UI thread. MyAdapter binds title,
 * text and post time, and loads each row's icon on a ThreadPool. Decoded large-icon bitmaps go
 * into mBitmapList so that onDestroyView can recycle them.
 */
package com.quameza.app.main.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.Constants;
import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.notification.INotificationListener;
import com.quameza.app.core.notification.INotificationMgr;
import com.quameza.app.log.LogNotification;
import com.quameza.app.main.base.BaseFragment;
import com.quameza.app.utils.IntervalChecker;
import com.quameza.app.utils.ToastUtils;
import com.quameza.app.utils.UtilsNotify;

import lib.core.ServiceLocator;
import lib.base.core.api.ThreadPool;
import lib.base.core.api.ThreadPoolTask;
import lib.base.utils.AppInfoProvider;
import lib.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationFragment extends BaseFragment {

    /**
     * Created anew in each onViewCreated as a synchronized list, because icon tasks add to it from
     * pool threads.
     */
    @Nullable
    public List<Bitmap> mBitmapList;

    public RecyclerView mRecyclerView;
    public Group mGroup;
    /**
     * Obtained from MyFactory in onViewCreated; the listener in the next field is the object
     * registered with it and must be the same one passed to removeListener.
     */
    public INotificationMgr mNotificationMgr;
    public INotificationListener mINotificationListener;
    /**
     * Set in onAttach and used for permission checks, the layout manager and app icons.
     */
    public Context mContext;
    public MyAdapter mMyAdapter;
    /**
     * Exists only after the guide button is clicked; each click replaces it with a new checker.
     */
    public IntervalChecker mIntervalChecker;
    public LinearLayout mLlGuide;
    public View mViewGuide;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the permission polling started by the guide button, so it does not keep checking
        // after the fragment is gone.
        if (mIntervalChecker != null) {
            mIntervalChecker.stop();
        }
        if (mNotificationMgr != null) {
            mNotificationMgr.removeListener(mINotificationListener);
        }
    }

    @Override
    public void onDestroyView() {
        // mRunnable holds only the most recent item-change task, so this drops that pending post
        // before the view and adapter it touches go away.
        if (mRunnable != null && mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnable);
        }
        // onViewCreated adds a new listener for the next view.
        if (mNotificationMgr != null) {
            mNotificationMgr.removeListener(mINotificationListener);
        }
        clearBitmaps();
        super.onDestroyView();
    }

    /**
     * Recycles every decoded large icon still alive; the list keeps the recycled bitmaps until
     * onViewCreated replaces it.
     */
    private void clearBitmaps() {
        if (mBitmapList == null) {
            return;
        }
        if (!mBitmapList.isEmpty()) {
            // Iterating a Collections.synchronizedList needs a manual lock on the list, or a pool
            // thread adding an icon mid-loop could throw ConcurrentModificationException.
            synchronized (mBitmapList) {
                for (Bitmap bitmap : mBitmapList) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rechecked on every start, so coming back from the settings page switches from the guide
        // to the list without recreating the view.
        boolean enabled = UtilsNotify.isEnabled(mContext);
        mGroup.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mLlGuide.setVisibility(enabled ? View.GONE : View.VISIBLE);
        mViewGuide.setVisibility(enabled ? View.GONE : View.VISIBLE);
        if (enabled) {
            if (mNotificationMgr != null) {
                // Requested only when access is enabled; with it off the list is left as it was.
                mNotificationMgr.requestNotifications();
            }
        }
    }

    /**
     * Replaced by each onNotificationItemChange call; earlier posted tasks stay queued with no
     * reference kept here.
     */
    public Runnable mRunnable;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list per view, since clearBitmaps recycled the previous view's bitmaps.
        mBitmapList = Collections.synchronizedList(new ArrayList<>());
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mGroup = view.findViewById(R.id.group);
        mLlGuide = view.findViewById(R.id.ll_guide);
        TextView tvAction = view.findViewById(R.id.tv_action);
        mViewGuide = view.findViewById(R.id.view_guide);

        mNotificationMgr = MyFactory.getInstance().createInstance(INotificationMgr.class);
        mINotificationListener = new INotificationListener() {
            @Override
            public void onNotificationChange(List<StatusBarNotification> list) {
                // Only the first full list is taken: once the adapter holds a list, later full
                // lists are ignored and the rows change through item callbacks alone. The adapter
                // stores this very list object, so the item-change tasks below edit it in place.
                if (list == null) {
                    return;
                }
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        // isAdded guards against the fragment being detached between the callback
                        // and the UI-thread run.
                        if (isAdded()) {
                            if (mMyAdapter.list == null) {
                                mMyAdapter.setNotifications(list);
                                mMyAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

            @Override
            public void onNotificationItemChange(StatusBarNotification notification, boolean isPost) {
                // Built on the caller's thread but run on the UI thread through post, so list
                // edits and notify calls stay together there. Changes that arrive before the first
                // full list find a null list and are dropped.
                mRunnable = () -> {
                    List<StatusBarNotification> list = mMyAdapter.list;
                    if (list == null) {
                        return;
                    }
                    // A post for a known key replaces that row. With keys [A, B], posting B again
                    // sets index 1 and notifies a change there, while posting C gives [C, A, B]
                    // and an insert at 0 that the observer below scrolls to.
                    if (isPost) {
                        int index = findNotificationIndexIfExist(list, notification.getKey());
                        if (index < 0) {
                            list.add(0, notification);
                            mMyAdapter.notifyItemInserted(0);
                        } else {
                            list.set(index, notification);
                            mMyAdapter.notifyItemChanged(index);
                        }
                    } else {

                        // Only the first row with a matching key is removed.
                        int index = -1;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getKey().equals(notification.getKey())) {
                                index = i;
                                break;
                            }
                        }

                        if (index != -1) {
                            list.remove(index);
                            mMyAdapter.notifyItemRemoved(index);
                        }
                    }
                };

                mRecyclerView.post(mRunnable);
            }
        };
        mNotificationMgr.addListener(mINotificationListener);
        // Swallows an IndexOutOfBoundsException thrown during layout instead of letting it
        // propagate, for example when the list and the adapter's notified state disagree.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // no log for this error
                }
            }
        });
        mMyAdapter = new MyAdapter();
        // Scrolls to each inserted row; rows are inserted only at position 0, so a new
        // notification comes into view.
        mMyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mRecyclerView.smoothScrollToPosition(positionStart);
            }
        });
        mRecyclerView.setAdapter(mMyAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // With 5 items, only position 4 equals itemCount - 1 and gets the 100dp bottom
                // offset; every other row gets an empty rect.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                boolean last = false;
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    int itemCount = adapter.getItemCount();
                    if (childAdapterPosition == itemCount - 1) {
                        last = true;
                    }
                }
                // extra bottom space below the last item
                outRect.set(0, 0, 0, last ? DensityUtils.dpToPx(view.getContext(), 100f) : 0);
            }
        });
        view.findViewById(R.id.tv_clean).setOnClickListener(v -> {
            if (mNotificationMgr != null) {
                // Logs the click, then asks the manager to clear all; the adapter list changes
                // only through the listener callbacks, not here.
                LogNotification.buttonClick();
                mNotificationMgr.cleanAllNotification();
            }
        });
        view.findViewById(R.id.iv_finish).setOnClickListener(v -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        // Opens the system setting page, raises the global Constants flag and starts polling
        // UtilsNotify.isEnabled; onResultGrant only logs, and the switch to the list happens in
        // onStart.
        tvAction.setOnClickListener(v -> {
            if (mNotificationMgr != null) {
                mNotificationMgr.startSettingPage(getActivity());
                Constants.isRequestNotificationPermission = true;
                mIntervalChecker = new IntervalChecker(new IntervalChecker.IChecker() {
                    @Override
                    public boolean getResult() {
                        return UtilsNotify.isEnabled(mContext);
                    }

                    @Override
                    public void onResultGrant() {
                        LogNotification.grantPermission();
                    }
                });
                mIntervalChecker.startCheck(0, 500);
            }
            // The toast is shown even when the manager is null, as long as the fragment is still
            // attached.
            if (getActivity() == null) {
                return;
            }
            ToastUtils.showBottomCustomToast(getActivity(), 0);
        });
    }

    /**
     * Returns the first index whose key matches, or -1 for a null list or no match.
     */
    private int findNotificationIndexIfExist(List<StatusBarNotification> list, String notificationKey) {
        if (list == null) {
            return -1;
        }
        int result = -1;
        for (int i = 0; i < list.size(); i++) {
            if (notificationKey.equals(list.get(i).getKey())) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Keeps the four row views, looked up once per inflated item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvIcon;
        public TextView mTvTitle;
        public TextView mTvDes;
        public TextView mTvTime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDes = itemView.findViewById(R.id.tv_sub);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holds the notification list shared with the listener; it stays null, and the count 0, until
     * the first full list arrives.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        public List<StatusBarNotification> list;
        /**
         * Runs the icon-loading tasks started by setIcon.
         */
        public ThreadPool mICMThreadPool;

        public MyAdapter() {
            mICMThreadPool = ServiceLocator.getInstance().createInstance(ThreadPool.class);
        }

        public void setNotifications(List<StatusBarNotification> list) {
            this.list = list;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Title and text are read as CharSequence, so styled ones show too.
            final StatusBarNotification notification = list.get(position);

            final Bundle extras = notification.getNotification().extras;
            CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
            final PendingIntent contentIntent = notification.getNotification().contentIntent;

            setIcon(holder.mIvIcon, extras, notification);
            holder.mTvTitle.setText(title);
            holder.mTvDes.setText(text);

            long postTime = notification.getPostTime();
            // Shows only the time of day of the post, not the date.
            String time = DateUtils.formatDateTime(MyFactory.getApplication(), postTime, DateUtils.FORMAT_SHOW_TIME);
            holder.mTvTime.setText(time);
            holder.itemView.setOnClickListener(v -> {
                // The content intent is sent first; if it was cancelled, the exception skips
                // cleanNotification, so that notification is not cleaned.
                try {
                    if (contentIntent != null) {
                        contentIntent.send();
                    }
                    if (mNotificationMgr != null) {
                        mNotificationMgr.cleanNotification(notification.getKey());
                    }
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            });
        }

        private void setIcon(ImageView imageView, Bundle extras, final StatusBarNotification sbn) {
            // Marks the row's notification, so a task that ends after the row is rebound leaves it.
            imageView.setTag(sbn);
            // The icon is chosen on a pool thread in this order: EXTRA_LARGE_ICON,
            // EXTRA_LARGE_ICON_BIG, the small icon resource loaded from the posting app, and last
            // AppInfoProvider's icon for the package.
            mICMThreadPool.execute(new ThreadPoolTask() {

                public Bitmap mLargeIcon;
                public Drawable mDrawable;

                @Override
                public void onRun() {
                    String packageName = sbn.getPackageName();
                    int res = extras.getInt(Notification.EXTRA_SMALL_ICON);
                    // The cast sits in a try because the extra may hold a value that is not a
                    // Bitmap; the failure leaves mLargeIcon null, and the next source is tried.
                    try {
                        mLargeIcon = (Bitmap) extras.get(Notification.EXTRA_LARGE_ICON);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mLargeIcon == null) {
                        try {
                            mLargeIcon = (Bitmap) extras.get(Notification.EXTRA_LARGE_ICON_BIG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mLargeIcon == null) {
                        mDrawable = getDrawable(packageName, res);
                    }

                    if (mLargeIcon == null && mDrawable == null) {
                        mDrawable = AppInfoProvider.getAppIcon(mContext, packageName);
                    }
                    // Only bitmaps go to mBitmapList for recycling; drawables taken from other
                    // apps' resources are not tracked.
                    if (mLargeIcon != null) {
                        mBitmapList.add(mLargeIcon);
                    }
                }

                @Override
                public void onMessage(Message message) {
                }

                @Override
                public void onComplete() {
                    // A reused holder may already show another notification; the tag check drops
                    // this result so it does not overwrite that row's icon.
                    if (imageView.getTag() != sbn) {
                        return;
                    }
                    // A drawable is drawn centered on a rounded background in the notification's
                    // color, while a bitmap fills the whole view; onRun sets at most one of the
                    // two.
                    if (mDrawable != null) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageView.setImageDrawable(mDrawable);
                        imageView.setBackground(getIconBackground(sbn.getNotification().color));
                    } else if (mLargeIcon != null) {
                        imageView.setImageBitmap(mLargeIcon);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
            });
        }

        /**
         * Reads the drawable from the posting package's own resources; any failure, such as a
         * missing package or resource id 0, returns null so the app-icon fallback is used.
         */
        public Drawable getDrawable(String packageName, int res) {
            try {
                Application application = (Application) MyFactory.getApplication();
                PackageManager packageManager = application.getPackageManager();
                Resources resources = packageManager.getResourcesForApplication(packageName);
                return resources.getDrawable(res);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * A color of 0, which is how an unset notification color reads, becomes gray; for example,
         * a notification with color 0 gets a gray square with 5dp corners.
         */
        private Drawable getIconBackground(int backgroundColor) {
            Application application = (Application) MyFactory.getApplication();
            float backgroundRadius = DensityUtils.dpToPx(application, 5);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(backgroundRadius);
            if (backgroundColor == 0) {
                backgroundColor = Color.GRAY;
            }
            gradientDrawable.setColor(backgroundColor);
            return gradientDrawable;
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }
}
