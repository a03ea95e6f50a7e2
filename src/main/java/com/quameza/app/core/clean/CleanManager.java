/*
 * Scans for junk in three groups, cache from the booster's synchronous scan plus residual and ad
 * files from the Cleaner library, and cleans the selected entries, reporting to ICleanListeners.
 * scanCleanFile builds one group per entry of R.array.clean_items on a ThreadPool task, fills
 * them, and posts a change message after each group and item it adds; the task's onMessage
 * forwards these as onChangeList. Each scan carries the caller's id, held in mRemoveRepeatId:
 * every step compares its captured id to the field and stops or stays silent once a newer scan has
 * replaced it. mTotalSize tracks bytes found minus bytes cleaned.
 */
package com.quameza.app.core.clean;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.booster.IBoosterManager;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.core.item.clean.FileChildItem;
import com.quameza.app.core.item.clean.ICleanChildItem;
import com.quameza.app.core.item.clean.ICleanGroupItem;
import com.zaltano.cleanlib.Cleaner;
import com.zaltano.cleanlib.Utils;
import com.zaltano.cleanlib.item.CleanItem;

import lib.core.ServiceLocator;
import lib.base.component.impl.NotificationListenerManager;
import lib.base.core.api.ThreadPoolTask;
import lib.base.core.api.ThreadPool;

import java.util.ArrayList;
import java.util.List;

public class CleanManager extends NotificationListenerManager<ICleanListener> implements ICleanManager {

    /**
     * Callback of the latest scan; sendMessage posts every change message here, and only for the
     * current id.
     */
    public ThreadPoolTask mICMThreadPoolListener;

    public boolean mIsScanning = false;
    public List<String> mList = new ArrayList<>();
    public List<ICleanGroupItem> mICleanGroupItemList = new ArrayList<>();
    public IBoosterManager mIBoosterManager;
    /**
     * Group titles whose count sets the number of groups; addCleanItemList indexes groups 1 and 2
     * without a size check, so the array needs at least three entries.
     */
    public final String[] mCleanItems;
    public ThreadPool mICMThreadPool;
    /**
     * Id of the current scan, set by scanCleanFile; comparisons against it let work from a
     * superseded scan stop.
     */
    public long mRemoveRepeatId;

    /**
     * Sizes added by the current scan minus sizes removed by clean; reset to zero when a scan
     * starts.
     */
    public long mTotalSize;

    /**
     * Adds library items as FileChildItem children of the group at position, adding each size to
     * mTotalSize and posting a change message per item; stops at the next item once the scan id
     * changes.
     */
    private void addCleanItemList(List<CleanItem> cleanItemList, int position, long removeRepeatId) {
        if (cleanItemList == null || cleanItemList.isEmpty()) {
            return;
        }
        if (mICleanGroupItemList == null || mICleanGroupItemList.isEmpty()) {
            return;
        }

        ICleanGroupItem cleanGroupItem = mICleanGroupItemList.get(position);

        // The residual group keeps only the library's first item; the list is known non-empty
        // here, so subList(0, 1) is in range.
        if (position == VALUE_INT_RESIDUAL_POSITION) {
            cleanItemList = cleanItemList.subList(0, 1);
        }

        for (CleanItem cleanItem : cleanItemList) {
            if (removeRepeatId != mRemoveRepeatId) {
                return;
            }

            // Zero-size entries are neither counted nor shown.
            if (cleanItem.getSize() == 0) {
                continue;
            }

            mTotalSize += cleanItem.getSize();
            ICleanChildItem<CleanItem> cleanChildItem = new FileChildItem();
            if (position == VALUE_INT_RESIDUAL_POSITION) {
                if (TextUtils.isEmpty(cleanItem.getDescription())) {
                    cleanItem.setDescription(MyFactory.getApplication().getString(R.string.residual_files_describe));
                }
            }

            cleanChildItem.setSourceData(cleanItem);
            cleanGroupItem.addCleanChildItem(cleanChildItem);

            //notify change
            sendMessage(removeRepeatId);
        }
    }

    /**
     * Cleans each selected child of one group, subtracts its size from mTotalSize and removes it
     * from the group; unselected children and out-of-range positions are left alone.
     */
    private void cleanGroup(int position) {

        if (mICleanGroupItemList.isEmpty()
                || mICleanGroupItemList.size() <= position) {
            return;
        }

        ICleanGroupItem cleanGroupItem = mICleanGroupItemList.get(position);
        if (null == cleanGroupItem) {
            return;
        }

        List<ICleanChildItem<?>> cleanChildItemList = (List) cleanGroupItem.getCleanChildItemList();

        if (null == cleanChildItemList || cleanChildItemList.isEmpty()) {
            return;
        }

        // Iterates a copy because removeChildItem changes the group's own list during the loop.
        List<ICleanChildItem<?>> temp = new ArrayList<>(cleanChildItemList);

        for (ICleanChildItem<?> cleanChildItem : temp) {
            if (false == cleanChildItem.isSelected()) {
                continue;
            }

            cleanChildItem.clean();
            mTotalSize -= cleanChildItem.getSize();
            cleanGroupItem.removeChildItem(cleanChildItem);
        }
    }

    /**
     * Fills the cache group from the booster manager's synchronous scan, which shares that
     * manager's cancel flag and, on Android O, its per-item sleeps.
     */
    private void scanCache(long removeRepeatId) {
        if (mICleanGroupItemList == null || mICleanGroupItemList.isEmpty()
                || null == mIBoosterManager) {
            return;
        }

        ICleanGroupItem cleanGroupItem = mICleanGroupItemList.get(VALUE_INT_CACHE_POSITION);
        if (null == cleanGroupItem) {
            return;
        }

        List<IBoostItem> boostItemList = mIBoosterManager.getBoostItemsSync();

        // Checked after the blocking booster call, since a newer scan may have started during it.
        if (removeRepeatId != mRemoveRepeatId) {
            return;
        }

        for (IBoostItem iBoostItem : boostItemList) {
            if (removeRepeatId != mRemoveRepeatId) {
                return;
            }

            if (null == iBoostItem) {
                continue;
            }

            cleanGroupItem.addCleanChildItem(iBoostItem);
            mTotalSize += iBoostItem.getSize();

            //notify change
            sendMessage(removeRepeatId);
        }
    }

    /**
     * Runs the Cleaner library scan, forwarding each reported path to listeners as
     * onFilePathFounded, then adds residual items to group 1 and ad items to group 2. Exceptions
     * are printed and swallowed, so a library failure leaves those groups unfilled and onRun still
     * returns normally.
     */
    private void scanResidualAndAdFile(long removeRepeatId) {
        if (removeRepeatId != mRemoveRepeatId) {
            return;
        }

        try {
            Cleaner cleaner = Cleaner.getInstance();
            cleaner.setListener(path -> {
                notifyListener(listener -> listener.onFilePathFounded(path));
            });
            Cleaner.Result result = cleaner.getScanResult(MyFactory.getApplication());

            if (null != result) {
                List<CleanItem> residualList = result.getListResidual();
                List<CleanItem> adList = result.getListAd();
                addCleanItemList(residualList, VALUE_INT_RESIDUAL_POSITION, removeRepeatId);
                addCleanItemList(adList, VALUE_INT_AD_JUNK_POSITION, removeRepeatId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a VALUE_INT_SCAN_TYPE message to the current scan callback, but only while the given
     * id is still current and a pool exists.
     */
    private void sendMessage(long removeRepeatId) {
        if (null != mICMThreadPool && removeRepeatId == mRemoveRepeatId) {
            Message msg = Message.obtain();
            msg.what = VALUE_INT_SCAN_TYPE;
            mICMThreadPool.execute(mICMThreadPoolListener, msg);
        }
    }


    public CleanManager() {
        mICMThreadPool = ServiceLocator.getInstance().createInstance(ThreadPool.class);
        mCleanItems = MyFactory.getApplication().getResources().getStringArray(R.array.clean_items);
        mIBoosterManager = MyFactory.getInstance().createInstance(IBoosterManager.class);
    }

    /**
     * True when groups exist and mIsScanning is false; since cancel and resetSignValue clear that
     * flag, it can also return true while an earlier task is still running.
     */
    @Override
    public boolean isCompleteScan() {
        if (mICleanGroupItemList == null || mICleanGroupItemList.isEmpty() || mIsScanning) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void resetSignValue() {
        mIsScanning = false;
    }

    /**
     * Only clears mIsScanning; the running task keeps going until a later scanCleanFile with a
     * different id makes its id checks fail.
     */
    @Override
    public void cancel() {
        mIsScanning = false;
    }

    @Override
    public List<ICleanGroupItem> getCleanGroupItemList() {
        return mICleanGroupItemList;
    }

    @Override
    public long getTotalSize() {
        return mTotalSize;
    }

    /**
     * Returns false without queuing anything when the context, booster manager, group list or pool
     * is null, otherwise true once the task is queued. Groups are cleaned in cache, residual, ad
     * order, and listeners get onCleanComplete with the same live group list.
     */
    @Override
    public boolean clean(Context context) {
        if (null == context
                || null == mIBoosterManager
                || null == mICleanGroupItemList
                || null == mICMThreadPool) {
            return false;
        }

        ThreadPoolTask callback = new ThreadPoolTask() {
            @Override
            public void onComplete() {
                super.onComplete();
                notifyListener(listener -> listener.onCleanComplete(mICleanGroupItemList));
            }

            @Override
            public void onRun() {
                cleanGroup(VALUE_INT_CACHE_POSITION);
                cleanGroup(VALUE_INT_RESIDUAL_POSITION);
                cleanGroup(VALUE_INT_AD_JUNK_POSITION);
            }
        };

        mICMThreadPool.execute(callback);

        return true;
    }


    /**
     * Ignored while a scan is flagged; a new id is what makes an older task stop, while reusing
     * the running task's id does not.
     */
    @Override
    public void scanCleanFile(long removeRepeatId) {

        if (mIsScanning) {
            return;
        }

        mRemoveRepeatId = removeRepeatId;
        mIsScanning = true;
        // Reset at call time, while the old groups are cleared only when onRun starts.
        mTotalSize = 0;
        mICMThreadPoolListener = new ThreadPoolTask() {
            @Override
            public void onRun() {
                // Rebuilds groups in array order, so the position constants follow the order of
                // R.array.clean_items.
                mICleanGroupItemList.clear();
                for (String describe : mCleanItems) {
                    ICleanGroupItem mainItem = MyFactory.getInstance().createInstance(ICleanGroupItem.class);
                    mainItem.setDescribe(describe);
                    mainItem.initParams();
                    mICleanGroupItemList.add(mainItem);

                    sendMessage(removeRepeatId);
                }

                long millis = System.currentTimeMillis();
                scanCache(removeRepeatId);
                // Logs how long the cache step alone took.
                Utils.log("scan cache :" + (System.currentTimeMillis() - millis));
                scanResidualAndAdFile(removeRepeatId);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // A superseded scan sends no completion event and leaves the flag to the newer
                // scan.
                if (removeRepeatId != mRemoveRepeatId) {
                    return;
                }
                mIsScanning = false;
                notifyListener(listener -> listener.onScanComplete(mICleanGroupItemList));

            }

            @Override
            public void onMessage(Message msg) {
                super.onMessage(msg);
                if (msg.what != VALUE_INT_SCAN_TYPE) {
                    return;
                }

                if (removeRepeatId != mRemoveRepeatId) {
                    return;
                }

                notifyListener(listener -> listener.onChangeList(mICleanGroupItemList));
            }
        };


        mICMThreadPool.execute(mICMThreadPoolListener);
    }

}
